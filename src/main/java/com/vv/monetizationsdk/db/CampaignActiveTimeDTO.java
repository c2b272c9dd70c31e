/*
 * Holds a campaign's active status and its from and to times, all as strings with no parsing or
 * checks. Callers must agree on the time format and the status values. Fields that were never set
 * read as null.
 */
package com.vv.monetizationsdk.db;

public class CampaignActiveTimeDTO {

    private String id;
    private String campaignActiveStatus;
    private String activeFromTime;
    private String activeToTime;

    public String getActiveFromTime() {
        return activeFromTime;
    }

    public String getActiveToTime() {
        return activeToTime;
    }

    public String getCampaignActiveStatus() {
        return campaignActiveStatus;
    }

    public String getId() {
        return id;
    }

    public void setActiveFromTime(String activeFromTime) {
        this.activeFromTime = activeFromTime;
    }

    public void setActiveToTime(String activeToTime) {
        this.activeToTime = activeToTime;
    }

    public void setCampaignActiveStatus(String campaignActiveStatus) {
        this.campaignActiveStatus = campaignActiveStatus;
    }

    public void setId(String id) {
        this.id = id;
    }
}
