/*
 * Fixed sizes, speeds, scores and bonus weights for the game, kept as static constants in a class
 * that cannot be instantiated.
 */
package com.am.arcanoid.game;

public final class GameConsts {

    public static final int CONTROL_ZONE_HEIGHT = 50;
    public static final int BRICK_WIDTH = 30;
    /**
     * Derived sizes: bricks are 30x15 and bonuses 40x20.
     */
    public static final int BRICK_HEIGHT = BRICK_WIDTH / 2;
    public static final int BONUS_WIDTH = BRICK_WIDTH + 10;
    public static final int BONUS_HEIGHT = BRICK_HEIGHT + 5;
    public static final int BONUS_SPEED = 4;
    public static final int BONUS_PERIOD = 6;
    public static final int BONUS_FREQ_COIN = 4;
    public static final int BONUS_FREQ_SHRINK = 4;
    public static final int BONUS_FREQ_LIFE = 1;
    /**
     * The bonus weights 4, 4 and 1 sum to 9.
     */
    public static final int BONUS_FREQ_SUM = BONUS_FREQ_COIN + BONUS_FREQ_SHRINK + BONUS_FREQ_LIFE;
    /**
     * Unlike the rest this is not final, so it can be changed at run time.
     */
    public static int COIN_BONUS_TYPES = 1;

    public static final int TRAMPOLINE_HEIGHT = 20;
    public static final int TRAMPOLINE_WIDTH = 75;
    public static final int TRAMPOLINE_WIDTH_SHRUNK = 50;
    public static final int TRAMPOLINE_SHRUNK_TIME = 150;
    public static final float TRAMPOLINE_FRICTION = 0.5f;
    public static final float TRAMPOLINE_MAX_CTG = 2;

    public static final int BALL_RADIUS = 5;

    public static final int BRICKS_Y = 30;
    public static final int BRICKS_ROWS = 10;
    public static final int BRICKS_COLUMNS = 7;

    public static final int TRAMPOLINE_BOTTOM_DISTANCE = 20;

    public static final int POINTS_BRICK = 10;
    public static final int POINTS_BONUS = 50;
    public static final int LIVES_NUMBER = 3;
    /**
     * Game copies these bounds at construction and raises the minimum by one per cleared level,
     * never past the maximum.
     */
    public static final int BALL_MIN_VELOCITY = 8;
    public static final int BALL_MAX_VELOCITY = 18;

    private GameConsts() {
    }

}
