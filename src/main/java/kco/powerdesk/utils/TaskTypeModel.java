/*
 * Plain holder for a task type's id, name and serial number, filled through setters and read back
 * through getters; no value is validated, and unset fields keep Java's zero or null.
 */
package kco.powerdesk.utils;

public class TaskTypeModel {

    private long mTaskTypeId;
    private String mTaskTypeName;
    private int mSrNo;

    public void setSrNo(int srNo) {
        this.mSrNo = srNo;
    }

    public void setTaskTypeId(long taskTypeId) {
        this.mTaskTypeId = taskTypeId;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.mTaskTypeName = taskTypeName;
    }

    public long getTaskTypeId() {
        return mTaskTypeId;
    }

    public String getTaskTypeName() {
        return mTaskTypeName;
    }

    public int getSrNo(){
        return mSrNo;
    }
}
