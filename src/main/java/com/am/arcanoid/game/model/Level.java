/*
 * Owns one game's model: trampoline, ball, brick grid, borders and falling bonuses, plus score,
 * lives and the win, death and game-over flags. Each update moves the ball once, choosing in turn
 * a brick hit, the earlier border or trampoline contact, or free flight. It then checks for a fall
 * below the level, steps every bonus and updates the trampoline. The caller's listeners are
 * wrapped, so brick and bonus events also change score, brick count, lives and trampoline, and may
 * drop new bonuses.
 */
package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.geom.Circle;
import com.am.arcanoid.game.model.geom.Rect;

import java.util.Random;
import java.util.Vector;

public class Level {

    private final ListenerProvider provider;

    private final Trampoline trampoline;
    private final Ball ball;
    private final Bricks bricks;
    /**
     * Raw Vector of Bonus; an entry is removed when caught or once it reaches the bottom.
     */
    private final Vector bonuses = new Vector();
    private final Borders borders;
    private final Random rand;

    /**
     * gameover is set only when lives drops below zero, so at 0 lives one more ball remains.
     */
    private int lives = GameConsts.LIVES_NUMBER;
    private final int width;
    private final int height;
    private int score = 0;
    /**
     * haveWon is set when it reaches 0.
     */
    private int bricksCount = GameConsts.BRICKS_ROWS * GameConsts.BRICKS_COLUMNS;
    private boolean haveWon;
    private boolean haveDied;
    private boolean gameover;
    private final int minBallVelocity;
    private final int maxBallVelocity;

    public Level(final int width, final int height,
                 final int minBallVelocity, final int maxBallVelocity,
                 final ListenerProvider provider, final Random rand) {
        this.width = width;
        this.height = height;
        this.minBallVelocity = minBallVelocity;
        this.maxBallVelocity = maxBallVelocity;
        this.rand = rand;

        // Wrapped before any model object is built, so every brick and bonus listener below goes
        // through the decorators.
        this.provider = new ListenerProviderDecorator(provider);

        trampoline = newTrampoline(width, height, minBallVelocity, maxBallVelocity);
        // The ball starts centered on the trampoline, one radius above its y.
        ball = newBall(trampoline.getX() + GameConsts.TRAMPOLINE_WIDTH / 2,
                trampoline.getY() - GameConsts.BALL_RADIUS, minBallVelocity);

        // The grid is centered horizontally; for example, width 240 with 10 columns of 20 gives x
        // 20.
        bricks = new Bricks(GameConsts.BRICKS_ROWS, GameConsts.BRICKS_COLUMNS,
                (width - GameConsts.BRICKS_COLUMNS * GameConsts.BRICK_WIDTH) / 2, GameConsts.BRICKS_Y,
                this.provider);

        borders = newBorders(width, height);
    }

    private Trampoline newTrampoline(final int levelWidth, final int levelHeight,
                                     final int minBallVelocity, final int maxBallVelocity) {
        Trampoline result = new Trampoline(0, levelWidth, levelHeight - GameConsts.TRAMPOLINE_BOTTOM_DISTANCE);
        result.setMinBallVelocity(minBallVelocity);
        result.setMaxBallVelocity(maxBallVelocity);
        result.setListener(provider.newTrampolineListener());
        result.setX((int) result.getX());
        return result;
    }

    private Ball newBall(final float x, final float y, final int minBallVelocity) {
        Ball result = new Ball();
        result.setListener(provider.newBallListener());
        result.setPosition(x, y);
        // Both components get -v·√0.5, so the speed is v with equal negative vx and vy; for
        // example, v 10 gives about -7.07 each.
        result.getCircle().vx = result.getCircle().vy = (float) (-minBallVelocity * Math.sqrt(0.5));
        return result;
    }

    private Bonus newBonus(final float x, final float y) {
        BonusType type = null;
        // Weighted pick: the first BONUS_FREQ_COIN values of r give COIN, the next single value
        // LIFE and the rest SHRINK. For example, a sum of 10 and a coin weight of 6 give 0–5 coin,
        // 6 life and 7–9 shrink.
        int r = rand.nextInt(GameConsts.BONUS_FREQ_SUM);
        r -= GameConsts.BONUS_FREQ_COIN;
        if (r < 0) type = BonusType.COIN;
        else
        if (--r < 0) type = BonusType.LIFE;
        else
            type = BonusType.SHRINK;

        Bonus result = new Bonus(type);
        // The listener must be attached before setPosition, which notifies it.
        result.setListener(provider.newBonusListener(type));
        // Centers the bonus on (x, y).
        result.setPosition(x - GameConsts.BONUS_WIDTH / 2, y - GameConsts.BONUS_HEIGHT / 2);
        return result;
    }

    private void addBonus(final float x, final float y) {
        bonuses.addElement(newBonus(x, y));
    }


    private Borders newBorders(int width, int height) {
        return new Borders(0, 0, width, height);
    }

    public void moveTrampoline(final float dvx) {
        trampoline.move(dvx);
    }

    public int getScore() {
      return score;
    }

    public boolean haveWon() {
      return haveWon;
    }

    public boolean haveDied() {
        return haveDied;
    }

    /**
     * Puts the trampoline back and the ball on it, moving at minBallVelocity on a 45-degree
     * diagonal with vx positive and vy negative, and clears haveDied; lives are left as they are.
     */
    public void respawn() {
        trampoline.respawn();
        ball.setPosition(trampoline.getX() + GameConsts.TRAMPOLINE_WIDTH / 2,
                trampoline.getY() - GameConsts.BALL_RADIUS);
        Circle circle = ball.getCircle();
        circle.vx = (float) (minBallVelocity * Math.sqrt(0.5));
        circle.vy = -circle.vx;
        haveDied = false;
    }

    public boolean isGameOver() {
      return gameover;
    }

    public void update() {

        Circle c = ball.getCircle();

        // A brick hit already moved and bounced the circle, so this only reports the new position
        // to the listener.
        if (bricks.tryCollide(ball)) {
            ball.setPosition(c.x, c.y);
        } else {

            final float t1 = borders.getCollisionTime(ball);
            final float t2 = trampoline.getCollisionTime(ball);
            // The border wins when it has a time and the trampoline has none (NaN fails <=) or a
            // later one; a tie goes to the trampoline.
            if (!Float.isNaN(t1) && !(t2 <= t1)) {
                borders.collide(ball, t1);
                // Borders.collide notifies before adjusting x or y, so the final position is sent
                // again.
                ball.setPosition(c.x, c.y);
            } else
            if (!Float.isNaN(t2)) {
                trampoline.collide(ball, t2);
                ball.setPosition(c.x, c.y);
            }
            else {
                // No contact this step, so the ball makes a full velocity step.
                ball.setPosition(c.x + c.vx, c.y + c.vy);
            }
        }

        // Each update with the ball below the level decrements lives again, so respawn must follow
        // a death.
        if (ball.getY() > height) {
            haveDied = true;
            if (--lives < 0)
                gameover = true;
        }

        // Walks backwards, so removeElementAt does not shift entries still to be visited.
        for (int i = bonuses.size() - 1; i >= 0; i--) {
          final Bonus bonus = (Bonus) bonuses.elementAt(i);
          final Rect r = bonus.getRect();
          bonus.setPosition(r.x, r.y + r.vy);
          // The catch is tested before falling out, so a bonus touching the trampoline at the
          // bottom is consumed.
          if (bonus.getRect().intersects(trampoline.getRect())) {
            bonus.consume();
            bonuses.removeElementAt(i);
          }
          else
          if (r.y >= height) {
            bonus.destroy();
            bonuses.removeElementAt(i);
          }
        }

        trampoline.update();
    }

    /**
     * Wraps the caller's provider: ball and trampoline listeners pass through, while brick and
     * bonus listeners get level-side wrappers.
     */
    private class ListenerProviderDecorator implements ListenerProvider {
        private ListenerProvider source;

        public ListenerProviderDecorator(final ListenerProvider source) {
            this.source = source;
        }

        public BrickListener newBrickListener() {
            return new BrickListenerDecorator(source.newBrickListener());
        }

        public BallListener newBallListener() {
            return source.newBallListener();
        }

        public TrampolineListener newTrampolineListener() {
            return source.newTrampolineListener();
        }

        public BonusListener newBonusListener(BonusType type) {
            return new BonusListenerDecorator(source.newBonusListener(type), type);
        }

    }

    private class BrickListenerDecorator implements BrickListener {

        private BrickListener source;

        private float x;
        private float y;

        public BrickListenerDecorator(final BrickListener source) {
            this.source = source;
        }

        /**
         * Stores the brick's position so a dropped bonus can be centered on the brick.
         */
        public void brickMoved(final float x, final float y) {
            this.x = x;
            this.y = y;
            source.brickMoved(x, y);
        }

        /**
         * Score and the brick count change before the wrapped listener hears of the destruction.
         * With probability 1 / BONUS_PERIOD, a bonus drops at the brick's center, taken from the
         * last brickMoved position.
         */
        public void brickDestroyed() {
            score += GameConsts.POINTS_BRICK;
            bricksCount--;

            if (bricksCount == 0)
              haveWon = true;

            source.brickDestroyed();
            if (rand.nextInt(GameConsts.BONUS_PERIOD) == 0) {
              addBonus(x + GameConsts.BRICK_WIDTH / 2, y + GameConsts.BRICK_HEIGHT / 2);
            }
        }

    }

    private class BonusListenerDecorator implements BonusListener {

      private BonusListener source;
      private BonusType type;

      public BonusListenerDecorator(final BonusListener source, final BonusType type) {
        this.source = source;
        this.type = type;
      }

      public void bonusMoved(float x, float y) {
        source.bonusMoved(x, y);
      }

      /**
       * Any type other than COIN or LIFE shrinks the trampoline.
       */
      public void bonusConsumed() {
        if (type == BonusType.COIN) {
          score += GameConsts.POINTS_BONUS;
        }
        else
        if (type == BonusType.LIFE) {
            lives++;
          }
        else {
          trampoline.shrink();
        }

        source.bonusConsumed();
      }

      public void bonusDestroyed() {
        source.bonusDestroyed();
      }
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLives() {
        return lives;
    }
}
