/*
 * Unchangeable bundle of an image and one frame width and height, which the PaintableSprite
 * constructor unpacks into a Sprite's image and frame size.
 */
package com.am.component;

import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size.
 */
public class Spritesheet {

    private final Image image;
    private final int frameWidth;
    private final int frameHeight;

    public Spritesheet(final Image image, final int frameWidth, final int frameHeight) {

        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public Image getImage() {

        return image;
    }

    public int getFrameWidth() {

        return frameWidth;
    }

    public int getFrameHeight() {

        return frameHeight;
    }
}
