package pelbetec.selection;

import jaccount.def.AccountSpec;
import jclient.Contract;
import jclient.OrderTarget;

/** A selected position: its account, its contract (none on a spacer row) and its size. */
public class SelectionItem implements OrderTarget {
  private final AccountSpec m_account;
  private final Contract m_contract;
  private final double m_position;

  public SelectionItem(AccountSpec account, Contract contract, double position) {
    m_account = account;
    m_contract = contract;
    m_position = position;
  }

  @Override
  public AccountSpec getAccount() {
    return m_account;
  }

  @Override
  public Contract getContract() {
    return m_contract;
  }

  // the broker routes the orders
  @Override
  public String getExchange() {
    return "SMART";
  }

  public boolean hasContract() {
    return m_contract != null;
  }

  public double getPosition() {
    return m_position;
  }
}
