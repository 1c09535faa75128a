package com.am.arcanoid.game.model;

/**
 * Tells the view where the trampoline is and how wide it is.
 */
public interface TrampolineListener {
    void trampolineMoved(float x, float y);

    void trampolineResized(float width);
}
