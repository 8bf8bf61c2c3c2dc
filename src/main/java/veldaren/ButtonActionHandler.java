/*
 * A button press makes the overlay work out its visibility again.
 */
package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionHandler implements ActionListener {

    private final OverlayPanel overlay;

    ButtonActionHandler(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        overlay.updateVisibility();
    }
}
