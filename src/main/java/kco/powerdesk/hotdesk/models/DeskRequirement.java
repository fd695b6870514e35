/*
 * Holds, for one desk, four kinds of requirement (stationary, IT, storage and digitization), each
 * as a flag, an id and a text detail. It has no JSON annotations, and its values change through
 * the setters. Each Desk owns one instance. It implements Serializable, so it is written out
 * together with a serialized Desk.
 */
package kco.powerdesk.hotdesk.models;

import java.io.Serializable;

public class DeskRequirement implements Serializable {

    /**
     * The flags start false. The getters follow the isX/setX bean pattern, so the field
     * isStationary is read with isStationary() and written with setStationary().
     */
    private boolean isStationary;
    private boolean isIt;
    private boolean isStorage;
    private boolean isDigitization;

    /**
     * The ids start as "0" and the details as "", so a kind that is never set has id "0" and empty
     * text. The flag, id and detail of one kind are separate fields, and nothing here keeps them
     * in step: for example, setStationary(false) leaves an already set stationaryId unchanged.
     */
    private String stationaryId = "0";
    private String itId = "0";
    private String storageId = "0";
    private String digitizationId = "0";

    private String stationaryDetails = "";
    private String itDetails = "";
    private String storageDetails = "";
    private String digitizationDetails = "";

    public boolean isStationary() {
        return isStationary;
    }

    public void setStationary(boolean stationary) {
        isStationary = stationary;
    }

    public boolean isIt() {
        return isIt;
    }

    public void setIt(boolean it) {
        isIt = it;
    }

    public boolean isStorage() {
        return isStorage;
    }

    public void setStorage(boolean storage) {
        isStorage = storage;
    }

    public boolean isDigitization() {
        return isDigitization;
    }

    public void setDigitization(boolean digitization) {
        isDigitization = digitization;
    }

    public String getStationaryDetails() {
        return stationaryDetails;
    }

    public void setStationaryDetails(String stationaryDetails) {
        this.stationaryDetails = stationaryDetails;
    }

    public String getItDetails() {
        return itDetails;
    }

    public void setItDetails(String itDetails) {
        this.itDetails = itDetails;
    }

    public String getStorageDetails() {
        return storageDetails;
    }

    public void setStorageDetails(String storageDetails) {
        this.storageDetails = storageDetails;
    }

    public String getDigitizationDetails() {
        return digitizationDetails;
    }

    public void setDigitizationDetails(String digitizationDetails) {
        this.digitizationDetails = digitizationDetails;
    }

    public String getStationaryId() {
        return stationaryId;
    }

    public void setStationaryId(String stationaryId) {
        this.stationaryId = stationaryId;
    }

    public String getItId() {
        return itId;
    }

    public void setItId(String itId) {
        this.itId = itId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getDigitizationId() {
        return digitizationId;
    }

    public void setDigitizationId(String digitizationId) {
        this.digitizationId = digitizationId;
    }
}
