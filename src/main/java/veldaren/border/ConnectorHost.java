/*
 * Interface that gives a connector border the overlay's placement, the connector's x and width,
 * and the overlay's x.
 */
package veldaren.border;

import java.awt.Component;

public interface ConnectorHost {

    boolean isPlaceBelow();

    boolean isConnector(Component component);

    int getConnectorWidth();

    int getConnectorX();

    int getOverlayX();
}
