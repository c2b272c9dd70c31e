/*
 * Links a campaign id to a mobile number and contact name, with a status, all stored as strings.
 * Setters store values as given, so the code that fills and reads these objects must handle
 * duplicates, nulls and format.
 */
package com.vv.monetizationsdk.db;

public class CampaignAssignmentDTO {

    private String id;
    private String campaignId;
    private String mobNo;
    private String contactName;
    public String getContactName() {
        return contactName;
    }
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * An ordinary private field like the others, even though it is declared after the contact-name
     * accessors.
     */
    private String status;


    public String getCampaignId() {
        return campaignId;
    }

    public String getId() {
        return id;
    }

    public String getMobNo() {
        return mobNo;
    }

    public String getStatus() {
        return status;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
