/*
 * Group row keyed by the spec's model key and labelled with the model name.
 */
package jclient;

import jaccount.def.AccountSpec;

public class ModelRow extends GroupRow {

    public ModelRow(TableModelPage page, String model, boolean unused, AccountSpec spec) {
        super(spec.getModelKey(), model);
    }
}
