package com.am.activity.tools;

import com.am.blockapplib.utils.UiSettings;

/**
 * Texts in the phone's language.
 */
public class L10n {

    private L10n() {
    }

    /**
     * The text from the strings file of the phone's locale, or the key itself where the file has
     * none.
     */
    public static String get(String key) {
        final String text = UiSettings.getString(key);
        return text.equals(" ") ? key : text;
    }
}
