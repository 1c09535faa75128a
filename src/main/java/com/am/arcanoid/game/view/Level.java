/*
 * The model asks for a listener for each brick, bonus, ball and trampoline. Brick and bonus
 * listeners create a sprite and add it to the sprites list. Model callbacks then move sprites,
 * remove them, or queue flashes. paint draws everything and ages the flashes. Trampoline position
 * and width are kept as ints so other code can read them through the getters.
 */
package com.am.arcanoid.game.view;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.BallListener;
import com.am.arcanoid.game.model.BonusListener;
import com.am.arcanoid.game.model.BonusType;
import com.am.arcanoid.game.model.BrickListener;
import com.am.arcanoid.game.model.ListenerProvider;
import com.am.arcanoid.game.model.TrampolineListener;
import com.valtato.util.ImageManager;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import mobi.valtato.util.sound.SoundManager;

/**
 * View of one level. The model reports through the listeners made here, and each listener keeps
 * the sprite it moves. Destroyed bricks leave a flash for a few frames.
 */
public class Level implements ListenerProvider {

    /**
     * Number of paint calls a flash is drawn before paint removes it.
     */
    private static final int FLASH_FRAMES = 3;

    private final Random rand;
    private final SoundManager soundManager;
    /**
     * Bricks and bonuses in creation order; paint draws them in this order, so later sprites cover
     * earlier ones.
     */
    private final Vector sprites = new Vector();
    /**
     * Each entry is an int array of centre x, centre y and paint calls left.
     */
    private final Vector flashes = new Vector();
    private final Sprite ball = new Sprite(ImageManager.getImage("/img/ball.png"));
    private final Sprite trampoline = new Sprite(ImageManager.getImage("/img/trampoline.png"));
    /**
     * Last trampoline position and width reported by the model, truncated to ints. The width is
     * full until a resize is reported.
     */
    private int trampolineX;
    private int trampolineY;
    private int trampolineWidth = GameConsts.TRAMPOLINE_WIDTH;

    public Level(final Random rand, final SoundManager soundManager) {
        this.rand = rand;
        this.soundManager = soundManager;
    }

    public int getTrampolineX() {
        return trampolineX;
    }

    public int getTrampolineY() {
        return trampolineY;
    }

    public int getTrampolineWidth() {
        return trampolineWidth;
    }

    public int getTrampolineHeight() {
        return GameConsts.TRAMPOLINE_HEIGHT;
    }

    /**
     * Bricks and bonuses first, then the flashes, the trampoline and the ball on top.
     */
    public void paint(final Graphics g) {
        for (int i = 0, n = sprites.size(); i < n; i++) {
            ((Sprite) sprites.elementAt(i)).paint(g);
        }
        // Walks backwards so that removeElementAt(i) shifts only entries that have already been
        // visited this pass.
        for (int i = flashes.size() - 1; i >= 0; i--) {
            final int[] flash = (int[]) flashes.elementAt(i);
            g.drawImage(ImageManager.getImage("/img/flash.png"), flash[0], flash[1],
                    Graphics.HCENTER | Graphics.VCENTER);
            // A flash created with 3 is drawn with 3, 2 and 1 left and is removed right after the
            // third draw.
            if (--flash[2] == 0) {
                flashes.removeElementAt(i);
            }
        }
        trampoline.paint(g);
        ball.paint(g);
    }

    public BrickListener newBrickListener() {
        final Sprite brick = newSprite("/img/bricks.png", GameConsts.BRICK_WIDTH, GameConsts.BRICK_HEIGHT);
        // A random frame of the brick sheet gives each brick one of the sheet's looks.
        brick.setFrame(rand.nextInt(brick.getRawFrameCount()));
        return new BrickListener() {

            public void brickMoved(final float x, final float y) {
                brick.setPosition((int) x, (int) y);
            }

            public void brickDestroyed() {
                sprites.removeElement(brick);
                // The flash is centred on the brick, using the sprite's last position before it
                // left the list.
                flashes.addElement(new int[] {brick.getX() + brick.getWidth() / 2,
                    brick.getY() + brick.getHeight() / 2, FLASH_FRAMES});
            }
        };
    }

    /**
     * The model gives the ball's centre.
     */
    public BallListener newBallListener() {
        return new BallListener() {

            public void ballMoved(final float x, final float y) {
                // The model reports the centre, but Sprite.setPosition sets the top-left corner,
                // so half the sprite's size is subtracted.
                ball.setPosition((int) x - ball.getWidth() / 2, (int) y - ball.getHeight() / 2);
            }
        };
    }

    public TrampolineListener newTrampolineListener() {
        return new TrampolineListener() {

            public void trampolineMoved(final float x, final float y) {
                trampolineX = (int) x;
                trampolineY = (int) y;
                trampoline.setPosition(trampolineX, trampolineY);
            }

            public void trampolineResized(final float width) {
                trampolineWidth = (int) width;
                // Only the full or shrunk image is chosen, by comparing against the full width;
                // the sprite's frame takes the image's own size, not the model's width.
                final Image image = ImageManager.getImage(trampolineWidth < GameConsts.TRAMPOLINE_WIDTH
                        ? "/img/trampoline_shrunk.png" : "/img/trampoline.png");
                trampoline.setImage(image, image.getWidth(), image.getHeight());
            }
        };
    }

    public BonusListener newBonusListener(final BonusType type) {
        final Sprite bonus = newSprite("/img/bonuses.png", GameConsts.BONUS_WIDTH, GameConsts.BONUS_HEIGHT);
        bonus.setFrame(type.getFrameNumber());
        return new BonusListener() {

            public void bonusMoved(final float x, final float y) {
                bonus.setPosition((int) x, (int) y);
            }

            // A consumed bonus plays a sound, while a destroyed one is removed silently.
            public void bonusConsumed() {
                sprites.removeElement(bonus);
                soundManager.play("/snd/bonus.mp3");
            }

            public void bonusDestroyed() {
                sprites.removeElement(bonus);
            }
        };
    }

    /**
     * Every sprite made here is drawn by paint until its listener removes it from the list.
     */
    private Sprite newSprite(final String path, final int frameWidth, final int frameHeight) {
        final Sprite sprite = new Sprite(ImageManager.getImage(path), frameWidth, frameHeight);
        sprites.addElement(sprite);
        return sprite;
    }
}
