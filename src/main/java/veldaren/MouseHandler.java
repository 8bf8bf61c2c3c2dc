/*
 * Hover handler that, for a target without a button, starts the show timer on enter and the hide
 * timer on exit.
 */
package veldaren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hovering shows the overlay of a target that has no button to click. */
class MouseHandler extends MouseAdapter {

    private final OverlayPanel overlay;

    MouseHandler(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // The timers are touched only when setPending returns true, and the value passed in is
        // true only when the overlay has no button.
        if (OverlayPanel.setPending(overlay, OverlayPanel.getButton(overlay) == null)) {
            OverlayPanel.getHideTimer(overlay).stop();
            // Stopping the hide timer first keeps an earlier exit from hiding the overlay after
            // this show.
            OverlayPanel.getShowTimer(overlay).restart();
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (OverlayPanel.getButton(overlay) == null) {
            OverlayPanel.setPending(overlay, false);
            OverlayPanel.getHideTimer(overlay).restart();
        }
    }
}
