/*
 * Wraps a component so that a pointer release inside its bounds runs an action, while a press or
 * drag inside the bounds is consumed without effect. Bounds and visibility come from the decorated
 * content through the superclass.
 */
package com.am.component;

public class ButtonDecorator extends SimpleComponentDecorator implements Button {

    private Runnable action;

    public ButtonDecorator() {
    }

    public ButtonDecorator(Component content) {
        super(content);
    }

    public ButtonDecorator(Runnable action) {
        this.action = action;
    }

    public ButtonDecorator(Runnable action, Component content) {
        super(content);
        this.action = action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public Runnable getAction() {
        return action;
    }

    public boolean pointerPressed(int x, int y) {

        return isVisible()
                && Components.contains(this, x, y);
    }

    public boolean pointerReleased(int x, int y) {

        if (!isVisible()) {
            return false;
        }

        final boolean contains = Components.contains(this, x, y);
        if (!contains) {
            return false;
        }

        // The field is read once into a local, so a setAction between the null check and the call
        // cannot change what gets run.
        final Runnable action = this.action;
        if (action != null) {
            action.run();
        }

        // Returns true even when there is no action, so the release is consumed and a Container
        // stops offering it to handlers beneath.
        return true;
    }

    public boolean pointerDragged(int x, int y) {

        return isVisible()
                && Components.contains(this, x, y);
    }
}
