package jaccount.def;

// Kind by id: "All" is the aggregate, an id starting "G-" a group, "A-" an allocation; any other id is an account.
public record AccountSpec(String account, String model) {

    public AccountSpec(String account) {
        this(account, null);
    }

    public String getAccount() {
        return account;
    }

    /** The group of every account. */
    public boolean isAggregate() {
        return account.equals("All");
    }

    public boolean isGroup() {
        return isAggregate() || account.startsWith("G-");
    }

    public boolean isAllocation() {
        return account.startsWith("A-");
    }

    /** A named model, "Core" included. */
    public boolean isModel() {
        return model != null;
    }

    public boolean isCore() {
        return "Core".equals(model);
    }

    /** A plain account: no model, no group or allocation. */
    public boolean isAccount() {
        return !isModel() && !isGroup() && !isAllocation();
    }

    public String getModelKey() {
        return account + "/" + model;
    }
}
