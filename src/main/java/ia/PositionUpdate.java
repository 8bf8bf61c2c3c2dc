/*
 * Immutable record of one position's account, contract, size and average cost, with get-style
 * accessors beside the record's own component accessors.
 */
package ia;

import jaccount.def.AccountSpec;
import jclient.Contract;

public record PositionUpdate(AccountSpec accountSpec, Contract contract, double size, double averageCost) {

    public AccountSpec getAccountSpec() {
        return accountSpec;
    }

    public Contract getContract() {
        return contract;
    }

    public double getSize() {
        return size;
    }

    public double getAverageCost() {
        return averageCost;
    }
}
