/*
 * Holds children in two lists: one painted in insertion order and one offered pointer events in
 * reverse order, so the last child added is drawn on top and asked first. Children work in
 * coordinates relative to the container. paint translates the Graphics by the container's
 * position, and the pointer methods subtract it before dispatch. Mutators synchronize on the
 * container, and removal builds a new Vector rather than editing the one a running paint or
 * dispatch loop may hold.
 */
package com.am.component;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Container extends SimpleComponent {

    /**
     * Painted in index order. Any Paintable may be added here, not only components.
     */
    protected Vector paintables = new Vector();
    /**
     * Dispatched from the last index down, and the first handler returning true ends the search.
     */
    protected Vector pointerHandlers = new Vector();
    private boolean visible = true;

    public Container() {
    }

    public Container(final int width, final int height) {
        
        setSize(width, height);
    }

    /**
     * Registers the child in both lists, whereas addPaintable and addPointerHandler each register
     * one role only.
     */
    public void add(final Component child) {

        addPaintable(child);
        addPointerHandler(child);
    }

    public final void addComponent(final Component component) {
        
        add(component);
    }

    public final boolean removeComponent(final Component component) {
        
        return remove(component);
    }

    public synchronized boolean remove(final Component child) {
       
        final boolean res1 = removePointerHandler(child);
        final boolean res2 = removePaintable(child);
        // True only when the child was found in both lists.
        return res1 && res2;
    }

    public final void removeAllComponents() {
        
        removeChildren();
    }

    public synchronized void removeChildren() {
       
        // Fresh Vectors rather than clearing in place, so loops that already hold the old
        // references finish undisturbed.
        paintables = new Vector();
        pointerHandlers = new Vector();
    }

    public final void addPaintable(final Paintable paintable) {

        synchronized (this) {

            paintables.addElement(paintable);
        }
    }

    public final boolean removePaintable(final Paintable paintable) {

        synchronized (this) {

            Vector newPaintables = new Vector();
            final boolean result = copyToVectorWithout(paintables, newPaintables, paintable);
            paintables = newPaintables;
            return result;
        }
    }

    public final void addPointerHandler(final PointerHandler pointerHandler) {

        synchronized (this) {

            pointerHandlers.addElement(pointerHandler);
        }
    }

    public final boolean removePointerHandler(final PointerHandler pointerHandler) {

        synchronized (this) {

            Vector newPointerHandlers = new Vector();
            final boolean result = copyToVectorWithout(pointerHandlers, newPointerHandlers, pointerHandler);
            pointerHandlers = newPointerHandlers;
            return result;
        }
    }

    public void paint(final Graphics g) {

        if (!isVisible()) {
            return;
        }

        g.translate(getX(), getY());
        // The field is read once and the size cached, so a concurrent removal that swaps in a new
        // Vector does not alter this loop.
        Vector p = this.paintables;
        for (int i = 0, n = p.size(); i < n; ++i) {

            Paintable paintable = (Paintable) p.elementAt(i);
            paintable.paint(g);
        }
        // Undoes the translation so the caller's origin is restored for whatever it paints next.
        g.translate(-getX(), -getY());
    }

    public boolean pointerDragged(int x, int y) {

        if (!isVisible()) {
            return false;
        }

        // Converts to container-local coordinates. A press at (50, 40) on a container at (10, 10)
        // reaches children as (40, 30).
        x -= getX();
        y -= getY();

        Vector phs = this.pointerHandlers;
        // Reverse order, so the child painted last, and therefore on top, gets the event first.
        for (int i = phs.size() - 1; i >= 0; --i) {

            PointerHandler h = (PointerHandler) phs.elementAt(i);
            final boolean result = h.pointerDragged(x, y);
            if (result) {
                return true;
            }
        }

        return false;
    }

    public boolean pointerPressed(int x, int y) {

        if (!isVisible()) {
            return false;
        }

        x -= getX();
        y -= getY();

        Vector phs = this.pointerHandlers;
        for (int i = phs.size() - 1; i >= 0; --i) {

            PointerHandler h = (PointerHandler) phs.elementAt(i);
            final boolean result = h.pointerPressed(x, y);
            if (result) {
                return true;
            }
        }

        return false;
    }

    public boolean pointerReleased(int x, int y) {

        if (!isVisible()) {
            return false;
        }

        x -= getX();
        y -= getY();

        Vector phs = this.pointerHandlers;
        for (int i = phs.size() - 1; i >= 0; --i) {

            PointerHandler h = (PointerHandler) phs.elementAt(i);
            final boolean result = h.pointerReleased(x, y);
            if (result) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares by identity and drops every occurrence of exclude. Returns true when at least one
     * element was dropped.
     */
    private static boolean copyToVectorWithout(final Vector from, final Vector to, final Object exclude) {

        boolean result = false;
        for (int i = 0, n = from.size(); i < n; ++i) {

            Object element = from.elementAt(i);
            if(element == exclude) {
                result = true;
                continue;
            }
            to.addElement(element);
        }

        return result;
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
