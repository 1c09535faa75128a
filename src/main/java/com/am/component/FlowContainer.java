/*
 * Lays out added components in rows (horizontal) or columns (vertical), then sizes itself to the
 * bounding box of the result. It starts a new row or column when the next item would pass the
 * preferred width or height, and a preferred value below zero disables wrapping on that axis. Each
 * add appends to both the inherited Container lists and the item list here, then reruns revalidate
 * over all items. The intervals are the gaps between items and between rows or columns.
 */
package com.am.component;

import java.util.Vector;

public class FlowContainer extends Container {

	private boolean horizontal = true;
	private int preferredWidth = -1;
	private int preferredHeight = -1;

	private int horizontalInterval;
	private int verticalInterval;

	/**
	 * Components in layout order. They are kept apart from the inherited lists, which may also
	 * hold bare Paintables and handlers.
	 */
	private final Vector items = new Vector();
	
	public FlowContainer(final int preferredWidth, final int preferredHeight, final boolean horizontal) {

		// Sets the container's size only; the wrapping limits stay at -1 until setPreferredSize is
		// called. The next revalidate replaces this size.
		setSize(preferredWidth, preferredHeight);
		this.horizontal = horizontal;
	}

	public FlowContainer(final int preferredWidth, final int preferredHeight) {

		this(preferredWidth, preferredHeight, true);
	}

	public FlowContainer(final boolean horizontal) {

		this(-1, -1, horizontal);
	}

	public FlowContainer() {

		this(-1, -1, true);
	}

	public boolean isHorizontal() {

		return horizontal;
	}

	public void setHorizontal(boolean horizontal) {

		this.horizontal = horizontal;
	}

	public int getHorizontalInterval() {

		return horizontalInterval;
	}

	public void setHorizontalInterval(int horizontalInterval) {

		this.horizontalInterval = horizontalInterval;
	}

	public int getVerticalInterval() {

		return verticalInterval;
	}

	public void setVerticalInterval(int verticalInterval) {

		this.verticalInterval = verticalInterval;
	}

	public int getPreferredWidth() {

		return preferredWidth;
	}

	public int getPreferredHeight() {

		return preferredHeight;
	}

	public void setPreferredSize(final int width, final int height) {

		this.preferredWidth = width;
		this.preferredHeight = height;
	}

	public void revalidate() {
            
            int newRowX = 0;
            int newRowY = 0;

            int newRowWidth = 0;
            int newRowHeight = 0;
            
            int maxRowWidth = 0;
            int maxRowHeight = 0;
            
            for(int i = 0; i < items.size(); i++) {
                
                final Component item = (Component) items.elementAt(i);
                
                // calculate position of the new line
                if (horizontal && newRowWidth > 0 && preferredWidth >= 0 && preferredWidth < newRowWidth + item.getWidth() + horizontalInterval) {

                    newRowX = 0;
                    newRowY += newRowHeight + verticalInterval;

                    newRowWidth = 0;
                    newRowHeight = 0;
                }
                
                // Vertical counterpart, which starts a new column to the right of the widest item
                // in the current one.
                if (!horizontal && newRowHeight > 0 && preferredHeight >= 0 && preferredHeight < newRowHeight + item.getHeight() + verticalInterval) {

                    newRowX += newRowWidth + horizontalInterval;
                    newRowY = 0;

                    newRowWidth = 0;
                    newRowHeight = 0;
                }
                
                // set position of a new cell
                final int hInt = (newRowWidth > 0 ? horizontalInterval : 0);
                // Like hInt, the gap applies only once the row or column already holds an item, so
                // the first item sits flush at its origin.
                final int vInt = (newRowHeight > 0 ? verticalInterval : 0);
                final int x, y;
                if (horizontal) {
                    
                    x = newRowX + newRowWidth + hInt;
                    y = newRowY;
                } else {
                    
                    x = newRowX;
                    y = newRowY + newRowHeight + vInt;
                }
                // Example, horizontal with interval 4: items 30 and 20 wide land at x 0 and x 34,
                // leaving the row 54 wide.
                item.setPosition(x, y);
                
                // add size to the current line
                if (horizontal) {

                    newRowWidth += item.getWidth() + hInt;
                    newRowHeight = Math.max(newRowHeight, item.getHeight());
                } else {

                    newRowHeight += item.getHeight() + vInt;
                    newRowWidth = Math.max(newRowWidth, item.getWidth());
                }
                
                // accumulate max width and height
                maxRowWidth = Math.max(maxRowWidth, newRowWidth);
                maxRowHeight = Math.max(maxRowHeight, newRowHeight);
            }
            
            // Horizontal mode takes the widest row as width and the bottom of the last row as
            // height; vertical mode mirrors this. With no items both come out 0.
            if(horizontal) {
                
                setSize(maxRowWidth, newRowY + newRowHeight);
            } else {
                
                setSize(newRowX + newRowWidth, maxRowHeight);
            }
	}

        public void add(final Component component) {

            super.add(component);
            items.addElement(component);

            // Every item is laid out again on each add, so n adds cost on the order of n squared
            // steps.
            revalidate();
        }

	/**
	 * Clears the item list too, so the next add lays out only the new items.
	 */
	public synchronized void removeChildren() {

		super.removeChildren();
		items.removeAllElements();
	}

	/**
	 * Always throws, so removeComponent also throws here; only removeChildren empties the item
	 * list.
	 */
	public boolean remove(final Component component) {
            
            throw new UnsupportedOperationException();
	}
}
