/*
 * Holds a three-level ledger selection: a ledger, sub-ledger and sub-sub-ledger name, each paired
 * with a numeric account id at the same level. Setters and getters store and return values
 * unchanged. Nothing ties a name to its id or checks that a lower level belongs to the one above
 * it, so keeping each name and id consistent is up to the code that sets them.
 */
package kco.powerdesk.utils;

public class OfficeLedgerModel {
    private String ledger;
    private String subLedger;
    private String subSubLedger;
    /**
     * Unset ids stay 0, which cannot be told apart from an id explicitly set to 0.
     */
    private long accountId;
    private long subAccountId;
    private long subSubAccountId;

    public void setLedger(String ledger) {
        this.ledger = ledger;
    }

    public void setSubLedger(String subLedger) {
        this.subLedger = subLedger;
    }

    public void setSubSubLedger(String subSubLedger) {
        this.subSubLedger = subSubLedger;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setSubAccountId(long subAccountId) {
        this.subAccountId = subAccountId;
    }

    public void setSubSubAccountId(long subSubAccountId) {
        this.subSubAccountId = subSubAccountId;
    }

    public String getLedger() {
        return ledger;
    }

    public String getSubLedger() {
        return subLedger;
    }

    public String getSubSubLedger() {
        return subSubLedger;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getSubAccountId() {
        return subAccountId;
    }

    public long getSubSubAccountId() {
        return subSubAccountId;
    }
}
