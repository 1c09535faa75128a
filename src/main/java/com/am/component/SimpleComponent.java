/*
 * Position starts at the origin and size at zero until setSize is called, and the component starts
 * visible. NullComponent builds on this class and makes setPosition and setVisible do nothing.
 */
package com.am.component;

/**
 * Component that keeps its own position, size and visibility, and consumes no pointer events.
 */
public abstract class SimpleComponent implements Component {

    private int x;
    private int y;
    private int width;
    private int height;
    private boolean visible = true;

    public int getX() {

        return x;
    }

    public int getY() {

        return y;
    }

    public int getWidth() {

        return width;
    }

    public int getHeight() {

        return height;
    }

    public void setPosition(final int x, final int y) {

        this.x = x;
        this.y = y;
    }

    public void setSize(final int width, final int height) {

        this.width = width;
        this.height = height;
    }

    public boolean isVisible() {

        return visible;
    }

    public void setVisible(final boolean visible) {

        this.visible = visible;
    }

    /**
     * Returning false lets the event pass on; a subclass that consumes events overrides these
     * methods.
     */
    public boolean pointerPressed(int x, int y) {

        return false;
    }

    public boolean pointerReleased(int x, int y) {

        return false;
    }

    public boolean pointerDragged(int x, int y) {

        return false;
    }
}
