package com.am.component;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite that is a component; its subclasses decide which pointer events it takes.
 */
public abstract class PaintableSprite extends Sprite implements Component {

    public PaintableSprite(final Spritesheet sheet) {

        super(sheet.getImage(), sheet.getFrameWidth(), sheet.getFrameHeight());
    }

    public PaintableSprite(final Image image) {

        super(image);
    }

    public PaintableSprite(final Image image, final int frameWidth, final int frameHeight) {

        super(image, frameWidth, frameHeight);
    }

    public PaintableSprite(final Sprite sprite) {

        super(sprite);
    }
}
