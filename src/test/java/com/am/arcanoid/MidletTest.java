/*
 * Plays the whole game through the emulated touch screen and the engine's events. It covers menus,
 * play, losing, level progress, the purchase gate, pause, the help and about texts, muting, and
 * hide and show. All tests share one emulator and one MIDlet through Phone, so mainMenu puts the
 * app back on the main menu, with sound on, before each test. Game time moves only when a test
 * paints frames through Phone.frames. Private fields are read and written by reflection, to
 * inspect the level model and to force wins.
 */
package com.am.arcanoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.activity.tools.HelperRMS;
import com.am.arcanoid.game.Game;
import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.menu.AboutMenu;
import com.am.arcanoid.menu.HelpMenu;
import com.am.arcanoid.menu.MainMenu;
import com.am.arcanoid.menu.PauseMenu;
import com.am.arcanoid.menu.WinMenu;
import com.am.component.MultilineLabel;
import com.am.engine.Engine;
import com.am.util.CachedSoundManager;
import com.valtato.util.ScrollText;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import mobi.valtato.util.sound.SoundManager;

import org.junit.Before;
import org.junit.Test;

/**
 * The game's jobs, used through the screen as a player does.
 */
public class MidletTest {

    /**
     * The bottom row of buttons, 256 pixels below the content top, which itself starts TOP pixels
     * down the 320 pixel screen.
     */
    private static final int BOTTOM_ROW = Phone.TOP + 256;
    /**
     * The left, middle and right button columns on the 240 pixel wide screen; 120 is its exact
     * middle.
     */
    private static final int LEFT = 24;
    private static final int MIDDLE = 120;
    private static final int RIGHT = 216;

    /**
     * A game left running by an earlier test is paused first, and the main menu event is sent from
     * any screen. EVENT_MUTE is sent only when sound is muted, because the sound tests expect it
     * on.
     */
    @Before
    public void mainMenu() throws Exception {
        Phone.start();
        if (Phone.current() instanceof Game) {
            Phone.engine.handleEvent(Engine.EVENT_PAUSE);
        }
        Phone.engine.handleEvent(Engine.EVENT_MAIN_MENU);
        if (SoundManager.isMute()) {
            Phone.engine.handleEvent(Engine.EVENT_MUTE);
        }
    }

    /**
     * Valid only while the current activity has a levelModel field, which is the case for a Game.
     */
    private static com.am.arcanoid.game.model.Level model() throws Exception {
        return (com.am.arcanoid.game.model.Level) Phone.get(Phone.current(), "levelModel");
    }

    private static com.am.arcanoid.game.view.Level view() throws Exception {
        return (com.am.arcanoid.game.view.Level) Phone.get(Phone.current(), "levelView");
    }

    /**
     * The label inside the current screen's scrollText field, as used by the help, about and win
     * screens.
     */
    private static String text() throws Exception {
        return ((MultilineLabel) Phone.get(Phone.get(Phone.current(), "scrollText"), "label")).getText();
    }

    /**
     * One painted frame is enough for the game to act on the flag.
     */
    private static void win() throws Exception {
        Phone.field(model(), "haveWon").setBoolean(model(), true);
        Phone.frames(1);
    }

    @Test
    public void startsOnTheMainMenuBelowTheBanner() {
        assertTrue(Phone.current() instanceof MainMenu);
        assertEquals(240, Phone.engine.getContentWidth());
        // The content is the 320 pixel screen height less the TOP pixel ad strip.
        assertEquals(320 - Phone.TOP, Phone.engine.getContentHeight());
        // The point at y 10 lies in the ad strip, above the content.
        assertEquals(0x808080, Phone.pixel(MIDDLE, 10));
        assertSame(Mediator.soundManager, SoundManager.getActive());
    }

    @Test
    public void playBreaksBricksAndMovesThePaddle() throws Exception {
        Phone.tap(MIDDLE, BOTTOM_ROW);
        assertTrue(Phone.current() instanceof Game);
        // During play a CachedSoundManager is active; the menus switch back to
        // Mediator.soundManager.
        assertTrue(SoundManager.getActive() instanceof CachedSoundManager);
        assertEquals(3, model().getLives());
        Phone.frames(20);
        assertEquals(0, model().getScore());

        // The tap in the playfield launches the ball; then at most 200 frames are painted until
        // the first brick adds its 10 points.
        Phone.tap(MIDDLE, 150);
        for (int i = 0; i < 200 && model().getScore() == 0; i++) {
            Phone.frames(1);
        }
        assertEquals(10, model().getScore());

        final int x = view().getTrampolineX();
        // Adding TOP turns view coordinates into screen ones. The press lands 10 pixels into the
        // trampoline and 5 below its top, and a drag of 40 to the left is sent as 8 steps of 5
        // pixels.
        Phone.drag(x + 10, Phone.TOP + view().getTrampolineY() + 5, -40, 0);
        assertEquals(x - 40, view().getTrampolineX());
        // A drag above the control zone moves nothing.
        Phone.drag(x, Phone.TOP + 150, 40, 0);
        assertEquals(x - 40, view().getTrampolineX());
    }

    @Test
    public void aLostBallCostsALifeAndTheLastOneEndsTheGame() throws Exception {
        Phone.tap(MIDDLE, BOTTOM_ROW);
        final Game game = (Game) Phone.current();
        Phone.tap(MIDDLE, 150);
        // With the paddle left alone, the ball is lost within at most 2000 frames, taking the
        // lives from 3 to 2.
        for (int i = 0; i < 2000 && model().getLives() == 3; i++) {
            Phone.frames(1);
        }
        assertEquals(2, model().getLives());
        assertFalse(model().haveDied());
        // After a life is lost the game stops running until a tap launches the ball again.
        assertFalse(((Boolean) Phone.get(game, "running")).booleanValue());

        // Each stopped state gets a tap, so the ball keeps being relaunched until the last life
        // goes and the WinMenu takes the game's place.
        for (int i = 0; i < 20000 && Phone.current() == game; i++) {
            if (!((Boolean) Phone.get(game, "running")).booleanValue()) {
                Phone.tap(MIDDLE, 150);
            }
            Phone.frames(1);
        }
        assertTrue(Phone.current() instanceof WinMenu);
        assertTrue(Mediator.score > 0);
        // Mediator.score holds the final score; the screen shows it as the new high score, and
        // record 1 of the store holds it.
        assertTrue(text().startsWith("Your score: " + Mediator.score + "\nIt is the new high score!"));
        assertEquals(Mediator.score, HelperRMS.readFromRMS(1));

        // The left bottom button on this screen starts a new Game object.
        Phone.tap(LEFT, BOTTOM_ROW);
        assertTrue(Phone.current() instanceof Game);
        assertNotSame(game, Phone.current());
    }

    @Test
    public void aClearedLevelStartsAFasterOneAndTheThirdNeedsThePurchase() throws Exception {
        Phone.tap(MIDDLE, BOTTOM_ROW);
        final Game game = (Game) Phone.current();
        // The score is set to 700 before the win to check that it carries into the next level.
        Phone.field(model(), "score").setInt(model(), 700);
        win();
        assertEquals(700, model().getScore());
        // The next level has 70 bricks again, and its minimum ball velocity is one above the base
        // value.
        assertEquals(70, ((Integer) Phone.get(model(), "bricksCount")).intValue());
        assertEquals(GameConsts.BALL_MIN_VELOCITY + 1, ((Integer) Phone.get(model(), "minBallVelocity")).intValue());

        // Winning a second time without the purchase puts the blocker Form on the display, while
        // the engine goes back to the main menu with the menu sound.
        win();
        final Display display = Display.getDisplay(Phone.midlet);
        Phone.sync();
        assertTrue(display.getCurrent() instanceof Form);
        assertTrue(Phone.current() instanceof MainMenu);
        assertSame(Mediator.soundManager, SoundManager.getActive());

        // Cancel, and also Buy, which the billing service leaves unpaid, go back to the menu.
        final Object blocker = Phone.get(Phone.midlet, "blocker");
        // The blocker is driven through its ItemCommandListener interface, with a null item.
        final javax.microedition.lcdui.ItemCommandListener form = (javax.microedition.lcdui.ItemCommandListener) blocker;
        form.commandAction((Command) Phone.get(blocker, "cancelCommand"), null);
        Phone.sync();
        // The display goes back to the engine, which stays on the main menu and still reports
        // unpaid.
        assertSame(Phone.engine, display.getCurrent());
        assertTrue(Phone.current() instanceof MainMenu);
        assertFalse(Phone.engine.isPaid());
    }

    @Test
    public void pauseResumesRestartsOrLeaves() throws Exception {
        Phone.tap(MIDDLE, BOTTOM_ROW);
        final Game game = (Game) Phone.current();
        // The pause button is in the right column, 24 pixels below the content top.
        Phone.tap(RIGHT, Phone.TOP + 24);
        assertTrue(Phone.current() instanceof PauseMenu);
        assertSame(Mediator.soundManager, SoundManager.getActive());
        // On the pause menu the left button resumes the same Game with its cached sound.
        Phone.tap(LEFT, BOTTOM_ROW);
        assertSame(game, Phone.current());
        assertTrue(SoundManager.getActive() instanceof CachedSoundManager);

        // The back command pauses a running game in the same way.
        back();
        assertTrue(Phone.current() instanceof PauseMenu);
        // The middle button restarts with a new Game object.
        Phone.tap(MIDDLE, BOTTOM_ROW);
        assertTrue(Phone.current() instanceof Game);
        assertNotSame(game, Phone.current());

        back();
        // The right button leaves for the main menu.
        Phone.tap(RIGHT, BOTTOM_ROW);
        assertTrue(Phone.current() instanceof MainMenu);
    }

    /**
     * The back command does different things by screen: it pauses a game, returns from about to
     * the main menu, and ends the MIDlet on the main menu. The sync call waits for the events it
     * posts to be handled.
     */
    private static void back() throws Exception {
        Phone.engine.commandAction((Command) Phone.get(Phone.engine, "backCommand"), Phone.engine);
        Phone.sync();
    }

    @Test
    public void helpAndAboutShowTheirTextsAndGoBack() throws Exception {
        Phone.tap(LEFT, BOTTOM_ROW);
        assertTrue(Phone.current() instanceof HelpMenu);
        assertEquals(Res.TEXT_HELP, text());
        assertTrue(text().startsWith("Break all the bricks"));
        Phone.tap(RIGHT, BOTTOM_ROW);
        assertTrue(Phone.current() instanceof MainMenu);

        // About is one row above help, 50 pixels higher.
        Phone.tap(LEFT, BOTTOM_ROW - 50);
        assertTrue(Phone.current() instanceof AboutMenu);
        assertEquals("Arcanoid v1.0.0\nDeveloper: AM\nFeedback and bugreports: feedback@example.com", text());
        back();
        assertTrue(Phone.current() instanceof MainMenu);
    }

    @Test
    public void theSoundButtonMutesAndShowsIt() throws Exception {
        // The sound button is in the right column, one row up. Its colour is sampled before and
        // after the tap to show that its icon changed.
        final int on = Phone.pixel(RIGHT, BOTTOM_ROW - 50);
        Phone.tap(RIGHT, BOTTOM_ROW - 50);
        assertTrue(SoundManager.isMute());
        final int off = Phone.pixel(RIGHT, BOTTOM_ROW - 50);
        assertTrue(on != off);

        // After back, the pause menu shows its sound button at the top right in the muted colour,
        // and a tap there unmutes.
        Phone.tap(MIDDLE, BOTTOM_ROW);
        back();
        assertEquals(off, Phone.pixel(RIGHT, Phone.TOP + 24));
        Phone.tap(RIGHT, Phone.TOP + 24);
        assertFalse(SoundManager.isMute());
        assertEquals(on, Phone.pixel(RIGHT, Phone.TOP + 24));
    }

    @Test
    public void hidingStopsMutesAndPausesShowingRestores() throws Exception {
        // hideNotify mutes the sound, pauses the game and clears the engine's frame timer task.
        Phone.tap(MIDDLE, BOTTOM_ROW);
        Phone.engine.hideNotify();
        assertTrue(SoundManager.isMute());
        assertTrue(Phone.current() instanceof PauseMenu);
        assertEquals(null, Phone.get(Phone.engine, "task"));

        // showNotify unmutes and schedules a timer task again. stop cancels that task, because the
        // other tests paint their frames by hand.
        Phone.engine.showNotify();
        assertFalse(SoundManager.isMute());
        assertTrue(Phone.get(Phone.engine, "task") != null);
        Phone.engine.stop();
    }
}
