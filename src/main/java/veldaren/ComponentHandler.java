/*
 * When the content is resized, takes the overlay's controller from OverlayPanel, calls update on
 * it and then refresh, in that order.
 */
package veldaren;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** The content resized: the overlay and connector are placed again. */
class ComponentHandler extends ComponentAdapter {

    private final OverlayPanel overlay;

    ComponentHandler(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        OverlayController controller = OverlayPanel.getOverlayController(overlay);
        controller.update();
        controller.refresh();
    }
}
