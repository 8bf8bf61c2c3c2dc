/*
 * Immutable holder of an account's parent account, fixed when constructed.
 */
package jfix;

public class AccountInfo {

    private final String parentAccount;

    public AccountInfo(String parentAccount) {
        this.parentAccount = parentAccount;
    }

    public String getParentAccount() {
        return parentAccount;
    }
}
