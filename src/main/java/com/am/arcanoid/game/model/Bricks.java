/*
 * Builds and owns a rows-by-columns grid of bricks laid edge to edge from (x, y), linking each
 * brick to its adjacent ones so inner sides start covered. tryCollide scans only the cells under
 * the ball's swept box for one velocity step. It takes the live brick with the earliest collision
 * time below 1 and moves the ball to that moment. The brick then bounces the ball and is
 * destroyed. Pixel positions convert to row and column indexes through BRICK_WIDTH and
 * BRICK_HEIGHT.
 */
package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.geom.Circle;

class Bricks {
    private final int rows;
    private final int columns;
    private final float width;
    private final float height;
    private final int x;
    private final int y;

    private final Brick[][] bricks;

    public Bricks(final int rows, final int columns, final int x, final int y, final ListenerProvider provider) {
        this.rows = rows;
        this.columns = columns;
        this.x = x;
        this.y = y;

        this.width = columns * GameConsts.BRICK_WIDTH;
        this.height = rows * GameConsts.BRICK_HEIGHT;

        this.bricks = new Brick [rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                final Brick brick = new Brick();
                // The listener is set first because setPosition notifies it.
                brick.setListener(provider.newBrickListener());
                brick.setPosition(x + GameConsts.BRICK_WIDTH * column, y + GameConsts.BRICK_HEIGHT * row);
                bricks[row][column] = brick;
            }
        }
        // A separate pass, since every brick must exist before neighbors are linked.
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                final Brick brick = bricks[row][column];
                if (row > 0)         brick.setNeighbor(Brick.DIR_UP, bricks[row - 1][column]);
                if (column > 0)      brick.setNeighbor(Brick.DIR_LEFT, bricks[row][column - 1]);
                if (row < rows - 1)  brick.setNeighbor(Brick.DIR_DOWN, bricks[row + 1][column]);
                if (column < columns - 1) brick.setNeighbor(Brick.DIR_RIGHT, bricks[row][column + 1]);
            }
        }
    }

    public Brick getBrick(final int row, final int column) {
        return bricks[row][column];
    }

    public int getRowsCount() {
        return rows;
    }

    public int getColumnsNumber() {
        return columns;
    }

    public int getColumn(final int x) {
        // Integer division truncates toward zero, so an x up to one brick left of the grid still
        // gives column 0. For example, x 45, grid x 10 and BRICK_WIDTH 20 give column 1.
        return (x - this.x) / GameConsts.BRICK_WIDTH;
    }

    public int getRow(final int y) {
        return (y - this.y) / GameConsts.BRICK_HEIGHT;
    }

    public int getColumnX(final int column) {
        return x + column * GameConsts.BRICK_WIDTH;
    }

    public int getRowY(final int row) {
        return y + row * GameConsts.BRICK_HEIGHT;
    }

    public boolean tryCollide(final Ball ball) {

        Circle c = ball.getCircle();

        // Box covering the circle at its current and next position. For example, y 50, vy -6 and
        // radius 4 span 40 to 54.
        final float ballCapsuleTop = Math.min(c.y, c.y + c.vy) - c.radius;
        final float ballCapsuleBottom = Math.max(c.y, c.y + c.vy) + c.radius;
        final float ballCapsuleLeft = Math.min(c.x, c.x + c.vx) - c.radius;
        final float ballCapsuleRight = Math.max(c.x, c.x + c.vx) + c.radius;

        int c1 = getColumn((int) ballCapsuleLeft - 1);
        int c2 = getColumn((int) ballCapsuleRight);
        int r1 = getRow((int) ballCapsuleTop);
        int r2 = getRow((int) ballCapsuleBottom);

        // Clamp to the grid; a box wholly outside it leaves an empty range and returns before any
        // test.
        c1 = Math.max(c1, 0);
        c2 = Math.min(c2, columns - 1);
        r1 = Math.max(r1, 0);
        r2 = Math.min(r2, rows - 1);

        if (c1 > c2 || r1 > r2) {
            return false;
        }

        Brick collisionBrick = null;
        // Starting at 1 keeps only hits within this step; NaN times fail the < test and are
        // skipped.
        float collisionTime = 1f;
        for (int col = c1; col <= c2; col++) {
            for (int row = r1; row <= r2; row++) {
                final Brick brick = bricks[row][col];
                if (brick.isAlive()) {
                    float t = brick.getCollisionTime(c);
                    if (t < collisionTime) {
                        collisionBrick = brick;
                        collisionTime = t;
                    }
                }
            }
        }

        if (collisionBrick == null) {
            return false;
        }

        // Advances the circle to the contact moment without notifying the ball listener;
        // Level.update reports the final position.
        c.x += c.vx * collisionTime;
        c.y += c.vy * collisionTime;

        // The brick dies only if collide found a side to bounce off; otherwise the ball stays at
        // the contact point and false is returned.
        if (collisionBrick.collide(c)) {
            collisionBrick.destroy();
            return true;
        }

        return false;
    }

    private boolean isBrickAlive(int col, int row) {
        if (col < 0 || col >= columns)
            return false;
        if (row < 0 || row >= rows)
            return false;

        return bricks[row][col].isAlive();
    }

}
