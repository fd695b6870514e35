/*
 * Gson target for a task-list reply: a "Status" string and a "ds" object whose "Table" array
 * becomes a list of TaskCategory entries.
 */
package kco.powerdesk.atj.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TaskCategoryResponse {
    @SerializedName("Status")
    private String status;
    @SerializedName("ds")
    private CategoryDataset categoryDataset;

    public String getStatus() {
        return status;
    }

    /**
     * Null when the reply has no "ds" key; check it before calling getTaskList.
     */
    public CategoryDataset getCategoryDataset() {
        return categoryDataset;
    }

    public class CategoryDataset {
        @SerializedName("Table")
        private ArrayList<TaskCategory> taskList = new ArrayList<>();

        public ArrayList<TaskCategory> getTaskList() {
            return taskList;
        }
    }
}
