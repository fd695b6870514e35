/*
 * Plain holder for an expense type's numeric id and display name, with no validation in the
 * setters; unset fields stay 0 and null.
 */
package kco.powerdesk.utils;

public class ExpenseTypeModel {
    private long mExpenseTypeId;
    private String mExpenseTypeName;

    public void setExpenseTypeId(long mExpenseTypeId) {
        this.mExpenseTypeId = mExpenseTypeId;
    }

    public void setExpenseTypeName(String mExpenseTypeName) {
        this.mExpenseTypeName = mExpenseTypeName;
    }

    public long getExpenseTypeId() {
        return mExpenseTypeId;
    }

    public String getExpenseTypeName() {
        return mExpenseTypeName;
    }
}
