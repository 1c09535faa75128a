/*
 * Tests the level model without a screen. A Recorder stands in for the view: it gathers positions
 * and counts events from the listeners the level asks for. A fixed Random decides whether each
 * brick drops a bonus and which one. The play helper steps the level as the game loop does,
 * respawning after a lost ball, until a condition holds. The trampoline is also tested alone, with
 * velocities set by hand, to check the bounce geometry.
 */
package com.am.arcanoid.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.arcanoid.game.model.geom.Circle;

import java.util.Random;

import org.junit.Test;

/**
 * The rules of a level: bounces, scoring, lives, bonuses and the win.
 */
public class LevelTest {

    /** Sees the level as the view does. */
    static class Recorder implements ListenerProvider {
        /**
         * The previous position is kept so that a test can read the ball's last step as a
         * difference; minBallX is the leftmost x reached.
         */
        float ballX, ballY, lastBallX, lastBallY, minBallX = Float.MAX_VALUE;
        /**
         * The width starts at 75, the normal width the shrink test expects once the shrink wears
         * off.
         */
        float trampolineX, trampolineWidth = 75;
        int bricksDestroyed, bonusesConsumed, bonusesDestroyed;

        public BrickListener newBrickListener() {
            return new BrickListener() {
                public void brickMoved(float x, float y) {
                }

                public void brickDestroyed() {
                    bricksDestroyed++;
                }
            };
        }

        public BallListener newBallListener() {
            return new BallListener() {
                public void ballMoved(float x, float y) {
                    lastBallX = ballX;
                    lastBallY = ballY;
                    ballX = x;
                    ballY = y;
                    minBallX = Math.min(minBallX, x);
                }
            };
        }

        public TrampolineListener newTrampolineListener() {
            return new TrampolineListener() {
                public void trampolineMoved(float x, float y) {
                    trampolineX = x;
                }

                public void trampolineResized(float width) {
                    trampolineWidth = width;
                }
            };
        }

        public BonusListener newBonusListener(BonusType type) {
            return new BonusListener() {
                public void bonusMoved(float x, float y) {
                }

                public void bonusConsumed() {
                    bonusesConsumed++;
                }

                public void bonusDestroyed() {
                    bonusesDestroyed++;
                }
            };
        }
    }

    /** Drops a bonus from every brick when bonus is 0 to 8 (0 a coin, 4 a life, 5 a shrink). */
    static Random bonuses(final int bonus) {
        return new Random() {
            public int nextInt(int n) {
                // A bound of 6 gets 0 when bonus is 0 or more and 1 when it is negative. Every
                // other bound gets bonus as it is, which picks the bonus type.
                return n == 6 ? (bonus < 0 ? 1 : 0) : bonus;
            }
        };
    }

    private final Recorder view = new Recorder();
    private int deaths;

    private Level level(Random rand) {
        // The trampoline is clamped to the width 210, and 8 is the launch speed seen after a
        // respawn.
        return new Level(210, 400, 8, 18, view, rand);
    }

    /** Updates as the game does, respawning a lost ball, until the condition holds. */
    private void play(Level level, int updates, Condition condition) {
        // The condition is checked before each update, so one that already holds costs no update.
        // Only a death that does not end the game is counted and respawned.
        for (int i = 0; i < updates && !condition.holds(); i++) {
            level.update();
            if (level.haveDied() && !level.isGameOver()) {
                deaths++;
                level.respawn();
            }
        }
        assertTrue(condition.holds());
    }

    interface Condition {
        boolean holds();
    }

    @Test
    public void theBallBouncesOffTheWallAndABrickWhichScores() {
        final Level level = level(bonuses(-1));
        // The ball starts over the centre of the 75 pixel trampoline, 37 from its left end.
        assertEquals(view.ballX, view.trampolineX + 37, 0.01);
        play(level, 100, new Condition() {
            public boolean holds() {
                return view.bricksDestroyed == 1;
            }
        });
        // The leftmost point the ball reached is x 5, so it met the left wall before the brick.
        assertEquals(5, view.minBallX, 0.5);
        assertEquals(10, level.getScore());
        level.update();
        // After the brick bounce the next step goes down and to the right.
        assertTrue(view.ballY > view.lastBallY);
        assertTrue(view.ballX > view.lastBallX);
    }

    @Test
    public void theTrampolineSendsTheBallUpWithinTheAngleAndSpeed() {
        final Trampoline trampoline = new Trampoline(0, 210, 380);
        trampoline.setListener(view.newTrampolineListener());
        trampoline.setMinBallVelocity(8);
        trampoline.setMaxBallVelocity(18);
        final Ball ball = new Ball();
        ball.setListener(view.newBallListener());
        final Circle c = ball.getCircle();

        ball.setPosition(100, 370);
        c.vx = 3;
        c.vy = 10;
        // At y 370 and falling at 10 per update, the ball reaches 375 after half an update. In
        // that time x moves 3 × 0.5, to 101.5.
        assertEquals(0.5, trampoline.getCollisionTime(ball), 0.001);
        trampoline.collide(ball, 0.5f);
        assertEquals(375, c.y, 0.001);
        assertEquals(101.5, c.x, 0.001);
        assertTrue(c.vy < 0);
        // The speed sqrt(3² + 10²) = sqrt(109) is kept; only the vertical direction flips.
        assertEquals(Math.sqrt(109), Math.sqrt(c.vx * c.vx + c.vy * c.vy), 0.001);

        // The trampoline's motion passes half to the ball; too flat a ball is steepened and too
        // fast a one slowed down.
        c.vy = 10;
        c.vx = 0;
        // move(20) passes half of its motion, 10, to vx, giving vx 10 and vy -10.
        trampoline.move(20);
        trampoline.collide(ball, 0);
        assertEquals(10, c.vx, 0.001);
        assertEquals(-10, c.vy, 0.001);
        c.vy = 10;
        c.vx = 0;
        // move(40) would give vx 20 against vy 10. Instead the bounce is limited so that vx is
        // twice |vy|, and the speed is capped at 18.
        trampoline.move(40);
        trampoline.collide(ball, 0);
        assertEquals(2, -c.vx / c.vy, 0.001);
        assertEquals(18, Math.sqrt(c.vx * c.vx + c.vy * c.vy), 0.001);
        c.vy = 1;
        c.vx = 0;
        trampoline.update();
        trampoline.collide(ball, 0);
        // A ball of speed 1 leaves with vy -8, the minimum velocity.
        assertEquals(-8, c.vy, 0.001);

        // Past the trampoline's ends, or moving up, the ball meets nothing.
        ball.setPosition(trampoline.getX() - 10, 370);
        c.vy = 10;
        assertTrue(Float.isNaN(trampoline.getCollisionTime(ball)));
        ball.setPosition(trampoline.getX() + 10, 370);
        c.vy = -10;
        assertTrue(Float.isNaN(trampoline.getCollisionTime(ball)));

        // Moves are clamped to the field, so x stays between 0 and 210 - 75 = 135.
        trampoline.move(-1000);
        assertEquals(0, trampoline.getX(), 0);
        trampoline.move(1000);
        assertEquals(210 - 75, trampoline.getX(), 0);
    }

    @Test
    public void aLostBallCostsALifeAndRespawnsUpwardsUntilTheGameIsOver() {
        final Level level = level(bonuses(-1));
        // With the trampoline pushed to the left wall, the ball is missed.
        level.moveTrampoline(-1000);
        for (int i = 0; i < 2000 && !level.haveDied(); i++) {
            level.update();
        }
        assertEquals(2, level.getLives());
        assertFalse(level.isGameOver());
        level.respawn();
        assertFalse(level.haveDied());
        assertEquals(view.trampolineX + 37, view.ballX, 0.01);
        level.update();
        // The respawned ball moves at speed 8, at 45 degrees up and to the right: 8 × sqrt(0.5) on
        // each axis.
        assertEquals(8 * Math.sqrt(0.5), view.ballX - view.lastBallX, 0.01);
        assertEquals(-8 * Math.sqrt(0.5), view.ballY - view.lastBallY, 0.01);

        play(level, 10000, new Condition() {
            public boolean holds() {
                return level.isGameOver();
            }
        });
        // Three lives followed by four losses end at -1.
        assertEquals(-1, level.getLives());
    }

    @Test
    public void caughtBonusesScoreAddALifeOrShrinkTheTrampoline() {
        final Level coin = level(bonuses(0));
        play(coin, 200, new Condition() {
            public boolean holds() {
                return view.bonusesConsumed == 1;
            }
        });
        // Each brick scores 10 and the caught coin 50.
        assertEquals(10 * view.bricksDestroyed + 50, coin.getScore());

        view.bonusesConsumed = 0;
        deaths = 0;
        final Level life = level(bonuses(4));
        play(life, 200, new Condition() {
            public boolean holds() {
                return view.bonusesConsumed == 1;
            }
        });
        // Lives start at 3, drop by one for each respawned death and gain one from the bonus.
        assertEquals(3 - deaths + 1, life.getLives());

        view.bonusesConsumed = 0;
        final Level shrink = level(bonuses(5));
        play(shrink, 200, new Condition() {
            public boolean holds() {
                return view.bonusesConsumed == 1;
            }
        });
        // The shrink bonus cuts the width from 75 to 50, and it wears off within 150 updates.
        assertEquals(50, view.trampolineWidth, 0);
        for (int i = 0; i < 150; i++) {
            shrink.moveTrampoline(-1000);
            shrink.update();
        }
        assertEquals(75, view.trampolineWidth, 0);
    }

    @Test
    public void breakingAllBricksWinsTheLevel() {
        final Level level = level(bonuses(-1));
        for (int i = 0; i < 50000 && !level.haveWon(); i++) {
            // The trampoline follows the ball with its centre offset by (i / 500 % 7 - 3) × 8, so
            // the offset runs from -24 to 24 and changes every 500 updates. This varies the bounce
            // angle so that all 70 bricks get hit.
            level.moveTrampoline(view.ballX - view.trampolineX - 37 + (i / 500 % 7 - 3) * 8);
            level.update();
            if (level.haveDied()) {
                level.respawn();
            }
        }
        assertTrue(level.haveWon());
        assertEquals(70, view.bricksDestroyed);
        assertEquals(700, level.getScore());
    }
}
