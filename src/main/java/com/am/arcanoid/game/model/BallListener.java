/*
 * Callback that receives the ball's new position each time it is set.
 */
package com.am.arcanoid.game.model;

public interface BallListener {
    public void ballMoved(final float x, final float y);
}
