/*
 * Tests the blocker library on the shared emulator, set to a German locale. It covers the settings
 * and UI settings lookups, Time parsing and printing, and the timers of the purchase form. The
 * timer test builds its own BlockerView with a plain Payment and logs the listener calls. It then
 * polls the display until the form appears and watches the form's third item count down and turn
 * into a Cancel item. The private readFile method is called by reflection to load an extra lines
 * file into both settings stores.
 */
package com.am.blockapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.am.arcanoid.Phone;
import com.am.asha_inapp.Payment;
import com.am.blockapplib.main.BlockerListener;
import com.am.blockapplib.main.BlockerView;
import com.am.blockapplib.utils.Settings;
import com.am.blockapplib.utils.Time;
import com.am.blockapplib.utils.UiSettings;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The blocker library: settings, texts, times and the timers of the purchase form.
 */
public class BlockerTest {

    @BeforeClass
    public static void germanPhone() throws Exception {
        // There is no German strings file, so the English one serves.
        System.setProperty("microedition.locale", "de-DE");
        // The property is set before Phone.start, which launches the emulator only the first time
        // in a JVM.
        Phone.start();
    }

    @Test
    public void settingsAndTextsComeFromTheirFiles() throws Exception {
        assertEquals("TRUE", Settings.getString("BLOCKER_ENABLED"));
        // A missing key gives a single blank, not null. A value that is not a number reads as 0,
        // and its font is medium.
        assertEquals(" ", Settings.getString("MISSING"));
        assertEquals("feedback@example.com", Settings.getLocalizedString("EMAIL"));
        assertEquals(0, Settings.getInt("EMAIL"));
        assertEquals(Font.SIZE_MEDIUM, Settings.getFont("EMAIL").getSize());

        assertEquals("Buy", UiSettings.getString("BLOCKER_BUY_BTN_TEXT"));
        assertEquals(Font.SIZE_LARGE, UiSettings.getFont("BLOCKER_BUY_BTN_FONT").getSize());
        assertEquals(" ", UiSettings.getString("MISSING"));

        // A one-letter key and a line without a separator do not stop the reading.
        read(new Settings());
        read(new UiSettings());
        assertEquals("one", Settings.getString("A"));
        assertEquals("two", UiSettings.getString("B"));
        assertEquals(" ", UiSettings.getString("NOSEPARATOR"));
    }

    private static void read(Object settings) throws Exception {
        final Method readFile = settings.getClass().getDeclaredMethod("readFile", String.class);
        readFile.setAccessible(true);
        readFile.invoke(settings, "/com/am/blockapplib/lines.txt");
    }

    @Test
    public void timesReadAndPrintHoursMinutesAndSeconds() {
        // 3725.9 seconds is cut to 3725 and printed without leading zeros: 1 hour, 2 minutes, 5
        // seconds.
        assertEquals("1:2:5", new Time(3725.9f).toString());
        assertEquals(3725, new Time("1:02:05").toSeconds());
        // Two parts are minutes and seconds, so 125 seconds gives 125000 ms. A single part is
        // seconds only and is printed as 0:0:90, without carrying into minutes.
        assertEquals(125000, new Time("2:05").toMilliSeconds());
        assertEquals("0:0:90", new Time("90").toString());
        try {
            // More than three parts are rejected.
            new Time("1:2:3:4");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theBlockTimerShowsTheFormAndTheCountdownThenCancel() throws Exception {
        final StringBuffer log = new StringBuffer();
        final BlockerView blocker = new BlockerView(Phone.midlet, new Payment());
        blocker.setBlockerListener(new BlockerListener() {
            public void onAppUnlock() {
                log.append("unlock;");
            }

            public void onBlockerShow() {
                log.append("show;");
            }

            public void onBlockerHide() {
                log.append("hide;");
            }
        });
        blocker.setBlockTime(1);
        // The cancel period of 2000 shows as a countdown starting at 0:0:2.
        blocker.setShowCancelPeriod(2000);
        final Display display = Display.getDisplay(Phone.midlet);
        blocker.init();
        for (int i = 0; i < 100 && !(display.getCurrent() instanceof Form); i++) {
            Thread.sleep(20);
        }
        final Form form = (Form) display.getCurrent();
        assertEquals("show;", log.toString());
        assertEquals("Full version", form.getTitle());
        assertEquals(3, form.size());
        final StringItem countdown = (StringItem) form.get(2);
        assertEquals("0:0:2", countdown.getText());

        for (int i = 0; i < 150 && countdown.getText().equals("0:0:2"); i++) {
            Thread.sleep(20);
        }
        assertEquals("0:0:1", countdown.getText());
        // The wait ends once the countdown item is replaced; the form still has three items.
        for (int i = 0; i < 150 && form.get(2) == countdown; i++) {
            Thread.sleep(20);
        }
        assertEquals(3, form.size());
        assertEquals("Cancel", ((StringItem) form.get(2)).getText());

        // Cancel gives the display back to the engine and fires only onBlockerHide; with the plain
        // Payment the app is not unlocked.
        blocker.commandAction((Command) Phone.get(blocker, "cancelCommand"), form.get(2));
        Phone.sync();
        assertSame(Phone.engine, display.getCurrent());
        assertEquals("show;hide;", log.toString());
        assertTrue(!blocker.isPurchased());
    }
}
