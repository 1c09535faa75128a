/*
 * A sprite-drawn button that reports a pointer hit on press and drag, and runs its optional action
 * only when the pointer is released over it. A hidden button ignores all three events, so callers
 * such as Engine pass the event on to whatever lies beneath.
 */
package com.am.component;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SpriteButton extends PaintableSprite implements Button {
    
    private Runnable action;

    public SpriteButton(Spritesheet sheet) {
        super(sheet);
    }
    
    public SpriteButton(Image image) {
        super(image);
    }

    public SpriteButton(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }    
    
    public SpriteButton(Sprite s) {
        super(s);
    }
    
    public boolean pointerPressed(int x, int y) {
        return isVisible() && Components.contains(this, x, y);
    }

    public boolean pointerReleased(int x, int y) {
        if (!isVisible()) {
            return false;
        }
        // A release on a visible button is consumed here even when no action is set.
        boolean contains = Components.contains(this, x, y);
        if (!contains) {
            return false;
        }
        // Copying to a local means the null check and the run use the same reference if setAction
        // is called meanwhile.
        Runnable action = this.action;
        if (action != null) {
            action.run();
        }
        return true; 
    }

    public boolean pointerDragged(int x, int y) {
        return isVisible() && Components.contains(this, x, y);
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }
    
}
