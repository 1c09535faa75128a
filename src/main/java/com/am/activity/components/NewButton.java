/*
 * Each of the three pointer methods applies the same guard: the button must be visible and
 * Components.contains must accept the point. It then reports the event, tagged with this button's
 * id, to the activity given at construction. The method returns true when it reported the event
 * and false when it did not, so the caller can tell whether the event was consumed.
 */
package com.am.activity.components;

import com.am.activity.main.Activity;
import com.am.component.Components;
import com.am.component.PaintableSprite;

import javax.microedition.lcdui.Image;

/**
 * Sprite button that tells its listener, by its unique id, when it is pressed, released or
 * dragged over. A hidden button takes no events.
 */
public class NewButton extends PaintableSprite {

    /**
     * Counter shared by every button and pre-incremented in the constructor, so the first button
     * gets id 1, the next 2, and so on.
     */
    private static int lastID;

    private final Activity listener;
    private final int id;

    public NewButton(Activity listener, Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
        this.listener = listener;
        this.id = ++lastID;
    }

    /**
     * The frame is the whole image, so the sprite has exactly one frame.
     */
    public static NewButton createButtonWithImage(Activity listener, Image image) {
        return new NewButton(listener, image, image.getWidth(), image.getHeight());
    }

    public int getID() {
        return id;
    }

    public boolean pointerPressed(int x, int y) {
        if (!isVisible() || !Components.contains(this, x, y)) {
            return false;
        }
        listener.buttonIsPressed(id);
        return true;
    }

    public boolean pointerReleased(int x, int y) {
        if (!isVisible() || !Components.contains(this, x, y)) {
            return false;
        }
        listener.buttonIsReleased(id);
        return true;
    }

    public boolean pointerDragged(int x, int y) {
        if (!isVisible() || !Components.contains(this, x, y)) {
            return false;
        }
        listener.buttonIsDragged(id, x, y);
        return true;
    }
}
