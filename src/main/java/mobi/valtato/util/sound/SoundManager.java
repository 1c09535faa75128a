package mobi.valtato.util.sound;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Background music and sound effects of one group of screens. Only the active manager sounds, and
 * resume makes a manager the active one. Mute is shared by all managers. A sound that cannot be
 * created or played is logged and skipped.
 */
public class SoundManager {

    private static SoundManager active;
    private static boolean mute;

    private String bgm;
    private Player bgmPlayer;

    public static SoundManager getActive() {
        return active;
    }

    public static boolean isMute() {
        return mute;
    }

    /**
     * The active manager's music stops on mute and starts again on unmute.
     */
    public static synchronized void setMute(final boolean mute) {
        SoundManager.mute = mute;
        final SoundManager active = SoundManager.active;
        if (active != null) {
            active.restartBGM();
        }
    }

    /**
     * Whether the phone plays several sounds at once (the MMAPI property supports.mixing).
     */
    public static boolean supportsMixing() {
        return "true".equals(System.getProperty("supports.mixing"));
    }

    /**
     * The path of the looping background music; null for none.
     */
    public void setBGM(final String path) {
        bgm = path;
    }

    public boolean isActive() {
        return active == this;
    }

    /**
     * Makes this manager the active one, pausing the one that was, and starts the music unless
     * muted.
     */
    public synchronized void resume() {
        final SoundManager previous = active;
        if (previous != null && previous != this) {
            previous.pause();
        }
        active = this;
        restartBGM();
    }

    /**
     * Stops the music; the manager is no longer active.
     */
    public synchronized void pause() {
        stopBGM();
        if (active == this) {
            active = null;
        }
    }

    public void play(final String file) {
        play(file, getMimeType(file));
    }

    public void play(final String file, final String mimeType) {
        if (!isActive() || mute) {
            return;
        }
        final Player player = createPlayer(file, mimeType);
        if (player != null) {
            // An effect is closed once it has played, to free the device's player.
            player.addPlayerListener(new PlayerListener() {

                public void playerUpdate(Player player, String event, Object eventData) {
                    if (END_OF_MEDIA.equals(event)) {
                        player.close();
                    }
                }
            });
            start(player, file);
        }
    }

    /**
     * The MIME type from the file's extension, or null when it is unknown.
     */
    public static String getMimeType(final String file) {
        final String name = file.toLowerCase();
        if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".wav")) {
            return "audio/x-wav";
        } else if (name.endsWith(".mid") || name.endsWith(".midi")) {
            return "audio/midi";
        } else if (name.endsWith(".amr")) {
            return "audio/amr";
        }
        return null;
    }

    /**
     * Stops the music and, unless muted, starts it again from the beginning.
     */
    private void restartBGM() {
        stopBGM();
        if (!mute) {
            startBGM();
        }
    }

    private void startBGM() {
        if (bgm == null) {
            return;
        }
        bgmPlayer = createPlayer(bgm, getMimeType(bgm));
        if (bgmPlayer != null) {
            try {
                bgmPlayer.setLoopCount(-1);
            } catch (RuntimeException e) {
                System.err.println("Could not loop " + bgm);
            }
            start(bgmPlayer, bgm);
        }
    }

    private void stopBGM() {
        final Player player = bgmPlayer;
        bgmPlayer = null;
        if (player != null) {
            player.close();
        }
    }

    private Player createPlayer(final String file, final String mimeType) {
        try {
            final InputStream stream = getClass().getResourceAsStream(file);
            if (stream == null) {
                System.err.println("No sound " + file);
                return null;
            }
            return Manager.createPlayer(stream, mimeType);
        } catch (Throwable t) {
            System.err.println("Could not create player for " + file + ": " + t);
            return null;
        }
    }

    private void start(final Player player, final String file) {
        try {
            player.start();
        } catch (Throwable t) {
            System.err.println("Unable to play " + file + ": " + t);
            player.close();
        }
    }
}
