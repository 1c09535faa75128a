/*
 * Base decorator that forwards every Component call to a wrapped component, so subclasses override
 * only what they change. Null content is replaced by the shared NullComponent instance so the
 * forwarding methods need no null checks. getContent turns that instance back into null for
 * callers.
 */
package com.am.component;

import javax.microedition.lcdui.Graphics;

    public class SimpleComponentDecorator implements Component {

    /**
     * Starts as the NullComponent, so a decorator built without content still has a target to
     * forward to.
     */
    private Component content = NullComponent.getInstance();

    public SimpleComponentDecorator() {
    }

    public SimpleComponentDecorator(final Component content) {
        
        setContent(content);
    }

    /**
     * Get decorated content
     */
    protected Component getContent() {
       
        final Component content = this.content;
        // Any NullComponent, not only the shared instance, reads back as null.
        if(content instanceof NullComponent) {
            
            return null;
        }
        return content;
    }

    /**
     * Set content to decorate
     */
    protected void setContent(final Component content) {
        
        if(content == null) {
            
            this.content = NullComponent.getInstance();
        } else {
            
            this.content = content;
        }
    }

    public int getX() {

        return this.content.getX();
    }

    public int getY() {

        return this.content.getY();
    }

    public int getWidth() {

        return this.content.getWidth();
    }

    public int getHeight() {

        return this.content.getHeight();
    }

    public void setPosition(final int x, final int y) {

        this.content.setPosition(x, y);
    }

    public void paint(final Graphics g) {

        this.content.paint(g);
    }

    public boolean pointerPressed(int x, int y) {

        return this.content.pointerPressed(x, y);
    }

    public boolean pointerReleased(int x, int y) {

        return this.content.pointerReleased(x, y);
    }

    public boolean pointerDragged(int x, int y) {

        return this.content.pointerDragged(x, y);
    }

    /**
     * @return visibility status
     */
    public boolean isVisible() {

        return this.content.isVisible();
    }

    public void setVisible(final boolean visible) {

        // Visibility belongs to the content, and the decorator keeps no flag of its own.
        // Subclasses such as ButtonDecorator therefore see the content's visibility through
        // isVisible.
        this.content.setVisible(visible);
    }
}
