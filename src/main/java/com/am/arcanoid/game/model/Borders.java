package com.am.arcanoid.game.model;

import com.am.arcanoid.game.model.geom.Circle;
import com.am.arcanoid.game.model.geom.Rect;

/**
 * Model of level borders, represented as a rectangle.
 * Allows getting collision time between ball and level border.
 */
class Borders {

    Rect rect;

    public Borders(final int x, final int y, final int width, final int height) {
        rect = new Rect(width, height);
        rect.setPosition(x, y);
    }

    /**
     * Return Collision time between ball and level borders.
     */
    public float getCollisionTime(final Ball ball) {

        Circle c = ball.getCircle();

        // NaN means no border is reached within this step. Callers test for it with Float.isNaN.
        float collisionTime = Float.NaN;
        if (c.vx < 0) {
            float dx = rect.x - (c.x - c.radius);
            // Both values are negative, so this holds only when the wall is closer than one step's
            // travel. The result is the fraction of the step, clamped to 0 when the ball has
            // already passed the wall.
            if (dx > c.vx)
                collisionTime = Math.max(0, dx / c.vx);
        }
        else
        if (c.vx > 0) {
            float dx = (rect.x + rect.width) - (c.x + c.radius);
            if (dx < c.vx)
                collisionTime = Math.max(0, dx / c.vx);
        }

        // There is no bottom edge check, so the ball can leave through the bottom, which Level
        // treats as a death.
        if (c.vy < 0) {
            float dy = rect.y - (c.y - c.radius);
            if (dy > c.vy) {
                float ct = dy / c.vy;
                // !(a < b) also replaces a NaN side time. The top hit wins unless the side hit is
                // strictly earlier.
                if (!(collisionTime < ct))
                    collisionTime = Math.max(0, dy / c.vy);
            }
        }

        return collisionTime;
    }

    /**
     * Reflects ball velocity as the result of
     * ball collision with a border at time t.
     */
    public void collide(final Ball ball, final float t) {
        Circle c = ball.getCircle();
        final float newX = c.x + t * c.vx;
        final float newY = c.y + t * c.vy;
        final float dx = newX - rect.x;
        final float dy = newY - rect.y;
        ball.setPosition(newX, newY);

        // Picks the left wall when the ball is closer to it than to the top, or when the ball is
        // not moving up. The right wall uses the mirrored test.
        if (c.vx < 0 && (dx < dy || c.vy >= 0)) {
            c.x = rect.x + c.radius;
            c.vx = Math.abs(c.vx);
        }
        else
        if (c.vx > 0 && (rect.width - dx < dy || c.vy >= 0)) {
            c.x = rect.x + rect.width - c.radius;
            c.vx = -Math.abs(c.vx);
        }
        else {
            c.y = rect.y + c.radius;
            c.vy = Math.abs(c.vy);
        }
    }
}
