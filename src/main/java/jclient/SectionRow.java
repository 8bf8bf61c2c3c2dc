/*
 * Group row keyed by the spec's model key and labelled with the given label.
 */
package jclient;

import jaccount.def.AccountSpec;

public class SectionRow extends GroupRow {

    public SectionRow(TableModelPage page, String label, AccountSpec spec, String name, boolean child) {
        super(spec.getModelKey(), label);
    }
}
