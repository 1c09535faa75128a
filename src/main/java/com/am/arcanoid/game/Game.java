/*
 * Runs one play session as an engine screen: it loads art and sounds, builds each level as a view,
 * a model and a controller, and every paint step advances the model, draws the scene and then
 * reacts to a cleared, lost or game-over level. Pointer input goes first to the on-screen buttons
 * and otherwise to the controller; a release also starts the simulation after a level start or
 * respawn. Clearing a level raises the minimum ball speed, and after the second cleared level an
 * unpaid engine shows the purchase blocker. On game over the score goes to Mediator before the win
 * event is raised.
 */
package com.am.arcanoid.game;

import com.am.activity.components.NewButton;
import com.am.activity.tools.SystemProperties;
import com.am.arcanoid.Mediator;
import com.am.arcanoid.Res;
import com.am.arcanoid.game.controller.Controller;
import com.am.arcanoid.game.view.Level;
import com.am.engine.Engine;
import com.am.engine.EventHandler;
import com.am.engine.FreeEngine;
import com.am.engine.RunnableHandler;
import com.am.engine.activity.EngineActivity;
import com.am.util.CachedSoundManager;
import com.valtato.util.ImageManager;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import mobi.valtato.util.sound.SoundManager;

/**
 * Main game type.
 */
public class Game extends EngineActivity {

    /**
     * Loaded in this order into images, one entry per path under /img/.
     */
    private static final String[] RESOURCE_PATHS = new String[]{"ball.png",
        "bonuses.png",
        "bricks.png",
        "flash.png",
        "trampoline.png",
        "trampoline_shrunk.png"};
    private Engine engine;
    private final Image[] images = new Image[RESOURCE_PATHS.length];
    private final Sprite bg;
    private final Image life;
    private Level levelView;
    private com.am.arcanoid.game.model.Level levelModel;
    private Controller controller;
    /**
     * Velocity bounds passed to each new level model; the minimum grows per cleared level up to
     * the maximum.
     */
    private int minBallVelocity;
    private int maxBallVelocity;
    private int levelNumber;
    /**
     * False after a level start or respawn, so the model stays frozen until the player releases
     * the pointer.
     */
    private boolean running;
    private final Random rand;
    /**
     * Number of cleared levels at which an unpaid engine shows the purchase blocker.
     */
    private static final int BLOCK_LEVEL = 2;
    private SoundManager soundManager;

    /**
     * Default constructor: loads images and sets the initial ball velocities.
     */
    public Game() {
        for (int i = 0; i < images.length; i++) {
            images[i] = ImageManager.getImage("/img/" + RESOURCE_PATHS[i]);
        }
        bg = new Sprite(ImageManager.getImage("/img/back.jpg"));
        life = ImageManager.getImage("/img/ball.png");
        minBallVelocity = GameConsts.BALL_MIN_VELOCITY;
        maxBallVelocity = GameConsts.BALL_MAX_VELOCITY;
        levelNumber = 0;
        rand = new Random();
    }

    public void buttonIsPressed(int buttonId) {
        // not implemented
    }

    /**
     * Any button release pauses; the pause button is the only button this class adds.
     */
    public void buttonIsReleased(int buttonId) {
        engine.handleEvent(Engine.EVENT_PAUSE);
    }

    public void buttonIsDragged(int buttonId, int x, int y) {
        // not implemented
    }

    public void returnState(int buttonId, int state) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void initResources() {
        engine = getEngine();
        // The content size becomes the activity size used for the level bounds and the button
        // position.
        activityWidth = engine.getContentWidth();
        activityHeight = engine.getContentHeight();
        // The bonus sound is cached up front; other effects are played by path.
        final CachedSoundManager sm = new CachedSoundManager();
        sm.addToCache("/snd/bonus.mp3");
        soundManager = sm;
        // Game sets the theme only when supportsMixing is true; otherwise the shared menu manager
        // keeps the music.
        if (SoundManager.supportsMixing()) {
            soundManager.setBGM("/snd/theme.mp3");
        }
        // Devices other than Asha get an on-screen pause button at the top right.
        if (!SystemProperties.isAsha()) {
            final Image image = ImageManager.getImage("/img/btn/b_pause.png");
            final NewButton pause = NewButton.createButtonWithImage(this, image);
            pause.setPosition(getActivityWidth() - pause.getWidth(), 0);
            addButton(pause);
        }
        // The first level starts with score 0 at the initial velocities.
        initLevel(0);
    }

    public void refreshResources() {
        // Resumes this screen's own sound manager when the screen comes back.
        soundManager.resume();
    }

    public void paint(Graphics g, int x, int y) {
        // The model advances only while running; the frozen scene is still drawn.
        if (running) {
            levelModel.update();
        }
        bg.paint(g);
        levelView.paint(g);
        g.setFont(Res.FONT_SCORE);
        g.setColor(Res.COLOR_SCORE);
        g.drawString(String.valueOf(levelModel.getScore()),
                getActivityWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
        final int lives = levelModel.getLives();
        // Life icons sit at x = width*(1+3i)/2, so a 10-pixel ball gives x = 5, 20, 35, a step of
        // 1.5 widths.
        for (int i = 0; i < lives; i++) {
            g.drawImage(life, life.getWidth() * (1 + i * 3) / 2, life.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        // The superclass draws the buttons over the scene.
        super.paint(g, x, y);
        // State changes are handled after drawing, so the finished frame is shown before a new
        // level, respawn or game over.
        if (levelModel.haveWon()) {
            nextLevel();
        }
        if (levelModel.haveDied()) {
            if (levelModel.isGameOver()) {
                gameover();
            } else {
                soundManager.play("/snd/lose.mp3");
                respawn();
            }
        }

    }

    public boolean pointerDragged(int x, int y) {
        // Buttons get the event first; otherwise the controller gets it shifted by the content
        // origin.
        if (!super.pointerDragged(x, y)) {
            controller.pointerDragged(x + engine.getContentX(), y + engine.getContentY());
        }
        // The event is always reported as consumed.
        return true;
    }

    public boolean pointerPressed(int x, int y) {
        if (!super.pointerPressed(x, y)) {
            controller.pointerPressed(x + engine.getContentX(), y + engine.getContentY());
        }
        return true;
    }

    public boolean pointerReleased(int x, int y) {
        if (!super.pointerReleased(x, y)) {
            controller.pointerReleased(x + engine.getContentX(), y + engine.getContentY());
            // A release outside the buttons starts the simulation.
            running = true;
        }
        return true;
    }

    private void respawn() {
        // Freeze until the next release, then reset the model and the controller for a new ball.
        running = false;
        levelModel.respawn();
        controller.drop();
    }

    private void gameover() {
        // The score is stored in Mediator first; Midlet pairs EVENT_WIN with DISPOSE_GAME and the
        // menu sound.
        Mediator.score = levelModel.getScore();
        engine.handleEvent(Engine.EVENT_WIN);
    }

    private void nextLevel() {
        soundManager.play("/snd/newlevel.mp3");
        levelNumber++;
        // The minimum grows by one per level and is clamped: from 8 with a maximum of 18 it
        // reaches 18 after ten levels.
        minBallVelocity++;
        if (minBallVelocity >= maxBallVelocity) {
            minBallVelocity = maxBallVelocity;
        }
        // Exactly at the block level, an unpaid engine gets a one-shot handler for the blocker
        // closing, then the blocker is shown.
        if (levelNumber == BLOCK_LEVEL && !isPaid()) {
            // One-element array so the runnable can refer to its own handler and remove it.
            final EventHandler[] handlers = new EventHandler[1]; 
            handlers[0] = new RunnableHandler(FreeEngine.EVENT_HIDE_BLOCKER, new Runnable() {
                public void run() {
                    getEngine().removeHandler(handlers[0]);
                    // Once the blocker closes, a paid engine goes on to a new level keeping the
                    // score; an unpaid one goes to the main menu.
                    if (isPaid()) {
                        initLevel(levelModel.getScore());
                    } else {
                        getEngine().handleEvent(Engine.EVENT_MAIN_MENU);
                    }
                }
            });
            getEngine().addHandler(handlers[0]);
            showBlocker();
        } else {
            initLevel(levelModel.getScore());
        }
        if (levelNumber >= BLOCK_LEVEL && !isPaid()) {
            getEngine().handleEvent(Engine.EVENT_MAIN_MENU);
        } else {
            initLevel(levelModel.getScore());
        }
    }

    private void initLevel(int startScore) {
        running = false;
        // The view is built first because the model takes it; rand and soundManager are shared
        // across levels.
        levelView = new Level(rand, soundManager);
        levelModel = new com.am.arcanoid.game.model.Level(getActivityWidth(), getActivityHeight(),
                minBallVelocity, maxBallVelocity,
                levelView, rand);
        // Carries the score over from the previous level.
        levelModel.setScore(startScore);
        controller = new Controller(levelModel, levelView);
    }

    private boolean isPaid() {
        // The cast holds because Midlet builds a FreeEngine.
        return ((FreeEngine) getEngine()).isPaid();
    }

    private void showBlocker() {
        ((FreeEngine) getEngine()).showBlocker();
    }

}
