/*
 * Holds one rewarded-ad campaign's settings as a mutable bean: an id, integer rewarded and
 * campaign type codes, an ad tag, an ad link and an interval. It has only the implicit no-argument
 * constructor, so every field stays 0 or null until its setter runs. MyAdMobSdk reads the ad link
 * to initialize the ad SDK and the ad tag to request an ad.
 */
package com.vv.monetizationsdk.models;

public class RewardedCampaignModel {
    private int id;
    private int rewardedType;
    private int campaignType;
    private String adTag;
    private String adLink;
    private int interval;

    public String getAdLink() {
        return adLink;
    }

    public String getAdTag() {
        return adTag;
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

    public int getRewardedType() {
        return rewardedType;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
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

    public void setRewardedType(int rewardedType) {
        this.rewardedType = rewardedType;
    }
}
