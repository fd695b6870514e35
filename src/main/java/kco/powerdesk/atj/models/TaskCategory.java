/*
 * Holds one task entry that Gson fills from the keys "intId", "vchrTask" and "IsKMmatter" as an
 * ID, a name and a flag string; setters allow building one by hand.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

public class TaskCategory {
    @SerializedName("intId")
    private String taskId;
    @SerializedName("vchrTask")
    private String taskName;
    
        /**
         * The key has a lowercase "matter". Gson matches it exactly, so "IsKMMatter" in a reply
         * would not fill this field.
         */
        @SerializedName("IsKMmatter")
    private String isKMMatter;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }


    public String getIsKMMatter() {
        return isKMMatter;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setIsKMMatter(String isKMMatter) {
        this.isKMMatter = isKMMatter;
    }
}
