package com.am.component;

import javax.microedition.lcdui.Graphics;

/**
 * Empty component at the origin that draws nothing and takes no events.
 */
public final class NullComponent extends SimpleComponent {

    private static final NullComponent instance = new NullComponent();

    private NullComponent() {
    }

    public static NullComponent getInstance() {

        return instance;
    }

    public void paint(final Graphics g) {
    }

    public void setPosition(final int x, final int y) {
    }

    public void setVisible(final boolean visible) {
    }
}
