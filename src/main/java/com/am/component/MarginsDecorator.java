/*
 * Adds margins around a wrapped component by reporting bounds larger than the content's. getX and
 * getY step outward by the left and top margins, and getWidth and getHeight add both margins on
 * each axis. setPosition takes the outer corner and moves the content inward, so getX and getY
 * read back what was passed. setMargins keeps that outer corner fixed while the margins change.
 */
package com.am.component;

/**
 * Creates margins using contents real position and size. Don't manually set contents size or
 * position.
 */
public class MarginsDecorator extends SimpleComponentDecorator {

    private int left;
    private int right;
    private int top;
    private int bottom;
    
    public MarginsDecorator(final int marginLeft, final int marginRight, final int marginTop, final int marginBottom) {
        
       setMarginValues(marginLeft, marginRight, marginTop, marginBottom);
    }

    public MarginsDecorator() {
    }

    public MarginsDecorator(final Component content, final int marginLeft, final int marginRight, final int marginTop,
            final int marginBottom) {

        super(content);
        setMarginValues(marginLeft, marginRight, marginTop, marginBottom);
    }

    public MarginsDecorator(final Component content, final int marginHorizontal, final int marginVertical) {

        super(content);
        setMarginValues(marginHorizontal, marginHorizontal, marginVertical, marginVertical);
    }

    /**
     * Only stores the values and, unlike setMargins, does not move the content, which suits the
     * constructors.
     */
    private void setMarginValues(int left, int right, int top, int bottom){
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
    
    public MarginsDecorator(Component content) {
        super(content);
    }

    public void setPosition(final int x, final int y) {

        // Example: with left 5 and top 3, setPosition(10, 20) puts the content at (15, 23), and
        // getX and getY return 10 and 20.
        super.setPosition(x + left, y + top);
    }

    /*
     * widgets size calculations
     */
    public int getHeight() {

        // Content 12 high with top 3 and bottom 2 reports 17.
        return super.getHeight() + bottom + top;
    }

    public int getWidth() {

        return super.getWidth() + left + right;
    }

    public int getY() {

        return super.getY() - top;
    }

    public int getX() {

        return super.getX() - left;
    }

    public void setMargins(final int left, final int right, final int top, final int bottom) {

        // The outer corner is read with the old margins, then reapplied after they change, so the
        // content shifts by the difference in left and top.
        final int x = getX();
        final int y = getY();
        setMarginValues(left, right, top, bottom);
        setPosition(x, y);
    }

    public void setMargins(final int horizontal, final int vertical) {
        
        setMargins(horizontal, horizontal, vertical, vertical);
    }
    
    public int getLeftMargin() {
        
        return left;
    }

    public int getRightMargin() {
        
        return right;
    }

    public int getTopMargin() {
        
        return top;
    }

    public int getBottomMargin() {
        
        return bottom;
    }
}
