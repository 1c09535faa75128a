/*
 * Single-line text component whose size follows its text and font. setText and setFont recompute
 * width as the font's width of the whole string and height as the font height. It paints from its
 * top-left corner in its own colour and keeps its own visibility flag.
 */
package com.am.component;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Label extends SimpleComponent {

    /**
     * Colour in the 0xRRGGBB form that Graphics.setColor takes; it starts black.
     */
    private int color = 0;
    private Font font;
    private String text = "";
    private boolean visible = true;

    public Label(final String text) {

        this(Font.getDefaultFont(), text);
    }

    public Label(final Font font, final String text) {

        this.font = font;
        // Goes through setText so the initial size is computed. The font must already be set
        // because updateSize reads it.
        setText(text);
    }

    public int getColor() {

        return color;
    }

    public Font getFont() {

        return font;
    }

    public String getText() {

        return text;
    }

    public void setColor(final int color) {

        this.color = color;
    }

    public void setFont(final Font font) {

        this.font = font;
        updateSize();
    }

    private void updateSize() {

        // Depends on both the current font and the text, which is why setFont and setText each
        // call it.
        setSize(this.font.stringWidth(this.text), this.font.getHeight());
    }

    public void setText(final String text) {

        this.text = text;
        updateSize();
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

    public void paint(Graphics g) {

        if (!visible) {
            return;
        }

        g.setColor(color);
        g.setFont(font);
        // LEFT | TOP anchoring makes getX and getY the top-left corner of the drawn text, matching
        // the size from updateSize.
        g.drawString(text, getX(), getY(), Graphics.LEFT | Graphics.TOP);
    }

}
