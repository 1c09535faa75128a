/*
 * Models one grid brick as a rectangle that detects and resolves ball hits, ignoring any side
 * covered by a neighbor. getCollisionTime grows the rect by the ball's radius and finds the
 * earliest step fraction at which the center reaches an exposed side. collide picks an exposed
 * side the ball moves toward, puts the ball one unit outside it and reflects that velocity
 * component. destroy marks the brick dead and unlinks it from its neighbors, which exposes their
 * shared sides to later hits.
 */
package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.geom.Circle;
import com.am.arcanoid.game.model.geom.Rect;

class Brick {
    public static final int DIR_UP = 0;
    public static final int DIR_LEFT = 1;
    public static final int DIR_DOWN = 2;
    public static final int DIR_RIGHT = 3;

    private static final int DIRECTIONS_NUMBER = 4;

    private boolean alive = true;
    private BrickListener listener;

    private final Rect rect;

    /**
     * Indexed by the DIR_ constants; a null entry means that side is exposed and can be hit.
     */
    private Brick[] neighbors = new Brick [DIRECTIONS_NUMBER];

    public Brick() {
        this.rect = new Rect(GameConsts.BRICK_WIDTH, GameConsts.BRICK_HEIGHT);
    }

    public void setPosition(final float x, final float y) {
        rect.setPosition(x, y);
        listener.brickMoved(x, y);
    }

    Rect getRect() {
        return rect;
    }

    public void setListener(final BrickListener listener) {
        this.listener = listener;
    }

    private void onBrickDestroyed() {
        alive = false;
        // The opposite direction is (i + 2) % 4. For example, this brick's LEFT (1) neighbor holds
        // it as RIGHT (3), so clearing that entry exposes the neighbor's side that faced this
        // brick.
        for (int i = 0, n = neighbors.length; i < n; i++) {
            Brick neighbor = neighbors[i];
            if (neighbor != null)
                neighbor.setNeighbor((i + 2) % DIRECTIONS_NUMBER, null);
        }
        listener.brickDestroyed();
    }

    public void destroy() {
        // A second destroy throws, so the listener hears of each brick's destruction only once.
        if (!alive)
            throw new IllegalStateException();
        onBrickDestroyed();
    }

    public boolean isAlive() {
        return alive;
    }

    public float getCollisionTime(final Circle c) {
        float left = rect.x - c.radius;
        float right = rect.x + rect.width + c.radius;
        float top = rect.y - c.radius;
        float bottom = rect.y + rect.height + c.radius;

        // Returns 0 if the center is already inside the expanded rect. Otherwise the result is the
        // smallest t >= 0, measured in velocity steps, or NaN if no exposed side is reached.
        if (left <= c.x && right >= c.x && top <= c.y && bottom >= c.y) {
            return 0;
        }

        // NaN start: !(t >= NaN) is true, so the first valid t is always taken.
        float result = Float.NaN;
        float t;
        if (isActive(DIR_LEFT) && c.vx > 0) {
            // For example, left 100, c.x 90 and vx 4 give t 2.5. The hit counts only if y at that
            // t lies in top..bottom. A t above 1 is returned too, and the caller filters it.
            t = (left - c.x) / c.vx;
            if (t >= 0 && !(t >= result)) {
                final float newY = c.y + t * c.vy;
                if (between(newY, top, bottom))
                    result = t;
            }
        }
        if (isActive(DIR_RIGHT) && c.vx < 0) {
            t = (right - c.x) / c.vx;
            if (t >= 0 && !(t >= result)) {
                final float newY = c.y + t * c.vy;
                if (between(newY, top, bottom))
                    result = t;
            }
        }
        if (isActive(DIR_UP) && c.vy > 0) {
            t = (top - c.y) / c.vy;
            if (t >= 0 && !(t >= result)) {
                final float newX = c.x + t * c.vx;
                if (between(newX, left, right))
                    result = t;
            }
        }
        if (isActive(DIR_DOWN) && c.vy < 0) {
            t = (bottom - c.y) / c.vy;
            if (t >= 0 && !(t >= result)) {
                final float newX = c.x + t * c.vx;
                if (between(newX, left, right))
                    result = t;
            }
        }

        return result;
    }

    private boolean between(final float x, final float a, final float b) {
        return a <= x && x <= b;
    }

    /**
     * Among exposed sides the ball moves toward, picks the one whose edge is nearest the center on
     * its axis. For example, a center 2 below the top and 10 right of the left edge, moving
     * down-right, gives UP 2 against LEFT 10, so it bounces off the top. Returns false and leaves
     * c untouched when no side qualifies.
     */
    public boolean collide(final Circle c) {
        final float dx = c.x - rect.x;
        final float dy = c.y - rect.y;

        float bestDistance = Float.NaN;
        int bestDirection = -1;
        float dist;

        if (isActive(DIR_UP) && c.vy > 0) {
            dist = dy;
            if (!(dist >= bestDistance)) {
                bestDistance = dist;
                bestDirection = DIR_UP;
            }
        }
    	if (isActive(DIR_LEFT) && c.vx > 0) {
            dist = dx;
            if (!(dist >= bestDistance)) {
                bestDistance = dist;
                bestDirection = DIR_LEFT;
            }
    	}
    	if (isActive(DIR_DOWN) && c.vy < 0) {
            dist = rect.height - dy;
            if (!(dist >= bestDistance)) {
                bestDistance = dist;
                bestDirection = DIR_DOWN;
            }
    	}
    	if (isActive(DIR_RIGHT) && c.vx < 0) {
    	    dist = rect.width - dx;
            if (!(dist >= bestDistance)) {
                bestDistance = dist;
                bestDirection = DIR_RIGHT;
            }
    	}

    	if (bestDirection == -1)
    	    return false;

        switch (bestDirection) {
            case DIR_UP: {
                // The extra unit puts the center outside the expanded rect, so the next
                // getCollisionTime does not return 0 at once.
                c.y = rect.y - c.radius - 1;
                c.vy = -Math.abs(c.vy);
                break;
            }
            case DIR_LEFT: {
                c.x = rect.x - c.radius - 1;
                c.vx = -Math.abs(c.vx);
                break;
            }
            case DIR_DOWN: {
                c.y = rect.y + rect.height + c.radius + 1;
                c.vy = Math.abs(c.vy);
                break;
            }
            case DIR_RIGHT: {
                c.x = rect.x + rect.width + c.radius + 1;
                c.vx = Math.abs(c.vx);
                break;
            }
        }

        return true;
    }

    public void setNeighbor(final int direction, final Brick neighbor) {
        neighbors[direction] = neighbor;
    }

    /**
     * A side counts only while no neighbor occupies it.
     */
    private boolean isActive(final int dir) {
        return neighbors[dir] == null;
    }
}
