/*
 * Shows a viewport onto a larger component, scrolling it by pointer drags and drawing thin
 * proportional scroll bars. viewX and viewY are the content offset shown at the pane's top-left
 * corner, clamped between 0 and content size minus pane size. paint optionally clips to the pane,
 * translates so the content draws shifted by the viewport, then draws the bars in pane
 * coordinates. Pointer events are converted to content coordinates the same way. A press records a
 * capture point, and each drag scrolls by the distance moved since the last capture.
 */
package com.am.component;

import javax.microedition.lcdui.Graphics;

public final class ScrollPane extends SimpleComponent {

	private static final int SCROLL_BAR_H_OFFSET = 2;
	private static final int SCROLL_BAR_V_OFFSET = 2;
	private static final int SCROLL_BAR_WIDTH = 3;
	private static final int SCROLL_BAR_HEIGHT = 3;

	private boolean showHScrollbar = true;
	private boolean showVScrollbar = true;
	private boolean cutoff = true;

	private boolean dragged = false;
	private int xCaptured;
	private int yCaptured;
	private int scrollBarColor = 0;

	private final Component content;

	private int viewX;
	private int viewY;

	public ScrollPane(final Component contents) {
            this.content = contents;
	}

	public int getViewX() {

		return viewX;
	}

	public int getViewY() {

		return viewY;
	}

	private void setViewPortPosition(final int viewX, final int viewY) {

		// Example: content 300 wide in a 100-wide pane, a request of 250 clamps to 200. Content
		// narrower than the pane gives a negative upper bound, which the outer max turns into 0.
		this.viewX = Math.max(Math.min(viewX, content.getWidth() - getWidth()), 0);
		this.viewY = Math.max(Math.min(viewY, content.getHeight() - getHeight()), 0);
	}

        public void setSize(final int width, final int height) {

            if(width <= 0 || height <= 0)
                throw new IllegalArgumentException();
            
            super.setSize(width, height);
        }
        
        public void setShowScrollbars(final boolean showHScrollbar, final boolean showVScrollbar) {
            
            this.showHScrollbar = showHScrollbar;
            this.showVScrollbar = showVScrollbar;
        }
        
	public int getScrollBarColor() {

		return scrollBarColor;
	}

	public void setScrollBarColor(int scrollBarColor) {

		this.scrollBarColor = scrollBarColor;
	}

	public boolean isCutoff() {

		return cutoff;
	}

	public void setCutoff(final boolean cutoff) {

		this.cutoff = cutoff;
	}

	public void paint(final Graphics g) {

		final int oldClipX = g.getClipX();
		final int oldClipY = g.getClipY();
		final int oldClipWidth = g.getClipWidth();
		final int oldClipHeight = g.getClipHeight();

		if(cutoff) {
			
			// clipRect intersects with the current clip rather than replacing it. The previous
			// clip saved above is restored at the end.
			g.clipRect(getX(), getY(), getWidth(), getHeight());
		}
		
		// Example: a pane at (10, 10) with viewY 50 draws content y 50 at screen y 10.
		g.translate(getX() - viewX, getY() - viewY);
		content.paint(g);
		g.translate(-getX() + viewX, -getY() + viewY);

		// Drawn after the translation is undone, so the bars use the pane's own coordinates and
		// sit over the content.
		paintVScrollbar(g);
		paintHScrollbar(g);

		g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
	}
	
	public boolean pointerDragged(int x, int y) {
		
		// Positions outside the pane are ignored only when cutoff is on; with it off, drags
		// anywhere scroll and are forwarded.
		if(cutoff && (x < getX() || x > getX() + getWidth() || y < getY() || y > getY() + getHeight())) {
			
			return false;
		}
		
		// Scrolls only when the content overflows on some axis. Dragging from y 100 to y 90 adds
		// 10 to viewY, moving the content up. The capture point then moves to 90, so the next drag
		// measures from there.
		if ((getWidth() < content.getWidth() || getHeight() < content.getHeight())) {

			dragged = true;

			setViewPortPosition(getViewX() + xCaptured - x, getViewY() + yCaptured - y);
			setCapturePoint(x, y);
		}

		// Converted after scrolling, so the content sees coordinates for the updated viewport.
		x += viewX - getX();
		y += viewY - getY();
		return content.pointerDragged(x, y);
	}

	public boolean pointerPressed(int x, int y) {

		// Captured before the bounds check, so a press outside the pane still sets the start point
		// for later drags.
		setCapturePoint(x, y);
		if(cutoff && (x < getX() || x > getX() + getWidth() || y < getY() || y > getY() + getHeight())) {
			
			return false;
		}

		x += viewX - getX();
		y += viewY - getY();
		return content.pointerPressed(x, y);
	}

	public boolean pointerReleased(int x, int y) {

		// After a scrolling drag, the release applies the last movement and is consumed without
		// reaching the content, so the content gets no release for it.
		if (dragged) {

			setViewPortPosition(getViewX() + xCaptured - x, getViewY() + yCaptured - y);
			setCapturePoint(x, y);
			dragged = false;
			return true;
		} 

		if(cutoff && (x < getX() || x > getX() + getWidth() || y < getY() || y > getY() + getHeight())) {
			
			return false;
		}
		
		x += viewX - getX();
		y += viewY - getY();
		
		return content.pointerReleased(x, y);
	}

	private void setCapturePoint(int x, int y) {

		xCaptured = x;
		yCaptured = y;
	}

	private void paintVScrollbar(Graphics g) {

		// Shown only when scrolled away from the top or when content continues below the view.
		if (showVScrollbar && content.getHeight() > 0 && (viewY != 0 || viewY + getHeight() < content.getHeight())) {

			// The bar spans the visible fraction. A pane 100 high over content 400 high with viewY
			// 100 gives dyStart 25 and dyEnd 50, a 25-pixel bar.
			final int dyStart = viewY * getHeight() / content.getHeight();
			final int dyEnd = (viewY + getHeight()) * getHeight() / content.getHeight();

			g.setColor(scrollBarColor);
			// Placed SCROLL_BAR_H_OFFSET pixels in from the pane's right edge; the horizontal bar
			// uses SCROLL_BAR_V_OFFSET from the bottom.
			g.fillRect(getX() + getWidth() - SCROLL_BAR_WIDTH - SCROLL_BAR_H_OFFSET,
					getY() + dyStart, SCROLL_BAR_WIDTH, dyEnd - dyStart);
		}
	}

	private void paintHScrollbar(Graphics g) {

		if (showHScrollbar && content.getWidth() > 0 && (viewX != 0 || viewX + getWidth() < content.getWidth())) {

			final int dxStart = viewX * getWidth() / content.getWidth();
			final int dxEnd = (viewX + getWidth()) * getWidth() / content.getWidth();

			g.setColor(scrollBarColor);
			g.fillRect(getX() + dxStart, getY() + getHeight() - SCROLL_BAR_HEIGHT - SCROLL_BAR_V_OFFSET,
					dxEnd - dxStart, SCROLL_BAR_HEIGHT);
		}
	}
}
