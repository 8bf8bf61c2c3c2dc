package veldaren;

/** Escape ends a running animation, or else hides the overlay. */
class TraverseHandler implements Runnable {

    private final OverlayPanel overlay;

    TraverseHandler(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (!overlay.dismiss()) {
            overlay.hidePopup();
        }
    }
}
