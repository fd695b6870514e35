/*
 * Holds a user's profile fields as plain strings, each with a getter and setter that store and
 * return the value unchanged, with no validation. Nothing is set in a constructor, so each getter
 * returns null until its setter is called.
 */
package kco.powerdesk.utils;

public class UserDetails {
    private String mEmployeeName;
    private String mEmployeeId;
    private String mUserId;
    private String yoe;
    private String mDesignation;
    private String mLoginStatus;
    private String mPhotoURL;
    private String team;
    private String office;

    /**
     * Setters accept null and empty strings as given; callers reading a field must handle null.
     */
    public void setDesignation(String designation) {
        this.mDesignation = designation;
    }

    public void setEmployeeId(String employeeId) {
        this.mEmployeeId = employeeId;
    }

    public void setEmployeeName(String employeeName) {
        this.mEmployeeName = employeeName;
    }

    public void setLoginStatus(String loginStatus) {
        this.mLoginStatus = loginStatus;
    }

    public void setUserId(String uid) {
        this.mUserId = uid;
    }

    public void setPhotoURL(String PhotoURL) {this.mPhotoURL = PhotoURL;}



    public String getDesignation() {
        return mDesignation;
    }

    public String getEmployeeId() {
        return mEmployeeId;
    }

    public String getEmployeeName() {
        return mEmployeeName;
    }


    public String getLoginStatus() {
        return mLoginStatus;
    }

    public String getUserId() {
        return mUserId;
    }
    public String getPhotoURL() {return mPhotoURL;}
    public String getYoe() {
        return yoe;
    }

    public void setYoe(String yoe) {
        this.yoe = yoe;
    }
    public String getTeam() {return team;}
    public void setTeam(String team) {this.team = team;}
    public String getOffice() {return office;}
    public void setOffice(String office) {this.office = office;}
}
