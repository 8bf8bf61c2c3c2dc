package pelbetec.selection;

import jclient.PageRow;
import jclient.PositionRow;
import jclient.TableModelPage;
import portfolio.PortfolioHost;
import trader.common.hotkey.ActiveOrder;
import trader.order.OrderSession;

/** The selected rows of a page, with the active order of the selected contract. */
public class Selection {
  private final SelectionKind m_kind;
  private final SelectionItem[] m_items;
  private final ActiveOrder m_activeOrder;

  public Selection(SelectionKind kind, SelectionItem... items) {
    m_kind = kind;
    m_items = items;
    m_activeOrder = items.length > 0 && items[0].hasContract() ? OrderSession.INSTANCE.getActiveOrder(items[0].getContract()) : null;
  }

  /** The selection of the host's page: its selected position row, else what kind of row is selected. */
  public static Selection of(PortfolioHost host) {
    TableModelPage page = host.getActivePage();
    int index = page.getTable().getSelectedRow();
    PageRow row = index < 0 ? null : page.getRows().get(index);
    if (!(row instanceof PositionRow)) {
      return new Selection(row == null ? SelectionKind.NONE : SelectionKind.ACCOUNT);
    }
    PositionRow position = (PositionRow) row;
    return new Selection(SelectionKind.CONTRACT, new SelectionItem(position.getAccountSpec(), position.getContract(), position.getSize()));
  }

  public SelectionKind getKind() {
    return m_kind;
  }

  public SelectionItem[] getItems() {
    return m_items;
  }

  public ActiveOrder getActiveOrder() {
    return m_activeOrder;
  }
}
