/*
 * Acts as a grouping key made of folio, AMC and scheme; the trader id is carried along but left
 * out of equals and hashCode.
 */
package kco.powerdesk.pcttradeexecution.models;

public class GroupCheckModel {

    private String folioNumber;
    private String amcId;
    private String schemeId;
    private String tradeById;

    public GroupCheckModel(String folioNumber, String amcId, String schemeId, String tradeById) {
        this.folioNumber = folioNumber;
        this.amcId = amcId;
        this.schemeId = schemeId;
        this.tradeById = tradeById;
    }

    @Override
    public int hashCode() {
        // Sums the three key lengths, which equal objects always share; for example folio "12345",
        // AMC "7" and scheme "101" give 5+1+3=9. Each of the three must be non-null or this throws
        // NullPointerException.
        return folioNumber.length() + amcId.length() + schemeId.length();
    }

    @Override
    public boolean equals(Object o) {

        GroupCheckModel model = (GroupCheckModel)o;

        return model.getFolioNumber().equals(this.getFolioNumber())
            && model.getAmcId().equals(this.getAmcId())
            && model.getSchemeId().equals(this.getSchemeId());
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getAmcId() {
        return amcId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getTradeById() {
        return tradeById;
    }

    @Override
    public String toString() {
        return "GroupBy [FolioNumber=" + folioNumber + ", AMCId=" + amcId + ", SchemeId=" + schemeId + ", TradeById=" + tradeById + "]";
    }
}
