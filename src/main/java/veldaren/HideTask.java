/*
 * A runnable that hides the given overlay's popup when it runs, for use as a deferred hide.
 */
package veldaren;

class HideTask implements Runnable {

    private final OverlayPanel overlay;

    HideTask(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hidePopup();
    }
}
