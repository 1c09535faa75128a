/*
 * Bit flags naming which point of a component a given position refers to. They are combined with |
 * and read back by Components.setPosition through the two masks.
 */
package com.am.component;

public class Anchor {

    /**
     * CENTER is zero, so it adds no bit. CENTER_TOP equals TOP and LEFT_CENTER equals LEFT, and a
     * missing bit on an axis means centred on that axis.
     */
    public final static int CENTER =        0;
    public final static int LEFT  =         1;
    public final static int RIGHT =         2;
    public final static int TOP =           4;
    public final static int BOTTOM =        8;

    public final static int LEFT_TOP =      LEFT | TOP;
    public final static int RIGHT_TOP =     RIGHT | TOP;
    public final static int CENTER_TOP =    CENTER | TOP;

    public final static int LEFT_CENTER =   LEFT | CENTER;
    public final static int RIGHT_CENTER =  RIGHT | CENTER;

    public final static int LEFT_BOTTOM =   LEFT | BOTTOM;
    public final static int RIGHT_BOTTOM =  RIGHT | BOTTOM;
    public final static int CENTER_BOTTOM = CENTER | BOTTOM;

    /**
     * Because CENTER is zero, each mask is just its two side bits (3 and 12).
     * Components.setPosition rejects any value holding both bits of one mask.
     */
    public final static int MASK_HORIZONTAL = CENTER | LEFT | RIGHT;
    public final static int MASK_VERTICAL =   CENTER | TOP | BOTTOM;

    private Anchor() {}

}
