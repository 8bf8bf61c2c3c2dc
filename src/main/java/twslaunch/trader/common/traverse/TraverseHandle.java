/*
 * Wraps a handler in a Swing Action and binds Escape to it. The binding works whenever focus is
 * inside the component. install adds the binding and uninstall removes it. The handle object
 * itself is the action-map key, so each handle's action stays separate. A component has only one
 * Escape entry in its input map, so the handle installed last is the one that runs.
 */
package twslaunch.trader.common.traverse;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/** Binds Escape, while the component is an ancestor of the focused component, to a handler. */
public class TraverseHandle {

    /**
     * Escape with no modifier keys.
     */
    private static final KeyStroke ESCAPE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    private final JComponent component;
    private final Action action;

    TraverseHandle(Runnable handler, JComponent component) {
        this.component = component;
        action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler.run();
            }
        };
    }

    public void install() {
        // The key maps to this handle, and the handle maps to the action; both links are needed
        // for Escape to reach the handler.
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ESCAPE, this);
        component.getActionMap().put(this, action);
    }

    public void uninstall() {
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(ESCAPE);
        component.getActionMap().remove(this);
    }
}
