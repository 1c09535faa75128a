/*
 * Simulates a finished purchase by giving the app's blocker a payment manager that reports every
 * product paid, then starting the blocker with a short block time. The wait loop ends when the
 * engine replaces the main menu with one rebuilt at the full 320 pixel height, without the ad
 * strip. Two forced wins then check that the game goes on to the third level instead of showing
 * the blocker. The game is paused at the end.
 */
package com.am.arcanoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.arcanoid.game.Game;
import com.am.arcanoid.menu.MainMenu;
import com.am.asha_inapp.Payment;
import com.am.blockapplib.main.BlockerView;
import com.am.engine.Engine;

import org.junit.Test;

/**
 * Once the purchase is reported the banner goes and the third level can be played.
 */
public class PurchaseTest {

    /** The billing service as it answers after a purchase; only tests make it. */
    static class PaidPayment extends Payment {
        /**
         * Answers true for any product.
         */
        public boolean isPaid(String product) {
            return true;
        }
    }

    @Test
    public void thePurchaseRemovesTheBannerAndUnlocksTheThirdLevel() throws Exception {
        Phone.start();
        final Object menu = Phone.current();
        final BlockerView blocker = (BlockerView) Phone.get(Phone.midlet, "blocker");
        Phone.field(blocker, "paymentMgr").set(blocker, new PaidPayment());
        blocker.setBlockTime(1);
        blocker.init();
        for (int i = 0; i < 150 && Phone.current() == menu; i++) {
            Thread.sleep(20);
        }
        assertEquals(320, Phone.engine.getContentHeight());
        assertEquals(0, Phone.engine.getContentY());
        assertTrue(Phone.current() instanceof MainMenu);
        assertNotSame(menu, Phone.current());
        assertEquals(320, ((MainMenu) Phone.current()).getActivityHeight());
        // The point (5, 10) was in the ad strip and now shows menu content.
        assertTrue(Phone.pixel(5, 10) != 0x808080);

        // Without the strip, the bottom row moves down by TOP, from 256 to 296.
        Phone.tap(120, 296);
        final Game game = (Game) Phone.current();
        for (int level = 1; level <= 2; level++) {
            final Object model = Phone.get(game, "levelModel");
            Phone.field(model, "haveWon").setBoolean(model, true);
            Phone.frames(1);
        }
        assertSame(game, Phone.current());
        // levelNumber counts from 0, so after two wins 2 is the third level, not yet won.
        assertEquals(Integer.valueOf(2), Phone.get(game, "levelNumber"));
        assertEquals(Boolean.FALSE, Phone.get(Phone.get(game, "levelModel"), "haveWon"));
        Phone.engine.handleEvent(Engine.EVENT_PAUSE);
    }
}
