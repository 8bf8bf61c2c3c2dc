package trader.common.contracts;

import jclient.Contract;
import jfix.SecType;

public class ContractRules {

    /** A combo's price can be zero or negative: percent offsets and position sizes do not fit it. */
    public static boolean isUnrestricted(Contract contract) {
        return contract.getSecType() != SecType.COMBO;
    }
}
