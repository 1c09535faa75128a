package com.valtato.util;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class Strings {

    private Strings() {
    }

    /**
     * Breaks the text into lines no wider than width. A line always ends at a forced separator,
     * which is dropped. A line that would be too wide ends at a blank of the first separator group
     * just past the part that fits, which is dropped, or else after the last separator that fits,
     * the groups tried in their order, or else inside the word. Every line holds at least one
     * character.
     */
    public static String[] parseString(String text, int width, Font font, char[] forceSeparators,
            char[][] separators) {
        final Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || contains(forceSeparators, text.charAt(i))) {
                breakLine(text.substring(start, i), width, font, separators, lines);
                start = i + 1;
            }
        }
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    private static void breakLine(String text, int width, Font font, char[][] separators, Vector lines) {
        while (font.stringWidth(text) > width && text.length() > 1) {
            int fits = 1;
            while (fits < text.length() && font.substringWidth(text, 0, fits + 1) <= width) {
                fits++;
            }
            int end = 0;
            int next = 0;
            if (separators.length > 0 && contains(separators[0], text.charAt(fits))) {
                end = fits;
                next = fits + 1;
            }
            for (int group = 0; group < separators.length && end == 0; group++) {
                for (int i = fits; i > 0 && end == 0; i--) {
                    if (contains(separators[group], text.charAt(i - 1))) {
                        end = next = i;
                    }
                }
            }
            if (end == 0) {
                end = next = fits;
            }
            lines.addElement(text.substring(0, end));
            text = text.substring(next);
        }
        lines.addElement(text);
    }

    private static boolean contains(char[] chars, char c) {
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == c) {
                return true;
            }
        }
        return false;
    }
}
