/*
 * Holds the ball's circle, which carries position, radius and velocity, and tells the listener
 * whenever setPosition moves it. The getters cut the position down to whole units.
 */
package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.geom.Circle;

class Ball {
    private Circle circle;
    private BallListener listener;

    public Ball() {
        circle = new Circle(GameConsts.BALL_RADIUS);
    }

    public void setListener(final BallListener listener) {
        this.listener = listener;
    }

    public float getRadius() {
        return circle.radius;
    }

    public float getX() {
        return (int) circle.x;
    }

    public float getY() {
        return (int) circle.y;
    }

    public void setPosition(final float x, final float y) {
        circle.x =x;
        circle.y = y;
        // setListener must be called before any setPosition, or this dereferences a null listener.
        listener.ballMoved(x, y);
    }

    public Circle getCircle() {
        return circle;
    }

}
