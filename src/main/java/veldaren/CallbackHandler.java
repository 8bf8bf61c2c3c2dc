/*
 * The overlay callback's hide closes the overlay's popup.
 */
package veldaren;

import feature.selector.menu.OverlayCallbackListener;

class CallbackHandler implements OverlayCallbackListener {

    private final OverlayPanel overlay;

    CallbackHandler(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void hide() {
        overlay.hidePopup();
    }
}
