/*
 * Interface for being told when an overlay is shown or hidden, and for adding and removing
 * listeners for those events.
 */
package veldaren;

import feature.selector.menu.OverlayCallbackListener;

public interface OverlayCallback {

    void overlayShown();

    void overlayHidden();

    void addCallbackListener(OverlayCallbackListener listener);

    void removeCallbackListener(OverlayCallbackListener listener);
}
