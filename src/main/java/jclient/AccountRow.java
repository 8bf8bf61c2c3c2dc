/*
 * Group row for one account, keyed by the alias id and labelled with the alias name.
 */
package jclient;

import feature.configure.AccountAliases.Alias;

public class AccountRow extends GroupRow {

    public AccountRow(TableModelPage page, Alias alias) {
        this(alias.id(), alias.name());
    }

    protected AccountRow(String key, String label) {
        super(key, label);
    }
}
