/*
 * Kinds of portfolio change; TraderData.update sends s_ADD, s_MODIFY or s_REMOVE.
 */
package portfolio;

public class PortfolioChangeEvent
{
	public enum EventType
	{
		s_RESET, s_ADD, s_MODIFY, s_REMOVE
	}
}
