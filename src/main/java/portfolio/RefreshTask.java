/*
 * Wraps a full refresh (RefreshType.ALL) of the page as a Runnable.
 */
package portfolio;

import jclient.TableModelPage.RefreshType;

class RefreshTask implements Runnable
{
	private final PortfolioSupportPage page;

	RefreshTask(PortfolioSupportPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.refresh(RefreshType.ALL);
	}
}
