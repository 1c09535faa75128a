/*
 * Text component that wraps its text into lines no wider than a set width and draws them stacked
 * one font height apart. Any change to text, font or width reruns updateText. That method splits
 * the text with Strings.parseString, then recomputes height as line count times font height and
 * the reported width as the widest line. It consumes no pointer input and keeps its own position
 * and visibility.
 */
package com.am.component;

import com.valtato.util.Strings;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MultilineLabel implements Component {

    private static final char[] FORCE_SEPARATORS = "\n".toCharArray();

    /**
     * Character groups passed to Strings.parseString after the forced ones: whitespace first,
     * punctuation second.
     */
    private static final char[][] SEPARATORS = { "\t\r ".toCharArray(), ".;,:?@".toCharArray(), };

    private String sourceText;
    private String[] lines;
    private Font font;
    /**
     * The wrap limit handed to parseString. getWidth returns minWidth, not this value.
     */
    private int width;
    private int height;
    private int x;
    private int y;
    private boolean visible = true;
    private int textColor = 0;
        /**
         * Pixel width of the widest wrapped line, recomputed on every updateText.
         */
        private int minWidth;

    public MultilineLabel(final Font font, final int width, final String text) {

        this.font = font;
        this.sourceText = nonNullString(text);

        // Goes through setWidth so the negative check runs and lines, height and minWidth are
        // filled in. font and sourceText must be set before it.
        setWidth(width);
    }

    public MultilineLabel(final Font font, final int width) {

        this(font, width, "");
    }

    public MultilineLabel(final int width, final String text) {

        this(Font.getDefaultFont(), width, text);
    }

    public MultilineLabel(final int width) {

        this(width, "");
    }

    private void updateText() {

        this.lines = Strings.parseString(this.sourceText, this.width, this.font,
                FORCE_SEPARATORS, SEPARATORS);
        // Example: three lines in a font 12 pixels high give a height of 36.
        this.height = this.lines.length * this.font.getHeight();

        calculateMinWidth();
    }

    public void setText(final String text) {

        this.sourceText = nonNullString(text);

        updateText();
    }

    public void setFont(final Font font) {

        this.font = font;

        updateText();
    }

    public void setPosition(final int x, final int y) {

        this.x = x;
        this.y = y;
    }

    public void setWidth(final int width) {

        if (width < 0) {

            throw new IllegalArgumentException("Width can't be negative");
        }

        this.width = width;

        updateText();
    }

    public void setColor(int textColor) {

        this.textColor = textColor;
    }

    public String getText() {

        return this.sourceText;
    }

    public Font getFont() {

        return this.font;
    }

    /**
     * Returns a width of the the widest line of text.
     * 
     * @see #getMinWidth()
     */
    public int getWidth() {

        return this.minWidth;
    }

    /**
     * Returns a width of the the widest line of text. This is the same as {@link #getWidth()}.
     * 
     * @see #getWidth()
     */
    public int getMinWidth() {

        return this.minWidth;
    }
    
    private void calculateMinWidth() {
            
        int acc = 0;
        for(int i = 0; i < this.lines.length; i++) {

            // Measures each line with the current font. An empty line array leaves minWidth at 0.
            acc = Math.max(this.font.stringWidth(this.lines[i]), acc);
        }
        this.minWidth = acc;
    }

    public int getHeight() {

        return this.height;
    }

    public int getX() {

        return this.x;
    }

    public int getY() {

        return this.y;
    }

    public int getTextColor() {

        return this.textColor;
    }

    public void paint(final Graphics g) {

        if(!isVisible()) {
                
            return;
        }

        g.setFont(this.font);
        g.setColor(this.textColor);

        int lineY = this.y;
        // Each line starts at x, and lineY steps down by the font height, matching the height from
        // updateText.
        for (int line = 0; line < this.lines.length; ++line) {

            g.drawString(this.lines[line], this.x, lineY, Graphics.LEFT | Graphics.TOP);
            lineY += this.font.getHeight();
        }
    }

    private String nonNullString(final String text) {
        
        // Null becomes the empty string, so sourceText and getText never hold null.
        return text == null ? "" : text;
    }

    public boolean pointerPressed(int x, int y) {

        // Returning false lets a containing Container keep offering the event to handlers beneath.
        return false;
    }

    public boolean pointerReleased(int x, int y) {

        return false;
    }

    public boolean pointerDragged(int x, int y) {

        return false;
    }
    
    /**
     * @return visibility status
     */
    public boolean isVisible() {

        return visible;
    }

    /**
     * Sets the visibility status.
     */
    public void setVisible(final boolean visible) {

        this.visible = visible;
    }

}
