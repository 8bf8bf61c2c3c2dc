/*
 * Callback that TraderData.update calls for each stored position change.
 */
package portfolio;

public interface PortfolioListener
{
	void portfolioChanged(PortfolioChangeEvent.EventType type, ia.PositionUpdate event, boolean selectRows, int lineBreaks);
}
