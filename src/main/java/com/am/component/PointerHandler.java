package com.am.component;

/**
 * Takes pointer events; each call returns true when the event was consumed.
 */
public interface PointerHandler {

    public boolean pointerPressed(int x, int y);

    public boolean pointerReleased(int x, int y);

    public boolean pointerDragged(int x, int y);
}
