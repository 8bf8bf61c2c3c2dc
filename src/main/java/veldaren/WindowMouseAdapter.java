package veldaren;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** A press in the window outside the target and the overlay hides the overlay. */
class WindowMouseAdapter extends MouseAdapter {

    private final OverlayPanel overlay;

    WindowMouseAdapter(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!contains(OverlayPanel.getTarget(overlay), e) && !contains(overlay, e)) {
            overlay.hidePopup();
        }
    }

    private static boolean contains(Component c, MouseEvent e) {
        return c.contains(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), c));
    }
}
