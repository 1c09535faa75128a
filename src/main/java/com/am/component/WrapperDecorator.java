package com.am.component;

/**
 * Decorator that simply wraps another component.
 */
public class WrapperDecorator extends SimpleComponentDecorator {

    public void setContent(Component content) {
        super.setContent(content);
    }
    
    
}
