package com.am.arcanoid.game.model.geom;

/**
 * Circle at (x, y) moving by (vx, vy) each step.
 */
public class Circle {
    public float x;
    public float y;
    public float vx;
    public float vy;
    public float radius;

    public Circle(final float radius) {
        this.radius = radius;
    }
}
