package portfolio;

public class PortfolioConfig
{
	private boolean showCash;

	public boolean isShowCash()
	{
		return showCash;
	}

	public void setShowCash(boolean showCash)
	{
		this.showCash = showCash;
	}

	/**
	 * Model rows list the member accounts whose id contains this; the client sets no filter.
	 */
	public String getModelFilter()
	{
		return "";
	}
}
