/*
 * Keeps one global sound on/off state and one shared image for it, muting SoundManager to match.
 * Every constructed button is kept in a list of weak references. This lets setEnabled swap the
 * image on all live buttons at once, dropping entries whose buttons have been collected.
 */
package com.am.arcanoid.menu;

import com.am.activity.components.NewButton;
import com.am.activity.main.Activity;
import com.valtato.util.ImageManager;

import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import mobi.valtato.util.sound.SoundManager;

/**
 * Класс-хелпер, реализующий кнопку для управления звуком.
 */
public class SoundButton extends NewButton {

    private static Image image;
    private static boolean enabled;
    
    private static Vector instances = new Vector();

    static {
        // This runs before any constructor, so the image is loaded before the constructor reads
        // its size, and sound starts unmuted.
        setEnabled(true);
    }

    public SoundButton(Activity listener) {
        super(listener, image, image.getWidth(), image.getHeight());

        // The loop walks backwards so that removing an entry does not shift the ones still to be
        // checked.
        for (int i = instances.size() - 1; i >= 0; i--) {
            WeakReference ref = (WeakReference)instances.elementAt(i);
            if (ref.get() == null) {
                instances.removeElementAt(i);
            }
        }
        instances.addElement(new WeakReference(this));
    }

    public static void setEnabled(boolean isEnabled){
        enabled = isEnabled;
        SoundManager.setMute( ! enabled );
        String path = enabled ? "/img/btn/b_sound.png" : "/img/btn/b_sound_off.png";
        image = ImageManager.getImage(path);
        
        for (int i = instances.size() - 1; i >= 0; i--) {
            WeakReference ref = (WeakReference)instances.elementAt(i);
            SoundButton button = (SoundButton)ref.get();
            if (button != null) {
                button.setImage(image, image.getWidth(), image.getHeight());
            } else {
                instances.removeElementAt(i);
            }
        }
    }

    public static boolean enabled() {
        return enabled;
    }

    public static void flip(){
        setEnabled( !enabled );
    }
}
