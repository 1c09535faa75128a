/*
 * A component that carries a Runnable action, which ButtonDecorator runs on pointer release.
 */
package com.am.component;

public interface Button extends Component {

    public void setAction(Runnable action);

    public Runnable getAction();
}
