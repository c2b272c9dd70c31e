/*
 * Holds one banner campaign's settings as a mutable bean: an id, integer banner and campaign type
 * codes, an ad tag and ad link string, and an interval. The six-argument constructor fills every
 * field at once. The no-argument constructor leaves them at Java defaults (0 and null) for callers
 * that fill them through the setters.
 */
package com.vv.monetizationsdk.models;

public class BannerCampaignModel {
    private int id;
    private int bannerType;
    private int campaignType;
    private String adTag;
    private String adLink;
    private int interval;

    /**
     * Stores each value as given with no checks, so null strings or negative intervals pass
     * straight through.
     */
    public BannerCampaignModel(int id, int bannerType, int campaignType, String adTag, String adLink, int interval) {
        this.id = id;
        this.bannerType = bannerType;
        this.campaignType = campaignType;
        this.adTag = adTag;
        this.adLink = adLink;
        this.interval = interval;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getBannerType() {
        return bannerType;
    }

    public int getCampaignType() {
        return campaignType;
    }

    public int getId() {
        return id;
    }

    public int getInterval() {
        return interval;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setCampaignType(int campaignType) {
        this.campaignType = campaignType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public BannerCampaignModel() {
    }
}
