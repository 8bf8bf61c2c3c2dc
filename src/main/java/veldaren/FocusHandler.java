package veldaren;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

/** Focus leaving the overlay for a component outside it hides the overlay. */
class FocusHandler extends FocusAdapter {

    private final OverlayPanel overlay;

    FocusHandler(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void focusLost(FocusEvent e) {
        Component opposite = e.getOppositeComponent();
        if (opposite != null && !SwingUtilities.isDescendingFrom(opposite, overlay)) {
            overlay.hidePopup();
        }
    }
}
