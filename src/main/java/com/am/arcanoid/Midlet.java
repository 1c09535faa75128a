/*
 * Boots the application: on creation it builds a FreeEngine, registers handlers that tie events to
 * screens and tasks, starts the shared background music and shows the main menu. Translation
 * handlers pair one event with another, lazy handlers are given a screen class per event, and
 * runnable handlers run a task when their event arrives. The Game screen is bound by a lifetime
 * handler to new-game, resume and the private dispose event, which main-menu and win both raise.
 * Hide and show events stop the engine and silence sound while the application is in the
 * background.
 */
package com.am.arcanoid;

import com.am.arcanoid.game.Game;
import com.am.arcanoid.menu.AboutMenu;
import com.am.arcanoid.menu.HelpMenu;
import com.am.arcanoid.menu.MainMenu;
import com.am.arcanoid.menu.PauseMenu;
import com.am.arcanoid.menu.Resettable;
import com.am.arcanoid.menu.SoundButton;
import com.am.arcanoid.menu.WinMenu;
import com.am.ashamidlet.AshaMidlet;
import com.am.engine.Engine;
import com.am.engine.EngineScreen;
import com.am.engine.Event;
import com.am.engine.EventHandler;
import com.am.engine.FreeEngine;
import com.am.engine.LifetimeHandler;
import com.am.engine.SimpleEvent;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

import mobi.valtato.util.sound.SoundManager;

/**
 * AshaMIDlets final application
 */
public class Midlet extends AshaMidlet {

    /**
     * Raised only through the translation handlers in onCreate; the Game lifetime handler and the
     * menu-sound runnable listen for them.
     */
    private static final Event DISPOSE_GAME = new SimpleEvent("Dispose game");
    private static final Event SWITCH_TO_MENU_SOUND = new SimpleEvent("Switch to menu sound");

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * {@inheritDoc}
     */
    public void onCreate() {
        // Must run first: it fills Res.TEXT_ABOUT from the application properties before any menu
        // can read it.
        Res.init(this);
        final Engine engine = new FreeEngine(this, blocker);
        // Main menu and win both also raise DISPOSE_GAME, which the Game lifetime handler below
        // listens for; restart is mapped to a new-game event.
        engine.addTranslationHandler(Engine.EVENT_MAIN_MENU, DISPOSE_GAME);
        engine.addTranslationHandler(Engine.EVENT_WIN, DISPOSE_GAME);
        engine.addTranslationHandler(Engine.EVENT_RESTART, Engine.EVENT_NEW_GAME);
        // Pause and win both leave the game view, so both switch back to the menu music.
        engine.addTranslationHandler(Engine.EVENT_PAUSE, SWITCH_TO_MENU_SOUND);
        engine.addTranslationHandler(Engine.EVENT_WIN, SWITCH_TO_MENU_SOUND);
        // When the purchase blocker is shown during a game, the game is paused first.
        engine.addRunnableHandler(FreeEngine.EVENT_SHOW_BLOCKER,
                getGamePauseRunnable(engine));

        // After a purchase, a Resettable current screen is replaced by a fresh instance of its own
        // class; other screens stay as they are.
        engine.addRunnableHandler(FreeEngine.EVENT_PURCHASE,
                getPurchaseResizeRunnable(engine));

        engine.addLazyHandler(Engine.EVENT_MAIN_MENU, MainMenu.class);
        engine.addLazyHandler(Engine.EVENT_HELP, HelpMenu.class);
        engine.addLazyHandler(Engine.EVENT_ABOUT, AboutMenu.class);
        engine.addLazyHandler(Engine.EVENT_WIN, WinMenu.class);
        engine.addLazyHandler(Engine.EVENT_PAUSE, PauseMenu.class);
        engine.addHandler(new BackEventHandler());

        // Game is bound to three events: new game and resume on one side, DISPOSE_GAME on the
        // other.
        final EventHandler gameHandler = new LifetimeHandler(
                Engine.EVENT_NEW_GAME, Engine.EVENT_RESUME, DISPOSE_GAME, Game.class);
        engine.addHandler(gameHandler);

        engine.addRunnableHandler(Engine.EVENT_MUTE, getMuteFlipRunnable());

        // Added as a plain handler because it reacts to two events, hide and show.
        engine.addHandler(getHideShowHandler());
        engine.addRunnableHandler(SWITCH_TO_MENU_SOUND, getMenuSoundRunnable());

        engine.addRunnableHandler(Engine.EVENT_EXIT, getExitRunnable());

        // A second purchase handler: while the main menu is current, the main-menu event is raised
        // again so the menu is shown anew.
        engine.addRunnableHandler(FreeEngine.EVENT_PURCHASE, new Runnable() {

            public void run() {
                if (engine.getCurrent() instanceof MainMenu) {
                    engine.handleEvent(Engine.EVENT_MAIN_MENU);
                }
            }
        });

        // Created before the first screen is shown, since the menu-sound runnable uses
        // Mediator.soundManager.
        Mediator.soundManager = new SoundManager();
        Mediator.soundManager.setBGM("/snd/theme.mp3");
        Mediator.soundManager.resume();

        // Make the engine the visible Displayable, then open the main menu.
        Display.getDisplay(this).setCurrent(engine);
        engine.handleEvent(Engine.EVENT_MAIN_MENU);
    }

    private Runnable getExitRunnable() {
        return new Runnable() {

            public void run() {
                notifyDestroyed();
            }
        };
    }

    private Runnable getMenuSoundRunnable() {
        return new Runnable() {

            public void run() {
                // Game sets its own theme only when mixing is supported; otherwise this shared
                // manager carries the music and is resumed after leaving the game.
                if (!SoundManager.supportsMixing()) {
                    Mediator.soundManager.resume();
                }
            }
        };
    }

    private EventHandler getHideShowHandler() {
        return new EventHandler() {

            // Mute state saved at the last hide; false until the first hide, so a show without a
            // prior hide unmutes.
            boolean wasMuteEnabled;

            public void handleEvent(final Engine engine, final Event event) {
                if (event == Engine.EVENT_HIDE) {
                    // Remember the user's setting before forcing mute, so show restores it instead
                    // of always unmuting.
                    wasMuteEnabled = SoundManager.isMute();
                    SoundManager.setMute(true);
                    engine.stop();
                    // Only a running game is paused; other screens are just stopped.
                    if (engine.getCurrent() instanceof Game) {
                        engine.handleEvent(Engine.EVENT_PAUSE);
                    }
                } else if (event == Engine.EVENT_SHOW) {
                    SoundManager.setMute(wasMuteEnabled);
                    engine.start();
                }
            }
        };
    }

    private Runnable getMuteFlipRunnable() {
        return new Runnable() {

            public void run() {
                SoundButton.flip();
            }
        };
    }

    private Runnable getPurchaseResizeRunnable(final Engine engine) {
        return new Runnable() {

            public void run() {
                final EngineScreen current = engine.getCurrent();
                if (current instanceof Resettable) {
                    engine.setCurrentNewInstance(current.getClass());
                }
            }
        };
    }

    private Runnable getGamePauseRunnable(final Engine engine) {
        return new Runnable() {

            public void run() {
                if (engine.getCurrent() instanceof Game) {
                    engine.handleEvent(Engine.EVENT_PAUSE);
                }
            }
        };
    }

    /**
     * Maps the back key by the current screen's class: the main menu exits, the game pauses, any
     * other screen returns to the main menu.
     */
    private static class BackEventHandler implements EventHandler {

        private static final Hashtable map = new Hashtable();

        {
            map.put(MainMenu.class, Engine.EVENT_EXIT);
            map.put(Game.class, Engine.EVENT_PAUSE);
        }

        public void handleEvent(final Engine engine, final Event event) {
            if (event == Engine.EVENT_BACK) {
                // Lookup is by exact class, so a subclass of MainMenu or Game falls to the
                // main-menu default.
                final Event result = (Event) map.get(engine.getCurrent().getClass());
                if (result != null) {
                    engine.handleEvent(result);
                } else {
                    engine.handleEvent(Engine.EVENT_MAIN_MENU);
                }
            }
        }
    }
}
