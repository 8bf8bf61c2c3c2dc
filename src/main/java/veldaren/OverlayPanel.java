package veldaren;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import feature.selector.menu.OverlayCallbackListener;
import jclient.ClientFlags;
import jtoolbar.ButtonHolder;
import veldaren.border.ConnectorHost;
import veldaren.plaf.ThemeKeyAware;
import jutils.CommonUtils;
import jutils.health.HealthMonitor;
import twslaunch.jutils.thread.TimerWrapper;
import twslaunch.trader.common.Destroyable;
import twslaunch.trader.common.traverse.TraverseHandle;
import twslaunch.trader.common.traverse.TraverseHandles;

/**
 * Pop-up panel placed in the target's layered pane above or below the target, joined to it by a
 * connector panel that is gap pixels tall. Showing and hiding animate through OverlayController
 * when canDisplay allows it, and complete at once otherwise.
 */
public class OverlayPanel extends JPanel implements ConnectorHost, Destroyable, ThemeKeyAware {

    /**
     * Delay (in ms) of the hide timer.
     */
    private static final int HIDE_DELAY = 100;

    /**
     * Delay (in ms) of the show timer.
     */
    private static final int SHOW_DELAY = 200;

    /**
     * An empty rectangle (0, 0, 0, 0), returned by {@link #computePopupBounds()} and {@link #computeConnectorBounds()}
     * when no root pane is available.
     */
    private static final Rectangle EMPTY_BOUNDS = new Rectangle(0, 0, 0, 0);

    @Override
    public boolean isPlaceBelow() {
        return placeBelow;
    }

    /**
     * Returns {@code true} if the supplied {@link Component} is the connector panel of the overlay.
     *
     * @param overlayComponent The supplied <code>Component</code>
     * @return true if the supplied <code>Component</code> is the connector
     */
    @Override
    public boolean isConnector(Component overlayComponent) {
        return connector == overlayComponent;
    }

    /**
     * Gets the width of the connector panel.
     *
     * @return The connector panel width
     */
    @Override
    public int getConnectorWidth() {
        return connector.getSize().width;
    }

    /**
     * Gets the x of the connector - note, it can be different from the Overlay X.
     *
     * @return connector x.
     */
    @Override
    public int getConnectorX() {
        return connector.getLocation().x;
    }

    /**
     * Gets the x position of this overlay.
     *
     * @return The x position of this overlay.
     */
    @Override
    public int getOverlayX() {
        return getLocation().x;
    }

    /**
     * Default connector height is 10 px. The following field specifies the vertical space between the target and the
     * pop-up, which is also the height of the connector.
     */
    private int gap = DEFAULT_GAP;
    public static final int DEFAULT_GAP = 10;

    /**
     * Sets the gap between the target and the pop-up box.
     *
     * @param gap The gap to use
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * The margin (in pixels) kept between the overlay and the left and right edges of the layered pane.
     */
    private int margin = 5;

    /**
     * Use to set the margin (in pixels) to use when aligning an overlay near the left and right edges of the screen.
     * The
     * default value is {@code 5} ({@code 5px} within the edges).
     *
     * @param margin The margin value to specify
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * The alignment strategy used
     */
    private int alignment = 0;

    /**
     * Specify the choice of alignment strategy. The default is {@code 0}. Setting {@code alignment} to {@code 4}
     * aligns the left edges of the overlay and its target, setting it to {@code 2} aligns their right edges, and any
     * other value places the pop-up overlay horizontally at the center of the target.
     *
     * @param alignment The alignment value to use
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * The overlay and the connector share this layer of the layered pane.
     */
    private static final Integer OVERLAY_LAYER = new Integer(3);
    private final JComponent target; // The component target for which this pop-up is installed
    private final JPanel content; // The content of the overlay panel
    private final JPanel connector = new ConnectorPanel(null); // The connector connecting the target and the pop-up panel
    private final boolean placeBelow; // Indicator of whether the pop-up is installed below the target

    private final OverlayController overlayController = new OverlayController(this, this, null);
    private ActionListener buttonListener;
    private OverlayCallback overlayCallback;
    private OverlayCallbackListener callbackListener;
    private ComponentAdapter componentListener;

    private JLayeredPane layeredPane; // The layered pane currently holding the overlay panel
    private AbstractButton button; // The potential button reference if applicable

    private final TraverseHandle traverseHandle; // Traversal handling for the pop-up
    private Color borderColor = UIManager.getColor("RootPane.unselectedBorderColor"); // The border color
    private int borderThickness = DEFAULT_BORDER_THICKNESS; // The border thickness
    public static final int DEFAULT_BORDER_THICKNESS = 2; // Default border thickness
    private boolean borderRaised = false; // Indicator of whether the connector's border should be raised or recessed
    /**
     * Only read and written through isPending and setPending.
     */
    private boolean pending; // Pending flag shared with the helper classes
    private String themeKey = "";

    /*
     * Show and hide timer
     */
    private final TimerWrapper showTimer = TimerWrapper.create(SHOW_DELAY, new ShowTask(this));
    private final TimerWrapper hideTimer = TimerWrapper.create(HIDE_DELAY, new HideTask(this));

    private final MouseAdapter windowMouseListener = new WindowMouseAdapter(this);
    private final MouseAdapter mouseListener = new MouseHandler(this);
    private final FocusListener focusListener = new FocusHandler(this);

    public OverlayPanel(JPanel content, JComponent target, boolean placeBelow) {
        this(content, target, placeBelow, null);
    }

    /**
     * The panel starts hidden with zero size. Mouse listeners go on the target tree as it exists
     * now, so children added to the target later do not get them.
     */
    public OverlayPanel(JPanel content, JComponent target, boolean placeBelow, OverlayCallback overlayCallback) {
        this.target = target;
        this.content = content;
        this.placeBelow = placeBelow;

        setName("OverlayPanel");
        connector.setName("OverlayPanel.connector");

        setLayout(new BorderLayout());
        add(this.content, BorderLayout.CENTER);
        this.setBackground(UIManager.getColor(getThemeKey() + "MenuItem" + ".background"));
        updateBorder();

        this.setVisible(false);
        this.setSize(0, 0);

        traverseHandle = TraverseHandles.create(new TraverseHandler(this), this);
        traverseHandle.install();

        // We'd still want mouse listeners placed on the overlay
        addMouseListeners(this.target, mouseListener);
        connector.addMouseListener(mouseListener);

        installButtonListener();
        this.attachCallback(overlayCallback);
    }

    /**
     * Releases the listeners and the traversal handle installed by the constructor and by display.
     */
    @Override
    public void destroy() {

        // remove mouse listener from connector
        this.connector.removeMouseListener(mouseListener);

        // remove mouse listeners from the target
        OverlayPanel.removeMouseListeners(target, mouseListener);

        // release overlay traverse handle
        traverseHandle.uninstall();

        // remove the action listener from the target button
        if (this.buttonListener != null) {
            if (target instanceof AbstractButton) {
                ((AbstractButton) target).removeActionListener(buttonListener);
            }
        }

        // detach from callback
        if (this.overlayCallback != null) {
            // The callback listener is detached only when both the callback and its listener are
            // set.
            if (callbackListener != null) {
                this.overlayCallback.removeCallbackListener(callbackListener);
                this.overlayCallback = null;
                callbackListener = null;
            }
        }

        // remove window, component, focus and button listeners
        this.removeWindowMouseListener();
        this.removeComponentListener();
        this.removeFocusListeners();
        this.removeButtonListener();

        if (overlayCallback != null) {
            if (callbackListener == null) return;

            overlayCallback.removeCallbackListener(callbackListener);
        }
    }

    /**
     * Sets the border of the pop-up. This setter is overriden to make the connector border set in-sync with the pop-up
     * border.
     *
     * @param border The border to set
     */
    @Override
    public void setBorder(Border border) {
        super.setBorder(border);
        // The JPanel constructor can call setBorder while installing its look and feel, before
        // field initializers run, so connector can still be null here.
        if (connector != null) {
            connector.setBorder(border);
        }
    }

    /**
     * Updates the border of the pop-up borders with the specified thickness, color, and raised state.
     */
    private void updateBorder() {
        // The border is shared by the panel and the connector. It is given this panel as its
        // ConnectorHost so it can query placement and connector position.
        setBorder(new ConnectorBorder(this, borderThickness, borderColor, borderRaised));
    }

    /**
     * Sets the border color of the pop-up and connector panel.
     *
     * @param borderColor The border color to use
     */
    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
        this.updateBorder();
    }

    /**
     * Sets the border thickness of the pop-up and connector panel. By default the thickness is 2.
     *
     * @param borderThickness The border thickness to use
     */
    public void setBorderThickness(int borderThickness) {
        this.borderThickness = borderThickness;
        this.updateBorder();
    }

    /**
     * Sets whether the border of the connector panel should use the raised or recessed style. By default, it is set
     * to be recessed.
     *
     * @param borderRaised The indicator whether the border should be of a raised or recessed style - set it to {@code
     *                     true} to use the raised style
     */
    public void setBorderRaised(boolean borderRaised) {
        this.borderRaised = borderRaised;
        this.updateBorder();
    }

    /**
     * Adds the supplied mouse listener onto the container specified in the first argument and all its descendants.
     *
     * @param container     The container to process
     * @param mouseListener The mouse listener to add
     */
    private static void addMouseListeners(Container container, MouseListener mouseListener) {

        // The container itself is covered first. In Swing every JComponent is a Container, so the
        // else branch only reaches plain AWT components.
        container.addMouseListener(mouseListener);

        for (Component component : container.getComponents()) {

            if (component instanceof Container) {
                OverlayPanel.addMouseListeners((Container) component, mouseListener);
            } else {
                component.addMouseListener(mouseListener);
            }
        }
    }

    /**
     * Removes the supplied mouse listener from the container specified in the first argument and all its descendants.
     *
     * @param container     The container to process
     * @param mouseListener The mouse listener to remove
     */
    private static void removeMouseListeners(Container container, MouseListener mouseListener) {

        container.removeMouseListener(mouseListener);

        for (Component component : container.getComponents()) {
            if (component instanceof Container) {
                OverlayPanel.removeMouseListeners((Container) component, mouseListener);
            } else {
                component.removeMouseListener(mouseListener);
            }
        }
    }

    /**
     * Adds the supplied focus listener onto the container specified in the first argument, its sub-containers and
     * its focusable components.
     *
     * @param container     The container to process
     * @param focusListener The focus listener to add
     */
    private static void addFocusListeners(Container container, FocusListener focusListener) {

        // Containers always get the listener. Only non-container leaves are filtered by
        // isFocusable, and removal uses the same filter.
        container.addFocusListener(focusListener);
        for (Component component : container.getComponents()) {

            if (component instanceof Container) {
                OverlayPanel.addFocusListeners((Container) component, focusListener);
            } else {
                if (!component.isFocusable()) continue;

                component.addFocusListener(focusListener);
            }
        }
    }

    /**
     * Removes the supplied focus listener from the container specified in the first argument, its sub-containers and
     * its focusable components.
     *
     * @param container     The container to process
     * @param focusListener The focus listener to remove
     */
    private static void removeFocusListeners(Container container, FocusListener focusListener) {

        container.removeFocusListener(focusListener);
        for (Component component : container.getComponents()) {

            if (component instanceof Container) {
                OverlayPanel.removeFocusListeners((Container) component, focusListener);
            } else {
                if (!component.isFocusable()) continue;

                component.removeFocusListener(focusListener);
            }
        }
    }

    /**
     * Installs an action listener on the target's button, if there is one.
     */
    private void installButtonListener() {

        // The button is the target itself or the button of a ButtonHolder. Otherwise it stays null
        // and no action listener is installed.
        if (target instanceof AbstractButton)
            this.button = (AbstractButton) target;
        else if (target instanceof ButtonHolder)
            this.button = ((ButtonHolder) target).getButton();

        if (button == null) return;
        buttonListener = new ButtonActionHandler(this);
        this.button.addActionListener(buttonListener);
    }

    /**
     * Toggles the visibility of the pop-up overlay unless an animation is running.
     */
    protected void updateVisibility() {
        // Toggles are ignored while an animation runs, so clicks in mid-animation do not restart
        // it.
        if (overlayController.isAnimating()) return;
        this.toggle();

    }

    /**
     * Stops a running animation and completes it at once.
     *
     * @return The indicator whether an animation was running
     */
    protected boolean dismiss() {
        // A hiding animation is finished as hidden through dismissOverlay. A showing one is
        // finished through showOverlay, whose steps start, complete and finish the showing state.
        // Returns false and does nothing when no animation runs.
        boolean dismiss = false;
        if (overlayController.isAnimating()) {
            overlayController.stopAnimation();
            dismiss = true;
            if (overlayController.isHiding()) {
                dismissOverlay();
            } else {
                showOverlay();
            }
        }
        return dismiss;
    }

    private void removeButtonListener() {
        if (this.buttonListener == null) return;
        if (this.button == null) return;

        this.button.removeActionListener(buttonListener);
        buttonListener = null;
    }

    /**
     * Attaches a listener to the overlay callback. If no callback has been supplied, the content panel is used as the
     * callback when it is one. Nothing is attached when there is no callback.
     *
     * @param oc The supplied callback
     */
    private void attachCallback(OverlayCallback oc) {

        // An explicit callback wins. Without one, the content is used if it implements
        // OverlayCallback, and otherwise nothing is attached.
        overlayCallback = oc == null ? ((this.content instanceof OverlayCallback) ?
                (OverlayCallback) this.content : null) : oc;

        if (overlayCallback == null) return;
        callbackListener = new CallbackHandler(this);
        overlayCallback.addCallbackListener(callbackListener);
    }

    /**
     * Computes the desired location (and size) of this pop-up.
     *
     * @return A {@code Rectangle} structure instance that describes the bounds of the the pop-up
     */
    private Rectangle computePopupBounds() {

        // This uses the root pane of this panel, not of the target, so it returns EMPTY_BOUNDS
        // until addToLayeredPane has added the panel to a layered pane. That is why showPopup
        // calls addToLayeredPane first.
        JRootPane root = SwingUtilities.getRootPane(this);
        if (root == null) {
            /*
             * No root pane, no luck. Forget it, won't be able to display the overlay... just return a dummy
             * Rectangle instance.
             */
            return OverlayPanel.EMPTY_BOUNDS;
        }

        JLayeredPane layeredPane = root.getLayeredPane();

        // The target bounds are converted into layered-pane coordinates, the same space the
        // overlay and connector are added to.
        Rectangle bounds /* The bounds of the target */
                = SwingUtilities.convertRectangle(target.getParent(), target.getBounds(), layeredPane);

        /*
         * The preferred size (the "desired" bounds) for this overlay ... The overlay bounds will be dynamically
         * adjusted this way.
         */
        Dimension dim = getPreferredSize();
        Dimension pSize = layeredPane.getSize();

        /* The x coordinate of the overlay panel */
        int x;

        // Example with the target at x=100, width 60, and the overlay 200 wide: alignment 4 gives
        // x=100, alignment 2 gives 100+60-200=-40, and centred gives 100+(60-200)/2=30.
        if (alignment == 4) {
            /*
             * Left aligned ... align the left edge of the target with that of the overlay
             */
            x = bounds.x;
        } else if (alignment == 2) {
            /*
             * Right aligned ... align the right edge of the target with that of the overlay
             */
            x = (bounds.x + bounds.width) - dim.width;
        } else {
            /*
             * Centred over the target
             */
            x = bounds.x + ((bounds.width - dim.width) / 2);
        }

        /*
         * If the overlay happens to be protruding outside the layered pane, move it back inside the margin
         */
        if (x < margin) {
            // With margin 5, the right-aligned x=-40 from the example becomes 5.
            x = margin;
        } else if (x + dim.width > pSize.width - margin) {
            // Example with a pane 800 wide, margin 5 and an overlay 200 wide: x=700 becomes
            // 800-5-200=595. Only one edge is corrected per call.
            x = pSize.width - margin - dim.width;
        }

        /*
         * Place the overlay panel at the bottom if it needs to be placed below, and place it at the top if it
         * needs to be placed above the target. Furthermore, place it with a distance corresponding to the gap value
         */
        int y = placeBelow ?
                (bounds.y + bounds.height) + gap
                :
                (bounds.y - gap) - dim.height;

        /*
         * Produce the final result
         */
        return new Rectangle(x, y, dim.width, dim.height);
    }

    /**
     * Computes the precise location of the connector that interconnects the pop-up overlay and the pop-up target.
     *
     * @return The determined bound of the connector panel
     */
    private Rectangle computeConnectorBounds() {

        // This uses the target's root pane, so the connector can be placed even before the overlay
        // has a parent.
        JRootPane root = SwingUtilities.getRootPane(target);
        /*
         * No root pane, no luck. Forget it, won't be able to display the overlay... just return a dummy
         * Rectangle instance.
         */
        if (root == null) return OverlayPanel.EMPTY_BOUNDS;

        JLayeredPane layeredPane = root.getLayeredPane();

        // The connector spans the full width of the target and is gap pixels tall, so it fills the
        // space between the target and the overlay. Example with the target at y=50, height 20,
        // gap 10 and placed below: the connector covers y=70..80 and the overlay starts at y=80.
        Rectangle bounds /* The bounds of the target */
                = SwingUtilities.convertRectangle(target.getParent(), target.getBounds(), layeredPane);

        /*
         * The vertical location of the connector panel, below or above the target
         */
        int y = placeBelow ? bounds.y + bounds.height
                :
                bounds.y - gap;

        /*
         * Produce the final result
         */
        return new Rectangle(bounds.x, y, bounds.width, gap);
    }

    /**
     * Adds the pop-up overlay panel and attachment connector onto the layered pane of the target's root pane.
     */
    private void addToLayeredPane() {

        JRootPane root = SwingUtilities.getRootPane(target);
        if (root == null) return;

        JLayeredPane layeredPane = root.getLayeredPane();
        // The same layered pane means both panels are already added. A different one means the
        // target moved to another root pane.
        if (layeredPane == this.layeredPane) return;

        /*
         * This "layered pane" is no longer the same as the previous one (dealing with a different root pane here),
         * so we need to remove this panel from the previous layered pane
         */
        if (this.layeredPane != null) {
            // Both the overlay and the connector leave the old pane so that neither is left
            // behind.
            this.layeredPane.remove(this);
            this.layeredPane.remove(connector);
        }

        /*
         * Add this overlay panel to the layered pane.
         */
        layeredPane.add(this, OverlayPanel.OVERLAY_LAYER);

        /*
         * Add the connector panel to the same layer of the layered pane.
         */
        layeredPane.add(connector, OverlayPanel.OVERLAY_LAYER);

        // Remembered so that later shows skip re-adding the panels.
        this.layeredPane = layeredPane;
    }

    /**
     * Makes this pop-up panel visible
     */
    public void showPopup() {

        // Does nothing when already visible. The overlay is added to the layered pane before
        // anything that computes its bounds.
        if (isVisible()) return;

        addToLayeredPane();

        // Added on every show and removed in hidePopup. Both use the target's current window.
        this.addWindowMouseListener();

        if (this.canDisplay()) {
            this.invokeCallbackShow();
            this.overlayController.startShowing();
            return;
        }

        this.showOverlay();
    }

    protected void invokeCallbackShow() {
        try {
            if (overlayCallback == null) return;
            // Callback exceptions are logged so that the show path continues.
            overlayCallback.overlayShown();
        } catch (Exception ex) {
            CommonUtils.logException(ex);
        }
    }

    /**
     * Called once the overlay is on screen. Focus moves to the content only if its window already
     * has focus, so a background window is not brought forward.
     */
    protected void onOverlayDisplayed() {
        connector.setVisible(true);
        Window window = SwingUtilities.getWindowAncestor(this.content);
        if (window != null) {

            /*
             * In case the owner window has the focus
             */
            if (window.isFocused()) {
                content.requestFocus();
            }

            // validateTree must run while holding the AWT tree lock.
            synchronized (getTreeLock()) {
                validateTree();
            }

            // The component listener is attached only when the content is inside a window.
            addComponentListener();
        }

        addFocusListeners();
    }

    /**
     * Hides this pop-up panel
     */
    public void hidePopup() {

        // Does nothing when already hidden. The callback is told before any hide animation starts.
        if (!isVisible()) return;

        removeWindowMouseListener();

        if (overlayCallback != null) {
            try {
                // Callback exceptions are logged so that the overlay still hides.
                overlayCallback.overlayHidden();
            } catch (Exception ex) {
                CommonUtils.logException(ex);
            }
        }

        if (this.canDisplay()) {
            this.overlayController.startHiding();
        } else {
            this.dismissOverlay();
        }
    }

    /**
     * Runs the show path to its end at once, with no animation. It notifies the callback, then
     * starts, completes, updates and refreshes the controller. showPopup uses it when canDisplay
     * is false.
     */
    protected void showOverlay() {
        this.invokeCallbackShow();
        this.overlayController.startShowing();
        this.overlayController.complete();
        this.overlayController.update();
        this.overlayController.refresh();

        OverlayController.finishShowing(this.overlayController);
    }

    /**
     * Runs the hide path to its end at once, with no animation.
     */
    protected void dismissOverlay() {
        this.overlayController.startHiding();
        this.overlayController.complete();
        this.overlayController.update();
        this.overlayController.refresh();
    }

    protected void onOverlayHidden() {
        connector.setVisible(false);
    }

    /**
     * Switches this pop-up's state of visibility to visible/hidden
     */
    public void toggle() {

        if (isVisible()) {
            hidePopup();
            return;
        }

        this.showPopup();
    }

    /**
     * Animated showing and hiding happen only when animations are enabled and the health monitor
     * reports healthy. Otherwise both paths complete immediately.
     */
    private static boolean canDisplay() {
        return ClientFlags.isAnimationEnabled() && HealthMonitor.isHealthy();
    }

    /**
     * Adds the focus listeners to the overlay.
     */
    private void addFocusListeners() {
        addFocusListeners(this, focusListener);
    }

    /**
     * Removes the focus listeners from the overlay.
     */
    private void removeFocusListeners() {
        removeFocusListeners(this, focusListener);
    }

    private void addWindowMouseListener() {
        Window window = SwingUtilities.getWindowAncestor(target);

        if (window == null) return;
        window.addMouseListener(windowMouseListener);
    }

    private void removeWindowMouseListener() {
        Window window = SwingUtilities.getWindowAncestor(target);

        if (window == null) return;
        window.removeMouseListener(windowMouseListener);
    }

    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        // Like setBorder, this can run from the JPanel constructor before connector is
        // initialized, so the null check is needed.
        if (connector != null) {
            connector.setBackground(color);
        }
    }

    private void addComponentListener() {
        // Guarded so that repeated displays attach at most one component listener.
        if (componentListener != null) return;

        componentListener = new ComponentHandler(this);
        content.addComponentListener(componentListener);
    }

    private void removeComponentListener() {
        if (this.componentListener == null) return;

        content.removeComponentListener(componentListener);
        componentListener = null;
    }

    @Override
    public String getThemeKey() {
        return themeKey;
    }

    @Override
    public void setThemeKey(String themeKey) {
        this.themeKey = themeKey;
        // The theme key prefixes the UIManager keys. setBorderColor rebuilds the shared border.
        this.setBackground(UIManager.getColor(getThemeKey() + "MenuItem.background"));
        this.setBorderColor(UIManager.getColor(getThemeKey() + "PopupMenu.borderColor"));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Accessors used by the overlay's helper classes
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    static TimerWrapper getShowTimer(OverlayPanel overlayPanel) {
        // Static package-level accessors let the helper classes reach private state without public
        // getters.
        return overlayPanel.showTimer;
    }

    static TimerWrapper getHideTimer(OverlayPanel overlayPanel) {
        return overlayPanel.hideTimer;
    }

    /**
     * Returns the value it was given, so a caller can set and test in one expression.
     */
    static boolean setPending(OverlayPanel overlayPanel, boolean pending) {
        overlayPanel.pending = pending;
        return pending;
    }

    static OverlayController getOverlayController(OverlayPanel overlayPanel) {
        return overlayPanel.overlayController;
    }

    static AbstractButton getButton(OverlayPanel overlayPanel) {
        return overlayPanel.button;
    }

    static MouseAdapter getMouseListener(OverlayPanel overlayPanel) {
        return overlayPanel.mouseListener;
    }

    static Rectangle getPopupBounds(OverlayPanel overlayPanel) {
        return overlayPanel.computePopupBounds();
    }

    static void detachComponentListener(OverlayPanel overlayPanel) {
        overlayPanel.removeComponentListener();
    }

    static void detachFocusListeners(OverlayPanel overlayPanel) {
        overlayPanel.removeFocusListeners();
    }

    static boolean isBelow(OverlayPanel overlayPanel) {
        return overlayPanel.placeBelow;
    }

    static Rectangle getConnectorBounds(OverlayPanel overlayPanel) {
        return overlayPanel.computeConnectorBounds();
    }

    static JPanel getConnector(OverlayPanel overlayPanel) {
        return overlayPanel.connector;
    }

    static JComponent getTarget(OverlayPanel overlayPanel) {
        return overlayPanel.target;
    }

    static boolean isPending(OverlayPanel overlayPanel) {
        return overlayPanel.pending;
    }
}
