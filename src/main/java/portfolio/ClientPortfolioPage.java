/*
 * Portfolio page that reports itself as grouped and hands its host, layout and layout deltas to
 * its superclass unchanged.
 */
package portfolio;

import jcolumn.Layout;
import jtable.layout.LayoutDeltas;

/**
 * The program's portfolio page, grouped by account.
 */
public class ClientPortfolioPage extends PortfolioSupportPage
{
	public ClientPortfolioPage(PortfolioHost host, Layout layout, LayoutDeltas deltas)
	{
		super(host, layout, deltas);
	}

	@Override
	protected boolean isGrouped()
	{
		return true;
	}
}
