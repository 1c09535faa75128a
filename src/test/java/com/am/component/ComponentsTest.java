/*
 * Tests the UI component kit directly on off-screen images; only the last test uses the engine.
 * Buttons are plain coloured SpriteButtons whose actions append their names to a shared log, so
 * the order in which pointer events reach them reads as one string. The expected positions and
 * sizes are small numbers traced through the layout rules. Phone.start provides the LCDUI
 * environment and the engine that SimpleEngineScreen needs.
 */
package com.am.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.am.arcanoid.Phone;
import com.am.engine.SimpleEngineScreen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UI kit: routing, painting, layout, text, scrolling, buttons and placement.
 */
public class ComponentsTest {

    private final StringBuffer log = new StringBuffer();

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
    }

    /**
     * The name goes into the log each time the button's action runs.
     */
    private SpriteButton block(int width, int height, int color, final String name) {
        final Image image = Image.createImage(width, height);
        final javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        final SpriteButton button = new SpriteButton(image);
        button.setAction(new Runnable() {
            public void run() {
                log.append(name);
            }
        });
        return button;
    }

    /**
     * The alpha byte is masked off so that plain RGB values can be compared.
     */
    private static int pixel(Image image, int x, int y) {
        final int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void containersPaintInOrderAndRouteToTheTopMostFirst() {
        final Container container = new Container(100, 100);
        // The container at (10, 10) shifts its children: under covers screen x 10 to 30 and over
        // covers 20 to 40. Where they overlap, over paints on top because it was added later.
        container.setPosition(10, 10);
        final SpriteButton under = block(20, 20, 0xFF0000, "under");
        final SpriteButton over = block(20, 20, 0x0000FF, "over");
        over.setPosition(10, 0);
        container.add(under);
        container.add(over);

        final Image screen = Image.createImage(50, 50);
        container.paint(screen.getGraphics());
        assertEquals(0xFF0000, pixel(screen, 15, 15));
        assertEquals(0x0000FF, pixel(screen, 25, 15));

        // Press and drag only report a hit; the action runs on release.
        assertTrue(container.pointerPressed(25, 15));
        assertTrue(container.pointerDragged(25, 15));
        assertEquals("", log.toString());
        // The release at 25 is inside both buttons, but only over, the topmost, acts. At 15 only
        // under is hit.
        assertTrue(container.pointerReleased(25, 15));
        assertTrue(container.pointerReleased(15, 15));
        assertEquals("overunder", log.toString());
        // The point (45, 45) is inside the container but outside both buttons, so nothing handles
        // it.
        assertFalse(container.pointerReleased(45, 45));

        // A hidden component is skipped, so under now gets the release at 25.
        over.setVisible(false);
        assertTrue(container.pointerReleased(25, 15));
        assertEquals("overunderunder", log.toString());
        container.remove(under);
        assertFalse(container.pointerReleased(25, 15));
    }

    @Test
    public void aButtonDecoratorActsOnAReleaseInsideItsContent() {
        final ButtonDecorator button = new ButtonDecorator(new Runnable() {
            public void run() {
                log.append("run");
            }
        }, new Label("OK"));
        button.setPosition(10, 10);
        assertTrue(button.pointerPressed(11, 11));
        // The release at x 9 is left of the content, which starts at 10, so nothing runs.
        assertFalse(button.pointerReleased(9, 11));
        assertEquals("", log.toString());
        assertTrue(button.pointerReleased(11, 11));
        assertEquals("run", log.toString());
    }

    @Test
    public void aFlowContainerWrapsAtItsPreferredWidth() {
        final FlowContainer flow = new FlowContainer();
        // A width of 100 with -1 for the height leaves the height free; items wrap when the next
        // one would pass 100.
        flow.setPreferredSize(100, -1);
        flow.setHorizontalInterval(5);
        flow.setVerticalInterval(3);
        final Component[] items = {block(40, 10, 0, ""), block(40, 20, 0, ""), block(40, 10, 0, "")};
        for (int i = 0; i < items.length; i++) {
            flow.add(items[i]);
        }
        // The second item is at 40 + 5 = 45. The third would end at 45 + 5 + 40 = 130, past 100,
        // so it wraps to x 0 and y = 20 (the row's tallest item) + 3 = 23. The container is 85
        // wide and 23 + 10 = 33 high.
        assertEquals(45, items[1].getX());
        assertEquals(0, items[2].getX());
        assertEquals(23, items[2].getY());
        assertEquals(85, flow.getWidth());
        assertEquals(33, flow.getHeight());
        flow.removeAllComponents();
        final Component fresh = block(40, 10, 0, "");
        flow.add(fresh);
        // After removeAllComponents the layout starts again at the origin.
        assertEquals(0, fresh.getY());
        assertEquals(40, flow.getWidth());
        assertEquals(10, flow.getHeight());

        // With false, items are laid out in columns. The second 20 pixel item would end at 40,
        // past the height 25, so it starts a new column at x 10.
        final FlowContainer column = new FlowContainer(false);
        column.setPreferredSize(-1, 25);
        column.add(block(10, 20, 0, ""));
        final Component second = block(10, 20, 0, "");
        column.add(second);
        assertEquals(10, second.getX());
        assertEquals(0, second.getY());
    }

    @Test
    public void multilineTextBreaksAtForcedSeparatorsThenBlanksThenInsideWords() {
        final Font font = Font.getDefaultFont();
        final int width = font.stringWidth("aaaa bbbb");
        // The width fits exactly "aaaa bbbb", so the first break falls at the blank before cccc,
        // and the newline forces the next one.
        final MultilineLabel label = new MultilineLabel(font, width, "aaaa bbbb cccc\nd");
        assertArrayEquals(new String[] {"aaaa bbbb", "cccc", "d"}, (String[]) lines(label));
        assertEquals(3 * font.getHeight(), label.getHeight());
        assertEquals(width, label.getWidth());

        label.setWidth(font.stringWidth("aaaa,bbbb"));
        label.setText("aaaa,bbbb,cccc");
        // The comma stays at the end of its line. "aaaa,bbbb," is wider than the width, so the
        // break falls after the first comma.
        assertArrayEquals(new String[] {"aaaa,", "bbbb,cccc"}, lines(label));
        // A single word wider than the label is cut inside the word, with every piece within the
        // width.
        label.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        final String[] lines = lines(label);
        assertTrue(lines.length > 1);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(font.stringWidth(lines[i]) <= width);
        }
        // Empty text still takes one line of height.
        label.setText("");
        assertEquals(font.getHeight(), label.getHeight());
    }

    private static String[] lines(MultilineLabel label) {
        try {
            return (String[]) Phone.get(label, "lines");
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    @Test
    public void aScrollPaneScrollsItsContentByDragging() {
        final Component tall = block(20, 100, 0x00FF00, "tap");
        final ScrollPane pane = new ScrollPane(tall);
        // The pane is 20 × 40 at (5, 5) over content 100 high. A drag of 20 pixels upwards moves
        // the view 20 down.
        pane.setSize(20, 40);
        pane.setPosition(5, 5);
        pane.pointerPressed(10, 30);
        pane.pointerDragged(10, 20);
        pane.pointerDragged(10, 10);
        assertEquals(20, pane.getViewY());
        // A release after a drag ends it and is no tap.
        assertTrue(pane.pointerReleased(10, 10));
        assertEquals("", log.toString());
        assertEquals(20, pane.getViewY());
        // The content gets a tap at its own coordinates; the view stops at the content's end.
        pane.pointerPressed(10, 44);
        assertTrue(pane.pointerReleased(10, 44));
        assertEquals("tap", log.toString());
        // Each drag of 40 pixels upwards moves the view further, but it stops at 100 - 40 = 60.
        for (int i = 0; i < 2; i++) {
            pane.pointerPressed(10, 45);
            pane.pointerDragged(10, 5);
            pane.pointerReleased(10, 5);
        }
        assertEquals(60, pane.getViewY());
        // The point (40, 40) lies outside the pane's x range of 5 to 25.
        assertFalse(pane.pointerDragged(40, 40));

        // An axis that does not overflow keeps the offset 0.
        final ScrollPane wide = new ScrollPane(block(300, 50, 0x0000FF, ""));
        wide.setSize(100, 100);
        wide.setPosition(10, 10);
        wide.pointerPressed(80, 50);
        // Content 300 wide in a 100 pixel pane scrolls sideways by the 40 dragged. At 50 high it
        // fits the pane's 100 pixel height, so y stays 0.
        wide.pointerDragged(40, 50);
        assertEquals(40, wide.getViewX());
        assertEquals(0, wide.getViewY());
    }

    @Test
    public void marginsAndAnchorsPlaceComponents() {
        final Label label = new Label("text");
        // The label moves by the margins 5 and 3 to (15, 13), and the decorator grows by twice
        // each margin.
        final MarginsDecorator margins = new MarginsDecorator(label, 5, 3);
        margins.setPosition(10, 10);
        assertEquals(15, label.getX());
        assertEquals(13, label.getY());
        assertEquals(10, margins.getX());
        assertEquals(label.getWidth() + 10, margins.getWidth());
        assertEquals(label.getHeight() + 6, margins.getHeight());

        final Component box = block(40, 20, 0, "");
        // The anchor says which point of the box goes at (100, 50). Centre bottom puts the 40 × 20
        // box at x 100 - 20 and y 50 - 20.
        Components.setPosition(box, 100, 50, Anchor.CENTER_BOTTOM);
        assertEquals(80, box.getX());
        assertEquals(30, box.getY());
        // Right top gives x 100 - 40 = 60 and leaves y at 50.
        Components.setPosition(box, 100, 50, Anchor.RIGHT_TOP);
        assertEquals(60, box.getX());
        assertEquals(50, box.getY());
        // Centre gives x 80 and y 50 - 10 = 40.
        Components.setPosition(box, 100, 50, Anchor.CENTER);
        assertEquals(80, box.getX());
        assertEquals(40, box.getY());
        try {
            // Left and right together are rejected.
            Components.setPosition(box, 0, 0, Anchor.LEFT | Anchor.RIGHT);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aSimpleEngineScreenIsSizedAndBuiltOnce() {
        final SimpleEngineScreen screen = new SimpleEngineScreen() {
            protected void init() {
                log.append("init");
                add(new Label("title"));
            }
        };
        screen.setEngine(Phone.engine);
        // Setting the engine a second time runs init only once. The screen takes the engine's
        // content size.
        screen.setEngine(Phone.engine);
        assertEquals("init", log.toString());
        assertEquals(Phone.engine.getContentWidth(), screen.getWidth());
        assertEquals(Phone.engine.getContentHeight(), screen.getHeight());
        assertEquals(Phone.engine, screen.getEngine());
    }
}
