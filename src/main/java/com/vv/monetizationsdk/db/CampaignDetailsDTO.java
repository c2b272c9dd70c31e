/*
 * Holds a mutable, serializable snapshot of one campaign. It covers identity and name, row number
 * and ad source type. For ringtone, image and video it keeps the download URL, name and status. It
 * also holds survey text, link, type and response, checksums and file names for logo, popup and
 * background, play counters and limits, server-side status values and scheduling strings. Every
 * accessor is a direct get or set with no conversion or checks. Consistency between fields is left
 * to the code that fills the object. Unset numeric fields read as zero and unset strings as null.
 */
package com.vv.monetizationsdk.db;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java computes one from the class shape.
 * Adding, removing or retyping any field changes that value, and instances serialized earlier then
 * fail to deserialize with InvalidClassException. No field is transient, so every field is
 * written.
 */
public class CampaignDetailsDTO implements Serializable {

    /**
     * A plain int with no constants here. Zero is both the default and a storable value, so an
     * unset source type cannot be told apart from type 0.
     */
    private int adSourceType;
    /**
     * Its accessors are getCRownum and setCRownum. JavaBeans naming leaves a name that starts with
     * two capitals unchanged, so reflection-based mappers see the property as CRownum, not
     * cRownum.
     */
    private int cRownum;
    private String masterCampaign;
    private String id;
    private String campaignId;
    private String campaignName;
    /**
     * The ringtone fields hold a download URL, a content URI string, a file name and a status
     * string. The class never checks that they agree, for example that a content URI is present
     * for a given status.
     */
    private String ringtoneDownloadUrl;
    private String ringtoneContentUri;
    private String ringtoneName;
    private String ringtoneDownloadStatus;
    /**
     * Image fields follow the same URL, name and status pattern as the ringtone, without a content
     * URI.
     */
    private String imageDownloadUrl;
    private String imageName;
    private String imageDownloadStatus;
    /**
     * Video fields use the same URL, name and status trio as the image fields.
     */
    private String videoDownloadUrl;
    private String videoName;
    private String videoDownloadStatus;
    private String defaultPoint;
    /**
     * The overall download status is kept separately from the per-media statuses above, and
     * nothing here derives it from them.
     */
    private String campaignDownloadStatus;
    /**
     * Play and daily counters are plain ints. A caller that increments one by reading it and
     * adding one wraps to a negative value after 2147483647.
     */
    private int campaignPlayedCount;
    private int campaignDailyCounter;
    private String campaignStatus;
    /**
     * Survey text, link and response are strings, while survey type and the link-clicked value are
     * ints. The clicked value is not a boolean, so any int is stored, not only 0 or 1.
     */
    private String campaignSurvey;
    private int campaignSurveyType;
    private String campaignSurveyLink;
    private int campaignSurveyLinkClicked;
    private String campaignSurveyResponse;
    /**
     * The end date is kept as an unparsed string, unlike lastPlayedTime and serverSendingTime,
     * which are longs.
     */
    private String enddate;
    /**
     * Four checksums are stored apart from the three file names below. The class neither pairs a
     * checksum with a file nor computes one, so any matching is the caller's job.
     */
    private String checkSum;
    private String checkSumLogo;
    private String checkSumPopup;
    private String  checkSumBg;
    private String optRules;
    /**
     * interval and loadInterval have no unit attached here. Every reader must assume the same unit
     * the producer used.
     */
    private int interval;
    private int loadInterval;
    /**
     * Server status, ring count, maintain id and sending time sit next to the local counters, but
     * this class never compares the two sets.
     */
    private int serverStatusId;
    private int serverRingCount;
    private int serverMaintainId;
    private long serverSendingTime;
    private int resetCounter;
    /**
     * Stored as a long with no unit conversion; it reads 0 until a setter assigns a time.
     */
    private long lastPlayedTime;
    private int maxRingPerDevice;
    private String resourceId;
    private String campaignTypeId;
    /**
     * The price is a string, so any numeric use needs parsing by the caller, which throws
     * NumberFormatException on malformed text.
     */
    private String campaignPrice;
    private String fileLogo;
    private String filePopup;
    private String fileBg;
    private String vastCreativeId;
    /**
     * Another schedule value kept as a raw string with no format enforced.
     */
    private String weekTimePeriod;

    /**
     * Getters return the stored field as is; a String field that was never set returns null.
     */
    public int getAdSourceType() {
        return adSourceType;
    }

    public int getCRownum() {
        return cRownum;
    }

    public int getCampaignDailyCounter() {
        return campaignDailyCounter;
    }

    public String getCampaignDownloadStatus() {
        return campaignDownloadStatus;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public int getCampaignPlayedCount() {
        return campaignPlayedCount;
    }

    public String getCampaignPrice() {
        return campaignPrice;
    }

    public String getCampaignStatus() {
        return campaignStatus;
    }

    public String getCampaignSurvey() {
        return campaignSurvey;
    }

    public String getCampaignSurveyLink() {
        return campaignSurveyLink;
    }

    public int getCampaignSurveyLinkClicked() {
        return campaignSurveyLinkClicked;
    }

    public String getCampaignSurveyResponse() {
        return campaignSurveyResponse;
    }

    public int getCampaignSurveyType() {
        return campaignSurveyType;
    }

    public String getCampaignTypeId() {
        return campaignTypeId;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getCheckSumBg() {
        return checkSumBg;
    }

    public String getCheckSumLogo() {
        return checkSumLogo;
    }

    public String getCheckSumPopup() {
        return checkSumPopup;
    }

    public String getDefaultPoint() {
        return defaultPoint;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getFileBg() {
        return fileBg;
    }

    public String getFileLogo() {
        return fileLogo;
    }

    public String getFilePopup() {
        return filePopup;
    }

    public String getId() {
        return id;
    }

    public String getImageDownloadStatus() {
        return imageDownloadStatus;
    }

    public String getImageDownloadUrl() {
        return imageDownloadUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public int getInterval() {
        return interval;
    }

    public long getLastPlayedTime() {
        return lastPlayedTime;
    }

    public int getLoadInterval() {
        return loadInterval;
    }

    public String getMasterCampaign() {
        return masterCampaign;
    }

    public int getMaxRingPerDevice() {
        return maxRingPerDevice;
    }

    public String getOptRules() {
        return optRules;
    }

    public int getResetCounter() {
        return resetCounter;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRingtoneContentUri() {
        return ringtoneContentUri;
    }

    public String getRingtoneDownloadStatus() {
        return ringtoneDownloadStatus;
    }

    public String getRingtoneDownloadUrl() {
        return ringtoneDownloadUrl;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public int getServerMaintainId() {
        return serverMaintainId;
    }

    public int getServerRingCount() {
        return serverRingCount;
    }

    public long getServerSendingTime() {
        return serverSendingTime;
    }

    public int getServerStatusId() {
        return serverStatusId;
    }

    public String getVastCreativeId() {
        return vastCreativeId;
    }

    public String getVideoDownloadStatus() {
        return videoDownloadStatus;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getWeekTimePeriod() {
        return weekTimePeriod;
    }

    /**
     * The setters from here down assign the argument directly and accept null, empty or negative
     * values without complaint.
     */
    public void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setCRownum(int cRownum) {
        this.cRownum = cRownum;
    }

    public void setCampaignDailyCounter(int campaignDailyCounter) {
        this.campaignDailyCounter = campaignDailyCounter;
    }

    public void setCampaignDownloadStatus(String campaignDownloadStatus) {
        this.campaignDownloadStatus = campaignDownloadStatus;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCampaignPlayedCount(int campaignPlayedCount) {
        this.campaignPlayedCount = campaignPlayedCount;
    }

    public void setCampaignPrice(String campaignPrice) {
        this.campaignPrice = campaignPrice;
    }

    public void setCampaignStatus(String campaignStatus) {
        this.campaignStatus = campaignStatus;
    }

    public void setCampaignSurvey(String campaignSurvey) {
        this.campaignSurvey = campaignSurvey;
    }

    public void setCampaignSurveyLink(String campaignSurveyLink) {
        this.campaignSurveyLink = campaignSurveyLink;
    }

    public void setCampaignSurveyLinkClicked(int campaignSurveyLinkClicked) {
        this.campaignSurveyLinkClicked = campaignSurveyLinkClicked;
    }

    public void setCampaignSurveyResponse(String campaignSurveyResponse) {
        this.campaignSurveyResponse = campaignSurveyResponse;
    }

    public void setCampaignSurveyType(int campaignSurveyType) {
        this.campaignSurveyType = campaignSurveyType;
    }

    public void setCampaignTypeId(String campaignTypeId) {
        this.campaignTypeId = campaignTypeId;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setCheckSumBg(String checkSumBg) {
        this.checkSumBg = checkSumBg;
    }

    public void setCheckSumLogo(String checkSumLogo) {
        this.checkSumLogo = checkSumLogo;
    }

    public void setCheckSumPopup(String checkSumPopup) {
        this.checkSumPopup = checkSumPopup;
    }

    public void setDefaultPoint(String defaultPoint) {
        this.defaultPoint = defaultPoint;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setFileBg(String fileBg) {
        this.fileBg = fileBg;
    }

    public void setFileLogo(String fileLogo) {
        this.fileLogo = fileLogo;
    }

    public void setFilePopup(String filePopup) {
        this.filePopup = filePopup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageDownloadStatus(String imageDownloadStatus) {
        this.imageDownloadStatus = imageDownloadStatus;
    }

    public void setImageDownloadUrl(String imageDownloadUrl) {
        this.imageDownloadUrl = imageDownloadUrl;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLastPlayedTime(long lastPlayedTime) {
        this.lastPlayedTime = lastPlayedTime;
    }

    public void setLoadInterval(int loadInterval) {
        this.loadInterval = loadInterval;
    }

    public void setMasterCampaign(String masterCampaign) {
        this.masterCampaign = masterCampaign;
    }

    public void setMaxRingPerDevice(int maxRingPerDevice) {
        this.maxRingPerDevice = maxRingPerDevice;
    }

    public void setOptRules(String optRules) {
        this.optRules = optRules;
    }

    public void setResetCounter(int resetCounter) {
        this.resetCounter = resetCounter;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setRingtoneContentUri(String ringtoneContentUri) {
        this.ringtoneContentUri = ringtoneContentUri;
    }

    public void setRingtoneDownloadStatus(String ringtoneDownloadStatus) {
        this.ringtoneDownloadStatus = ringtoneDownloadStatus;
    }

    public void setRingtoneDownloadUrl(String ringtoneDownloadUrl) {
        this.ringtoneDownloadUrl = ringtoneDownloadUrl;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public void setServerMaintainId(int serverMaintainId) {
        this.serverMaintainId = serverMaintainId;
    }

    public void setServerRingCount(int serverRingCount) {
        this.serverRingCount = serverRingCount;
    }

    public void setServerSendingTime(long serverSendingTime) {
        this.serverSendingTime = serverSendingTime;
    }

    public void setServerStatusId(int serverStatusId) {
        this.serverStatusId = serverStatusId;
    }

    public void setVastCreativeId(String vastCreativeId) {
        this.vastCreativeId = vastCreativeId;
    }

    public void setVideoDownloadStatus(String videoDownloadStatus) {
        this.videoDownloadStatus = videoDownloadStatus;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setWeekTimePeriod(String weekTimePeriod) {
        this.weekTimePeriod = weekTimePeriod;
    }
}
