/*
 * Checks that the MIDlet ends in two ways: through a tap on the main menu's bottom-right button,
 * and through the engine's back command. Phone.midlet is cleared between the two halves because
 * Phone.start returns early while it is set, so clearing it makes start launch the MIDlet again.
 */
package com.am.arcanoid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Close, and Back on the main menu, end the MIDlet.
 */
public class ExitTest {

    @Test
    public void closeAndBackOnTheMainMenuExit() throws Exception {
        Phone.start();
        final DisplayAccess display = MIDletBridge.getMIDletAccess(Phone.midlet).getDisplayAccess();
        // The point is the right column, 256 pixels below the top of the content area.
        display.pointerPressed(216, Phone.TOP + 256);
        display.pointerReleased(216, Phone.TOP + 256);
        // Polls up to 100 times, 20 ms apart, until the MIDlet's context has gone.
        for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(Phone.midlet) != null; i++) {
            Thread.sleep(20);
        }
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));

        Phone.midlet = null;
        Phone.start();
        assertNotNull(MIDletBridge.getMIDletContext(Phone.midlet));
        Phone.engine.commandAction((Command) Phone.get(Phone.engine, "backCommand"), Phone.engine);
        // The assert comes straight after the call, so the back command is expected to end the
        // MIDlet inside commandAction.
        assertNull(MIDletBridge.getMIDletContext(Phone.midlet));
    }
}
