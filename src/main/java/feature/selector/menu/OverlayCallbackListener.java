/*
 * Callback interface whose single method asks an overlay to hide.
 */
package feature.selector.menu;

public interface OverlayCallbackListener {

    void hide();
}
