/*
 * Drives a Swing timer that grows or shrinks the overlay component's height by equal steps, one
 * per tick, and moves the connector to match on every tick. startShowing resets to step 0 and
 * makes both components visible before ticking. startHiding only reverses the direction, so a hide
 * that interrupts a show continues from the current step. Reaching 0 while hiding calls complete,
 * which hides both components, notifies the overlay and detaches its listeners; reaching STEPS
 * while showing calls finishShowing, which notifies the overlay that it is displayed.
 */
package veldaren;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.Timer;

/** Shows and hides an overlay, stepping its height while animated. */
public class OverlayController {

    /**
     * Eight ticks of 20 ms each, so a full show or hide takes about 160 ms.
     */
    private static final int STEPS = 8;
    private static final int STEP_DELAY = 20;

    private final OverlayPanel overlay;
    private final Component component;
    private final Component connector;
    /**
     * A Swing timer, so step runs on the event dispatch thread every STEP_DELAY ms until it is
     * stopped.
     */
    private final Timer timer = new Timer(STEP_DELAY, e -> step());
    private boolean hiding;
    private int step;

    // A null connector means the overlay's own.
    public OverlayController(OverlayPanel overlay, Component component, Component connector) {
        this.overlay = overlay;
        this.component = component;
        this.connector = connector != null ? connector : OverlayPanel.getConnector(overlay);
    }

    public void startShowing() {
        hiding = false;
        step = 0;
        // Bounds are set before setVisible, so the component first appears with height 0 and not
        // at stale bounds.
        update();
        component.setVisible(true);
        connector.setVisible(true);
        timer.restart();
    }

    public void startHiding() {
        hiding = true;
        timer.restart();
    }

    private void step() {
        // Clamped to the range 0 to STEPS, so extra ticks never push the step past either end.
        step = Math.max(0, Math.min(STEPS, step + (hiding ? -1 : 1)));
        update();
        refresh();
        if (hiding && step == 0) {
            complete();
        } else if (!hiding && step == STEPS) {
            finishShowing(this);
        }
    }

    public void complete() {
        timer.stop();
        // complete can be called mid-animation, so step jumps to the end that matches the current
        // direction.
        step = hiding ? 0 : STEPS;
        if (hiding) {
            component.setVisible(false);
            connector.setVisible(false);
            overlay.onOverlayHidden();
            OverlayPanel.detachComponentListener(overlay);
            OverlayPanel.detachFocusListeners(overlay);
        }
    }

    public void update() {
        Rectangle full = OverlayPanel.getPopupBounds(overlay);
        // Integer scaling: with a full height of 100 at step 3, the height is 100 * 3 / 8 = 37.
        int height = full.height * step / STEPS;
        // Below the target the overlay grows downward from its top; above it, the bottom stays at
        // full.y + full.height and the top moves up.
        int y = OverlayPanel.isBelow(overlay) ? full.y : full.y + full.height - height;
        component.setBounds(full.x, y, full.width, height);
        connector.setBounds(OverlayPanel.getConnectorBounds(overlay));
    }

    public void refresh() {
        component.revalidate();
        component.repaint();
        connector.repaint();
    }

    public boolean isAnimating() {
        return timer.isRunning();
    }

    public void stopAnimation() {
        timer.stop();
    }

    public boolean isHiding() {
        return hiding;
    }

    static void finishShowing(OverlayController controller) {
        controller.timer.stop();
        controller.step = STEPS;
        controller.update();
        controller.overlay.onOverlayDisplayed();
    }
}
