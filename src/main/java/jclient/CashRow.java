/*
 * Row with no key, labelled with the translated cash text, that reads its balance from the
 * portfolio page on each call.
 */
package jclient;

import ji18n.Language;
import portfolio.PortfolioSupportPage;

public class CashRow extends PageRow {

    private final PortfolioSupportPage page;

    public CashRow(PortfolioSupportPage page) {
        super(null, Language.get("Cash"));
        this.page = page;
    }

    public double getBalance() {
        return page.getCashBalance();
    }
}
