/*
 * Plain holder with no JSON annotations. It keeps a title and message, an action type, a master
 * booking id and a booking id, and three reminder slots, each made of a time and a message. Every
 * field starts as null and is set one at a time through its setter. Nothing checks formats, so the
 * reminder times are whatever strings a caller supplies.
 */
package kco.powerdesk.hotdesk.models;

public class IntentDataModel {

    private String title;
    private String message;
    /**
     * Stored as a free string; no set of allowed action types is defined here.
     */
    private String actionType;
    private String masterBookingId;
    private String bookingId;
    /**
     * The reminders come as three numbered pairs, reminderTime1 with reminderMessage1 and so on.
     * The class does not tie a time to its message, so setting one leaves the other as it was,
     * which is null if it was never set.
     */
    private String reminderTime1;
    private String reminderTime2;
    private String reminderTime3;
    private String reminderMessage1;
    private String reminderMessage2;
    private String reminderMessage3;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getMasterBookingId() {
        return masterBookingId;
    }

    public void setMasterBookingId(String masterBookingId) {
        this.masterBookingId = masterBookingId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getReminderTime1() {
        return reminderTime1;
    }

    public void setReminderTime1(String reminderTime1) {
        this.reminderTime1 = reminderTime1;
    }

    public String getReminderTime2() {
        return reminderTime2;
    }

    public void setReminderTime2(String reminderTime2) {
        this.reminderTime2 = reminderTime2;
    }

    public String getReminderTime3() {
        return reminderTime3;
    }

    public void setReminderTime3(String reminderTime3) {
        this.reminderTime3 = reminderTime3;
    }

    public String getReminderMessage1() {
        return reminderMessage1;
    }

    public void setReminderMessage1(String reminderMessage1) {
        this.reminderMessage1 = reminderMessage1;
    }

    public String getReminderMessage2() {
        return reminderMessage2;
    }

    public void setReminderMessage2(String reminderMessage2) {
        this.reminderMessage2 = reminderMessage2;
    }

    public String getReminderMessage3() {
        return reminderMessage3;
    }

    public void setReminderMessage3(String reminderMessage3) {
        this.reminderMessage3 = reminderMessage3;
    }
}
