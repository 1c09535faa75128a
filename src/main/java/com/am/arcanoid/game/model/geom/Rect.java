package com.am.arcanoid.game.model.geom;

/**
 * Rectangle with its top-left corner at (x, y), moving by (vx, vy) each step.
 */
public class Rect {
    public float x;
    public float y;
    public float width;
    public float height;
    public float vx;
    public float vy;

    public Rect(final float width, final float height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Rectangles that only touch at an edge do not intersect.
     */
    public boolean intersects(final Rect other) {
        return x < other.x + other.width && other.x < x + width
                && y < other.y + other.height && other.y < y + height;
    }
}
