/*
 * A MultilineLabel sits inside a ScrollPane, and the pane is handed to SimpleComponentDecorator as
 * its content. The setters reach the label for text and text colour, and the pane for scroll bar
 * colour and size.
 */
package com.valtato.util;

import com.am.component.MultilineLabel;
import com.am.component.ScrollPane;
import com.am.component.SimpleComponentDecorator;

import javax.microedition.lcdui.Font;

/**
 * Word-wrapped text in a pane of a fixed size that scrolls by dragging.
 */
public class ScrollText extends SimpleComponentDecorator {

    private final MultilineLabel label;
    private final ScrollPane pane;

    public ScrollText(Font font, int width, int height, String text) {
        label = new MultilineLabel(font, width, text);
        pane = new ScrollPane(label);
        pane.setSize(width, height);
        setContent(pane);
    }

    public ScrollText(Font font, int x, int y, int width, int height) {
        // The label starts with the empty string, and the position is set only after the pane has
        // its size.
        this(font, width, height, "");
        setPosition(x, y);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setTextColor(int color) {
        label.setColor(color);
    }

    public void setScrollColor(int color) {
        pane.setScrollBarColor(color);
    }

    /**
     * The text wraps at the new width.
     */
    public void setSize(int width, int height) {
        label.setWidth(width);
        pane.setSize(width, height);
    }
}
