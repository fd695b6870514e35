/*
 * Gson model of one expense category row with an id, a name and an icon file name. It also has an
 * isSelected flag that has no @SerializedName and that code sets through setSelected.
 */
package kco.powerdesk.expense.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpenseCategory {
    @Expose
    @SerializedName("ExpenseCategoryId")
    private String expenseCategoryId = "0";

    @Expose
    @SerializedName("ExpenseCategoryName")
    private String expenseCategoryName = "";
    @Expose
    @SerializedName("CategoryIconName")
    private String categoryIconName = "";

    /**
     * A primitive, so each new category starts unselected until setSelected changes it.
     */
    private boolean isSelected;

    public String getExpenseCategoryId() {
        return expenseCategoryId;
    }

    public String getExpenseCategoryName() {
        return expenseCategoryName;
    }

    public String getCategoryIconName() {
        return categoryIconName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
