package portfolio;

/**
 * Recalculates the group rows (through fireTableDataChanged) and updates the view.
 */
class LayoutTask implements Runnable
{
	private final PortfolioSupportPage page;

	LayoutTask(PortfolioSupportPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		page.fireTableDataChanged();
		page.getHost().updateView();
	}
}
