/*
 * Paints a solid border of fixed thickness around an overlay or its connector, asking the host
 * where the connector sits so the two read as one shape. The left and right edges are drawn for
 * every component. The connector gets no top or bottom edge. Any other component gets both, with a
 * gap cut into the top edge when the overlay is placed below, or into the bottom edge otherwise.
 * Raised puts the brighter shade on the left and the edge with the gap, and the darker shade
 * opposite.
 */
package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import veldaren.border.ConnectorHost;

/** The border an overlay shares with its connector. */
public class ConnectorBorder implements Border {

    private final ConnectorHost host;
    private final int thickness;
    private final Color color;
    private final boolean raised;

    public ConnectorBorder(ConnectorHost host, int thickness, Color color, boolean raised) {
        this.host = host;
        this.thickness = thickness;
        this.color = color != null ? color : Color.GRAY;
        this.raised = raised;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The constructor replaced a null color with gray, so brighter() and darker() always have
        // a color to work from.
        Color light = raised ? color.brighter() : color.darker();
        Color dark = raised ? color.darker() : color.brighter();
        g.setColor(light);
        g.fillRect(x, y, thickness, height);
        g.setColor(dark);
        g.fillRect(x + width - thickness, y, thickness, height);
        // The connector keeps only its side edges, so no line crosses the joint where it meets the
        // overlay.
        if (host.isConnector(c)) {
            return;
        }
        // The edge facing the target stays open where the connector meets it.
        int open = host.getConnectorX() - host.getOverlayX();
        int openWidth = host.getConnectorWidth();
        boolean below = host.isPlaceBelow();
        // Only the edge facing the connector gets a gap; with connector x 40, overlay x 10 and
        // connector width 20, the top is filled over 0 to 30 and from 50 to the end.
        paintEdge(g, light, x, y, width, below ? open : 0, below ? openWidth : 0);
        paintEdge(g, dark, x, y + height - thickness, width, below ? 0 : open, below ? 0 : openWidth);
    }

    /**
     * Fills the edge up to the gap, then from the gap's end to the full width.
     */
    private void paintEdge(Graphics g, Color edgeColor, int x, int y, int width, int open, int openWidth) {
        g.setColor(edgeColor);
        g.fillRect(x, y, open, thickness);
        // With open and openWidth both 0, this rectangle covers the whole edge and the first one
        // has zero width.
        g.fillRect(x + open + openWidth, y, width - open - openWidth, thickness);
    }
}
