package veldaren;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The panel that joins an overlay to its target. */
public class ConnectorPanel extends JPanel {

    public ConnectorPanel(LayoutManager layout) {
        super(layout);
    }
}
