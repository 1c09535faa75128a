/*
 * Holds localized texts, colors and fonts shared by the screens; init must be called with the
 * MIDlet before the about text is used.
 */
package com.am.arcanoid;

import com.am.activity.tools.L10n;
import com.am.blockapplib.utils.Settings;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * This class contains all game resources.
 */
public class Res {

    /**
     * Not final: null until init builds it from the MIDlet-Name, MIDlet-Version and MIDlet-Vendor
     * properties plus the EMAIL setting.
     */
    public static String TEXT_ABOUT;
    /**
     * Translated when the class is first loaded, so the language in effect at that moment is the
     * one kept.
     */
    public static final String TEXT_HELP = L10n.get("Help");
    public static final String TEXT_LOSE = L10n.get("Game Over");
    public static String TEXT_YOUR_SCORE = L10n.get("Your score");
    public static String TEXT_NEW_HIGH_SCORE = L10n.get("It is the new high score!");
    public static String TEXT_MAX_SCORE = L10n.get("Current high score is ");
    /**
     * Both colors are white (0xFFFFFF as RGB).
     */
    public static final int COLOR_TEXT = 0xFFFFFF;
    public static final int COLOR_SCORE = 0xFFFFFF;
    public static final Font FONT_INFO = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font FONT_GAMEOVER = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_LARGE);
    public static final Font FONT_SCORE = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_PLAIN, Font.SIZE_LARGE);

    private Res() {
    }

    /**
     * initialize values with appropriate language
     */
    public static void init(final MIDlet midlet) {
        TEXT_ABOUT = midlet.getAppProperty("MIDlet-Name") + " v" + midlet.getAppProperty("MIDlet-Version") + "\n"
                + L10n.get("Developer") + ": " + midlet.getAppProperty("MIDlet-Vendor") + "\n"
                + L10n.get("Feedback and bugreports") + ": " + Settings.getString("EMAIL");
    }

}
