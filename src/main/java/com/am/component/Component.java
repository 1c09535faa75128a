package com.am.component;

/**
 * A visible, positioned part of the screen that takes pointer events.
 */
public interface Component extends Paintable, PointerHandler {

    public int getX();

    public int getY();

    public int getWidth();

    public int getHeight();

    public void setPosition(int x, int y);

    public void setVisible(boolean visible);

    public boolean isVisible();
}
