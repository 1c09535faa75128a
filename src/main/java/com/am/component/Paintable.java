package com.am.component;

import javax.microedition.lcdui.Graphics;

/**
 * Something that draws itself.
 */
public interface Paintable {

    public void paint(Graphics g);
}
