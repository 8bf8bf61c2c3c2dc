package portfolio;

/**
 * Shows the loaded rows.
 */
class RowsLoadedTask extends LayoutTask
{
	RowsLoadedTask(PortfolioSupportPage page)
	{
		super(page);
	}
}
