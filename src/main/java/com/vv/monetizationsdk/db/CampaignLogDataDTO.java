/*
 * Holds one mutable log entry for a campaign. It repeats identity and rule fields from the
 * campaign details holder, such as row number, ad source type, name, file names, interval, price
 * and VAST creative id. It adds per-event data: the current survey response and click, a date-time
 * string, a timestamp, a mobile number, sync status and code, app version and worker thread. It
 * does not implement Serializable and has no conversion from CampaignDetailsDTO, so copying
 * between the two is done field by field. Accessors store and return values unchanged.
 */
package com.vv.monetizationsdk.db;

public class CampaignLogDataDTO {

    private int adSourceType;
    /**
     * The accessors are getCRownum and setCRownum, so under JavaBeans naming the property is
     * CRownum, as in the details holder.
     */
    private int cRownum;
    private String masterCampaign;
    private String id;
    private String campaignId;
    private String campaignName;
    private String fileLogo;
    private String filePopup;
    private String fileBg;
    /**
     * Of the media fields it keeps only videoName, with no URLs, download statuses or checksums.
     */
    private String videoName;
    private String campaignStatus;
    private int campaignPlayedCount;
    private String campaignSurveyCurrentResponse;
    /**
     * An int like the details holder's link-clicked value, so any int is stored, not just 0 or 1.
     */
    private int campaignSurveyLinkCurrentlyClicked;
    /**
     * The event time is held twice, as a free-form dateTime string and as the long timestamp
     * below. Setting one does not update the other, so both must be set to stay consistent.
     */
    private String dateTime;
    /**
     * Stored as a plain string with no format check.
     */
    private String mobileNo;
    /**
     * Sync status and sync code are separate strings. The object never changes them itself; any
     * change of sync state comes from callers through the setters.
     */
    private String syncStatus;
    private String syncCode;
    private String surveyText;
    private String surveyLink;
    private int surveyType;
    /**
     * app_version and worker_thread keep underscores, so their accessors are getApp_version and
     * getWorker_thread. JavaBeans-based mappers therefore see properties app_version and
     * worker_thread.
     */
    private String app_version;
    private String worker_thread;
    private String enddate;
    private long timestamp;
    private String optRules;
    /**
     * interval and maxRingPerDevice are stored with no unit or range check.
     */
    private int interval;
    private int maxRingPerDevice;
    private String campaignTypeId;
    private String campaignPrice;
    private String vastCreativeId;

    /**
     * Getters return the raw field; unset strings read as null and unset numbers as 0.
     */
    public int getAdSourceType() {
        return adSourceType;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getCRownum() {
        return cRownum;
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

    public String getCampaignSurveyCurrentResponse() {
        return campaignSurveyCurrentResponse;
    }

    public int getCampaignSurveyLinkCurrentlyClicked() {
        return campaignSurveyLinkCurrentlyClicked;
    }

    public String getCampaignTypeId() {
        return campaignTypeId;
    }

    public String getDateTime() {
        return dateTime;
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

    public int getInterval() {
        return interval;
    }

    public String getMasterCampaign() {
        return masterCampaign;
    }

    public int getMaxRingPerDevice() {
        return maxRingPerDevice;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOptRules() {
        return optRules;
    }

    public String getSurveyLink() {
        return surveyLink;
    }

    public String getSurveyText() {
        return surveyText;
    }

    public long getSurveyType() {
        return surveyType;
    }

    public String getSyncCode() {
        return syncCode;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getVastCreativeId() {
        return vastCreativeId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getWorker_thread() {
        return worker_thread;
    }

    /**
     * Setters assign directly without checks, so null and negative values are stored as given.
     */
    public void setAdSourceType(int adSourceType) {
        this.adSourceType = adSourceType;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCRownum(int cRownum) {
        this.cRownum = cRownum;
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

    public void setCampaignSurveyCurrentResponse(String campaignSurveyCurrentResponse) {
        this.campaignSurveyCurrentResponse = campaignSurveyCurrentResponse;
    }

    public void setCampaignSurveyLinkCurrentlyClicked(int campaignSurveyLinkCurrentlyClicked) {
        this.campaignSurveyLinkCurrentlyClicked = campaignSurveyLinkCurrentlyClicked;
    }

    public void setCampaignTypeId(String campaignTypeId) {
        this.campaignTypeId = campaignTypeId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMasterCampaign(String masterCampaign) {
        this.masterCampaign = masterCampaign;
    }

    public void setMaxRingPerDevice(int maxRingPerDevice) {
        this.maxRingPerDevice = maxRingPerDevice;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOptRules(String optRules) {
        this.optRules = optRules;
    }

    public void setSurveyLink(String surveyLink) {
        this.surveyLink = surveyLink;
    }

    public void setSurveyText(String surveyText) {
        this.surveyText = surveyText;
    }

    public void setSurveyType(int surveyType) {
        this.surveyType = surveyType;
    }

    public void setSyncCode(String syncCode) {
        this.syncCode = syncCode;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVastCreativeId(String vastCreativeId) {
        this.vastCreativeId = vastCreativeId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setWorker_thread(String worker_thread) {
        this.worker_thread = worker_thread;
    }
}
