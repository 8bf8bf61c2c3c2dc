/*
 * Runnable that shows the overlay's popup only if a show is still pending when it runs, so a hover
 * that has already ended opens nothing.
 */
package veldaren;

class ShowTask implements Runnable {

    private final OverlayPanel overlay;

    ShowTask(OverlayPanel overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (OverlayPanel.isPending(overlay)) {
            overlay.showPopup();
        }
    }
}
