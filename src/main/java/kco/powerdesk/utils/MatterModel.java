/*
 * Describes one matter with its id, names for the matter, its file and its client, a favourite
 * flag, a timesheet count and work-in-progress hours. Each setter stores its value unchanged and
 * each getter returns it, with no checks, so fields never set keep Java defaults of 0, false or
 * null.
 */
package kco.powerdesk.utils;

public class MatterModel {

    private long mMatterId;
    private String mFileName;
    private String mMatterName;
    private String mClientName;
    private boolean mIsFavourite;
    private int mNoOfTimeSheets;
    /**
     * Stored as text rather than a number, so it is returned exactly as set and any arithmetic
     * needs parsing first.
     */
    private String wipHours;


    public void setMatterId(long mMatterId) {
        this.mMatterId = mMatterId;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setMatterName(String mMatterName) {
        this.mMatterName = mMatterName;
    }

    public void setClientName(String mClientName) {
        this.mClientName = mClientName;
    }

    public void setIsFavourite(boolean mIsFavourite) {
        this.mIsFavourite = mIsFavourite;
    }

    public void setNoOfTimeSheets(int mNoOfTimeSheets) {
        this.mNoOfTimeSheets = mNoOfTimeSheets;
    }

    public long getMatterId() {
        return mMatterId;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getMatterName() {
        return mMatterName;
    }

    public String getClientName() {
        return mClientName;
    }

    public boolean getIsFavourite() {
        return mIsFavourite;
    }

    public int getNoOfTimeSheets() {
        return mNoOfTimeSheets;
    }

    public String getWipHours() {
        return wipHours;
    }

    public void setWipHours(String wipHours) {
        this.wipHours = wipHours;
    }
}
