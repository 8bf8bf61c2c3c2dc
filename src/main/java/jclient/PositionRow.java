package jclient;

import jaccount.def.AccountSpec;
import portfolio.ColumnSet;

/** The row of a position; without a contract it is a blank spacer row. A marked row shows a star. */
public class PositionRow extends PageRow {

    private Contract contract;
    private AccountSpec accountSpec;
    private boolean marked;

    public PositionRow(TableModelPage page) {
        super(null, null);
    }

    @Override
    public String getLabel() {
        return contract == null ? "" : (marked ? "* " : "") + contract.getSymbol();
    }

    @Override
    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public AccountSpec getAccountSpec() {
        return accountSpec;
    }

    public void setAccountSpec(AccountSpec accountSpec) {
        this.accountSpec = accountSpec;
    }

    /** The size of the position the row shows; 0 when it holds none. */
    public double getSize() {
        return getValue(ColumnSet.POSITION) instanceof Double size ? size : 0;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
