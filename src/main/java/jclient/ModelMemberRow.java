/*
 * Row with no key, labelled with the given account name.
 */
package jclient;

import jaccount.def.AccountSpec;

public class ModelMemberRow extends PageRow {

    public ModelMemberRow(TableModelPage page, String account, AccountSpec spec) {
        super(null, account);
    }
}
