/*
 * Account row keyed by its group key and labelled with the alias name, holding member rows whose
 * keys are turned into account specs.
 */
package jclient;

import java.util.ArrayList;
import java.util.List;

import feature.configure.AccountAliases.Alias;
import jaccount.def.AccountSpec;

/** An account row found by its group key, holding the positions of its member accounts. */
public class AccountGroupRow extends AccountRow {

    private final List<AccountRow> members = new ArrayList<>();

    public AccountGroupRow(TableModelPage page, Alias alias, String groupKey) {
        super(groupKey, alias.name());
    }

    public void addMember(AccountRow member) {
        members.add(member);
    }

    public List<AccountSpec> getMemberSpecs() {
        // Builds new specs from the member keys on every call, each with a null model.
        return members.stream().map(member -> new AccountSpec(member.getKey())).toList();
    }

    public boolean contains(AccountSpec spec) {
        // Relies on record equality, so a spec that carries a model never matches a member.
        return getMemberSpecs().contains(spec);
    }

    public AccountSpec getSpec() {
        return new AccountSpec(getKey());
    }
}
