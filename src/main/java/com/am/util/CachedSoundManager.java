/*
 * Keeps a prefetched media player per sound file so repeat plays skip loading, and falls back to
 * the parent sound manager for files not in the table. addToCache fills the table and
 * tryPlayCached serves both play overloads from it. pause and resume close and rebuild players, so
 * that while paused every entry holds the NULL placeholder. Every access to the table synchronizes
 * on the cache Hashtable itself.
 */
package com.am.util;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import mobi.valtato.util.sound.SoundManager;

public class CachedSoundManager extends SoundManager {

    /**
     * Placeholder for a file without a live player (inactive, resource missing, creation failed or
     * paused); Hashtable cannot hold null values, so a key mapped to this still counts as cached.
     */
    private static final Object NULL = new Object();
    private Hashtable cache = new Hashtable();

    /**
     * Add sound file to cache.
     * @param file sound file to add
     * @return true if sound has been added
     */
    public boolean addToCache(String file) {
        synchronized (cache) {
            if (cache.containsKey(file)) return true;
            // When the manager is inactive, the file is registered with the placeholder, and
            // resume builds its player later.
            Object player = NULL;
            if ( super.isActive() ) {
                player = createPlayer(file);
            }
            cache.put(file, player);
            return true;
        }
    }

    /**
     * Remove sound file from cache
     * @param file sound file to remove
     * @return true if sound has been removed
     */
    public boolean removeFromCache(String file) {
        synchronized (cache) {
            // Hashtable.remove gives null for an absent key, so this reports whether the file was
            // cached. A live player is closed.
            Object player = cache.remove(file);
            if (player != null && player != NULL) ((Player)player).close();
            return player != null;
        }
    }

    /**
     * Clear cache
     */
    public void clearCache() {
        synchronized (cache) {
            for (Enumeration ps = cache.elements(); ps.hasMoreElements(); ) {
                Object player = ps.nextElement();
                if (player != NULL) ((Player)player).close();
            }
            cache.clear();
        }
    }

    private Object createPlayer(String file) {
        try {
            InputStream stream = getClass().getResourceAsStream(file);
            // A missing resource yields the placeholder, so the file stays cached but plays
            // silently.
            if (stream == null) return NULL;
            String type = getMimeType(file);
            Player player = Manager.createPlayer(stream, type);
            player.prefetch();
            return player;
        } catch (Throwable t) {
            System.err.println("Could not create player for " + file);
            t.printStackTrace();
            return NULL;
        }
    }

    public synchronized void pause() {
        synchronized(cache) {
            for (Enumeration ks = cache.keys(); ks.hasMoreElements(); ) {
                String key = (String)ks.nextElement();
                Object player = cache.get(key);
                if (player != NULL) {
                    ((Player)player).close();
                }
                // Each entry is reset to the placeholder after closing, which is how resume knows
                // which players to recreate.
                cache.put(key, NULL);
            }
        }
        super.pause();
    }

    public synchronized void resume() {
        synchronized (cache) {
            for (Enumeration ks = cache.keys(); ks.hasMoreElements(); ) {
                String key = (String)ks.nextElement();
                Object player = cache.get(key);
                // Only placeholder entries are rebuilt; a file whose resource is missing is still
                // a placeholder afterwards.
                if (player == NULL) {
                    cache.put(key, createPlayer(key));
                }
            }
        }
        super.resume();
    }

    public void play(String sndFile) {
        if (!tryPlayCached(sndFile)) {
            super.play(sndFile);
        }
    }

    public void play(String sndFile, String mimeType) {
        if (!tryPlayCached(sndFile)) {
            super.play(sndFile, mimeType);
        }
    }

    private boolean tryPlayCached(String sndFile) {
        synchronized(cache) {
            try {
                // Returning true while inactive or muted suppresses playback entirely, because
                // play then skips the parent fallback.
                if (!isActive() || isMute()) return true;
                if (!cache.containsKey(sndFile)) return false;
                Object obj = cache.get(sndFile);
                // A placeholder entry reports success without sound, so cached but unloaded files
                // never reach the parent player.
                if (obj != NULL) {
                    Player player = (Player)obj;
                    // A player that is already running is left alone, so overlapping requests for
                    // the same file do not restart it.
                    if (player.getState() != Player.STARTED) {
                        player.setMediaTime(-1);
                        player.start();
                    }
                }
                return true;
            } catch (Throwable t) {
                System.err.println("Unable to play " + sndFile);
                t.printStackTrace();

                // After a playback error, false lets play fall back to the parent manager for this
                // file.
                return false;
            }
        }
    }
}
