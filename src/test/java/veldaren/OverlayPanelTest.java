/*
 * Tests how an OverlayPanel opens beside a button with a connector strip joining them, and how it
 * closes and is torn down. Each test attaches the button, and in one case a ButtonHolder, to a
 * null-layout content pane, builds the overlay through overlay() or its four-argument constructor,
 * and drives it by clicks and simulated events. Content counts show and hide notifications and
 * keeps the callback listener, so hiding can be started from inside the content. setUp switches
 * animation off through a system property; the animation test clears it again.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import feature.selector.menu.OverlayCallbackListener;
import jtoolbar.ButtonHolder;

class OverlayPanelTest {

    static class Content extends JPanel implements OverlayCallback {
        OverlayCallbackListener listener;
        int shown, hidden;

        public void overlayShown() { shown++; }
        public void overlayHidden() { hidden++; }
        public void addCallbackListener(OverlayCallbackListener l) { listener = l; }
        public void removeCallbackListener(OverlayCallbackListener l) { listener = l == listener ? null : listener; }
    }

    private final JRootPane root = new JRootPane();
    private final JButton button = new JButton();
    private final Content content = new Content();
    private OverlayPanel overlay;

    @BeforeEach
    void setUp() {
        System.setProperty("jclient.animation", "false");
        root.setSize(400, 300);
        root.doLayout();
        // A null layout keeps the bounds given by setBounds, which the expected rectangles are
        // computed from.
        root.getContentPane().setLayout(null);
        root.getContentPane().add(button);
        // With the border the overlay is expected at 204x84, so the border adds 2 pixels on each
        // side.
        content.setPreferredSize(new Dimension(200, 80));
    }

    @AfterEach
    void tearDown() {
        System.clearProperty("jclient.animation");
    }

    private void overlay(int buttonX, boolean below, int alignment) {
        button.setBounds(buttonX, 100, 60, 20);
        overlay = new OverlayPanel(content, button, below);
        overlay.setAlignment(alignment);
    }

    @Test
    void clickShowsOverlayAndConnectorAndSecondClickHides() {
        // button x, below, alignment, overlay x, y (204x84 with border)
        for (int[] c : new int[][] {{100, 1, 0, 28, 130}, {100, 0, 2, 5, 6}, {380, 1, 4, 191, 130}}) {
            overlay(c[0], c[1] == 1, c[2]);
            JPanel connector = OverlayPanel.getConnector(overlay);
            button.doClick(0);
            // In the first case the button spans x 100..159, so its centre is 130, and 130 - 204/2
            // = 28; below it, y is 100 + 20 button + 10 connector = 130.
            assertEquals(new Rectangle(c[3], c[4], 204, 84), overlay.getBounds());
            // The connector is as wide as the button and 10 high, at the button's bottom edge
            // (120) when below, or 10 above its top (90) otherwise.
            assertEquals(new Rectangle(c[0], c[1] == 1 ? 120 : 90, 60, 10), connector.getBounds());
            assertTrue(overlay.isVisible() && connector.getParent() == root.getLayeredPane());
            button.doClick(0);
            assertFalse(overlay.isVisible() || connector.isVisible());
            overlay.destroy();
        }
    }

    @Test
    void animationStepsToTheEndAndEscapeCompletesIt() throws Exception {
        System.clearProperty("jclient.animation");
        overlay(100, true, 0);
        assertTrue(onEdt(() -> button.doClick(0)));
        // Polls every 10 ms for up to 300 rounds, about 3 seconds, until the opening animation
        // stops.
        for (int i = 0; i < 300 && onEdt(() -> { }); i++) {
            Thread.sleep(10);
        }
        assertEquals(new Rectangle(28, 130, 204, 84), overlay.getBounds());
        assertTrue(onEdt(() -> button.doClick(0)));
        // Escape during the closing animation is expected to end it at once, leaving nothing
        // animating and the overlay hidden.
        assertFalse(onEdt(() -> escape().actionPerformed(null)) || overlay.isVisible());
    }

    // Runs the task on the event thread; true when an animation runs after it.
    private boolean onEdt(Runnable task) throws Exception {
        // A one-element array lets the lambda on the event thread hand back its result.
        boolean[] running = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            task.run();
            // Read inside the same event-thread task, so no timer tick can run between the task
            // and the check.
            running[0] = OverlayPanel.getOverlayController(overlay).isAnimating();
        });
        return running[0];
    }

    private Action escape() {
        // Escape is looked up in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map; after destroy() the
        // lookup is expected to yield null.
        InputMap keys = overlay.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        return overlay.getActionMap().get(keys.get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)));
    }

    @Test
    void escapePressElsewhereFocusLossAndCallbackHideAndDestroyDetaches() {
        JButton inner = new JButton();
        class Holder extends JPanel implements ButtonHolder {
            public AbstractButton getButton() { return inner; }
        }
        Holder holder = new Holder();
        holder.add(inner);
        holder.setBounds(100, 100, 60, 20);
        root.getContentPane().add(holder);
        overlay = new OverlayPanel(new JPanel(), holder, true, content);
        WindowMouseAdapter window = new WindowMouseAdapter(overlay);
        FocusEvent toButton = new FocusEvent(overlay, FocusEvent.FOCUS_LOST, false, button);
        // Four ways to hide: Escape, a press at the root's far corner away from button and
        // overlay, focus moving to another button, and the content's own hide request.
        for (Runnable hider : new Runnable[] {() -> escape().actionPerformed(null),
                () -> window.mousePressed(press(root, 390, 290)),
                () -> Arrays.stream(overlay.getFocusListeners()).forEach(l -> l.focusLost(toButton)),
                () -> content.listener.hide()}) {
            inner.doClick(0);
            // Presses on the holder's button or on the overlay itself must leave it open.
            window.mousePressed(press(inner, 5, 5));
            window.mousePressed(press(overlay, 5, 5));
            assertTrue(overlay.isVisible());
            hider.run();
            assertFalse(overlay.isVisible());
        }
        // Each of the four rounds shows and hides the content exactly once.
        assertEquals(List.of(4, 4), List.of(content.shown, content.hidden));
        // Reopened so destroy() runs on a shown overlay.
        inner.doClick(0);
        overlay.destroy();
        for (EventListener[] listeners : List.of(inner.getActionListeners(), inner.getMouseListeners(),
                holder.getMouseListeners(), OverlayPanel.getConnector(overlay).getMouseListeners(),
                overlay.getFocusListeners())) {
            // Destroy must leave no listener of this package's classes on the button, holder,
            // connector or overlay.
            assertFalse(Arrays.stream(listeners).anyMatch(l -> l.getClass().getPackageName().equals("veldaren")));
        }
        assertTrue(content.listener == null && escape() == null);
    }

    private static MouseEvent press(Component source, int x, int y) {
        return new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
    }

    @Test
    void borderSettingsRepaintTheSharedBorder() {
        overlay(100, true, 0);
        button.doClick(0);
        JPanel connector = OverlayPanel.getConnector(overlay);
        // No colour: grey, recessed; the top edge is open at the connector (x 72..131).
        assertEquals(List.of(Color.GRAY.darker().getRGB(), 0), List.of(pixel(overlay, 10, 0), pixel(overlay, 100, 0)));
        Color grey = new Color(100, 100, 100);
        overlay.setBorderColor(grey);
        overlay.setBorderThickness(3);
        overlay.setBorderRaised(true);
        // With thickness 3, column 2 is border and column 3 is not; raised draws the brighter
        // shade, and the connector's top edge is open.
        assertEquals(List.of(grey.brighter().getRGB(), 0, 0),
                List.of(pixel(connector, 2, 5), pixel(connector, 3, 5), pixel(connector, 30, 0)));
        UIManager.put("DarkPopupMenu.borderColor", Color.ORANGE);
        overlay.setThemeKey("Dark");
        // The theme colour is removed right after setThemeKey, so the border is expected to keep
        // the colour read at that call.
        UIManager.put("DarkPopupMenu.borderColor", null);
        assertEquals(Color.ORANGE.brighter().getRGB(), pixel(connector, 2, 0));
    }

    private static int pixel(JComponent c, int x, int y) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // Only the border is painted onto a blank ARGB image, so any pixel it leaves untouched
        // reads 0.
        c.getBorder().paintBorder(c, image.getGraphics(), 0, 0, c.getWidth(), c.getHeight());
        return image.getRGB(x, y);
    }
}
