package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.geom.Circle;
import com.am.arcanoid.game.model.geom.Rect;

/**
 * The paddle: a rectangle kept between minX and maxX on a fixed y, which bounces the ball up off
 * its top. It starts centred, and setListener must be called before it moves.
 */
class Trampoline {

    private final Rect rect;
    private final float minX;
    private final float maxX;
    private TrampolineListener listener;
    private float minBallVelocity;
    private float maxBallVelocity;
    /**
     * Updates left until a shrunk trampoline gets its width back; 0 while not shrunk.
     */
    private int shrunkTime;

    public Trampoline(final int minX, final int maxX, final int y) {
        this.minX = minX;
        this.maxX = maxX;
        rect = new Rect(GameConsts.TRAMPOLINE_WIDTH, GameConsts.TRAMPOLINE_HEIGHT);
        rect.setPosition((minX + maxX - rect.width) / 2, y);
    }

    public void setMinBallVelocity(final float minBallVelocity) {
        this.minBallVelocity = minBallVelocity;
    }

    public void setMaxBallVelocity(final float maxBallVelocity) {
        this.maxBallVelocity = maxBallVelocity;
    }

    public void setListener(final TrampolineListener listener) {
        this.listener = listener;
    }

    public float getX() {
        return rect.x;
    }

    public float getY() {
        return rect.y;
    }

    Rect getRect() {
        return rect;
    }

    public void setX(final float x) {
        rect.x = Math.max(minX, Math.min(x, maxX - rect.width));
        listener.trampolineMoved(rect.x, rect.y);
    }

    /**
     * The distance actually moved in this update is kept in vx, so it can pass to the ball.
     */
    public void move(final float dvx) {
        final float oldX = rect.x;
        setX(oldX + dvx);
        rect.vx += rect.x - oldX;
    }

    /**
     * Works like Borders.getCollisionTime: the part of this step until the ball meets the top
     * face, or NaN when it doesn't.
     */
    public float getCollisionTime(final Ball ball) {
        final Circle c = ball.getCircle();
        if (c.vy <= 0) {
            return Float.NaN;
        }
        final float dy = rect.y - (c.y + c.radius);
        if (dy < 0 || dy > c.vy) {
            return Float.NaN;
        }
        final float t = dy / c.vy;
        final float newX = c.x + t * c.vx;
        if (newX < rect.x - c.radius || newX > rect.x + rect.width + c.radius) {
            return Float.NaN;
        }
        return t;
    }

    /**
     * Moves the ball to the contact point and sends it up. The trampoline's own motion adds to the
     * ball's by TRAMPOLINE_FRICTION, the angle stays within TRAMPOLINE_MAX_CTG and the speed
     * within the minimum and maximum ball velocity.
     */
    public void collide(final Ball ball, final float t) {
        final Circle c = ball.getCircle();
        c.x += t * c.vx;
        c.y = rect.y - c.radius;

        float vx = c.vx + rect.vx * GameConsts.TRAMPOLINE_FRICTION;
        final float vy = -Math.abs(c.vy);
        final float speed = Math.max(minBallVelocity,
                Math.min(maxBallVelocity, (float) Math.sqrt(vx * vx + vy * vy)));
        if (Math.abs(vx) > -vy * GameConsts.TRAMPOLINE_MAX_CTG) {
            vx = (vx < 0 ? vy : -vy) * GameConsts.TRAMPOLINE_MAX_CTG;
        }
        final float scale = speed / (float) Math.sqrt(vx * vx + vy * vy);
        c.vx = vx * scale;
        c.vy = vy * scale;
    }

    /**
     * Narrows the trampoline around its centre for TRAMPOLINE_SHRUNK_TIME updates.
     */
    public void shrink() {
        shrunkTime = GameConsts.TRAMPOLINE_SHRUNK_TIME;
        resize(GameConsts.TRAMPOLINE_WIDTH_SHRUNK);
    }

    /**
     * Called once a tick.
     */
    public void update() {
        rect.vx = 0;
        if (shrunkTime > 0 && --shrunkTime == 0) {
            resize(GameConsts.TRAMPOLINE_WIDTH);
        }
    }

    /**
     * Back to full width in the middle, as at the start.
     */
    public void respawn() {
        shrunkTime = 0;
        rect.vx = 0;
        resize(GameConsts.TRAMPOLINE_WIDTH);
        setX((minX + maxX - rect.width) / 2);
    }

    private void resize(final float width) {
        final float centerX = rect.x + rect.width / 2;
        rect.width = width;
        listener.trampolineResized(width);
        setX(centerX - width / 2);
    }
}
