/*
 * Static helpers for hit testing and anchored placement. contains tests a point against a
 * component's bounds, and collides tests a point against a sprite by moving one shared one-pixel
 * sprite there. setPosition turns an anchored point into the top-left corner that
 * Component.setPosition expects.
 */
package com.am.component;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Components {

    
    public static boolean contains(final Component c, final int x, final int y) {

        // Edges are inclusive, so a component 10 wide at x 0 contains both x 0 and x 10.
        return x >= c.getX() && x <= c.getX() + c.getWidth() && y >= c.getY() && y <= c.getY() + c.getHeight();
    }

    /**
     * Checks whether the point (x, y) collides with the sprite.
     */
    public static boolean collides(final Sprite s, final int x, final int y, final boolean pixelPerfect) {

        final Sprite pixel = getOnePixelSprite();
        pixel.setPosition(x, y);
        return onePixelSprite.collidesWith(s, pixelPerfect);
    }
    
    /**
     * Created on first use and reused, so each collides call overwrites its position.
     */
    private static Sprite onePixelSprite;
    private static Sprite getOnePixelSprite() {
        
        if(onePixelSprite == null) {
            
            onePixelSprite = new Sprite(Image.createImage(1, 1));
        }
        return onePixelSprite;
    }
    
    /**
     * @throws IllegalArgumentException if anchor value is invalid
     */
    public static void setPosition(final Component c, int x, int y, final int anchor) {

        // Values 3 (LEFT|RIGHT), 12 (TOP|BOTTOM) and anything from 16 up throw. Example:
        // RIGHT_BOTTOM (10) passes, and a 20x8 component anchored at (100, 50) ends up at (80,
        // 42).
        if (anchor >= 16 || (anchor & Anchor.MASK_HORIZONTAL) == Anchor.MASK_HORIZONTAL
                || (anchor & Anchor.MASK_VERTICAL) == Anchor.MASK_VERTICAL) {

            throw new IllegalArgumentException("Illegal anchor value: " + anchor);
        }

        // LEFT and TOP match no case and leave the coordinate unchanged. Centring uses integer
        // division, so an odd width of 21 shifts x by 10.
        switch (anchor & Anchor.MASK_HORIZONTAL) {

            case Anchor.CENTER:
                x -= c.getWidth() / 2;
                break;

            case Anchor.RIGHT:
                x -= c.getWidth();
                break;
        }

        switch (anchor & Anchor.MASK_VERTICAL) {

            case Anchor.CENTER:
                y -= c.getHeight() / 2;
                break;

            case Anchor.BOTTOM:
                y -= c.getHeight();
                break;
        }

        c.setPosition(x, y);
    }
}
