package com.welderia.supertvcommunicator;

import android.util.Log;

import java.util.HashMap;
import java.util.Objects;

/**
 * Base class for TVs, defines a universal get/set method structure.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class TV {
    public String displayName = "-";
    public String amazon_user = "NULL";
    public boolean amazon_registered = false;
    public String activeMAC = "NULL";
    public String specialPortalApps = "NULL";
    /**
     * Name of the TV.
     */
    private String name = "NULL";
    /**
     * MAC address of the TV.
     */
    private String macAddress = "NULL";
    /**
     * Verification key of the TV.
     */
    private String verificationKey = "NULL";



    /**
     * PSID code received from the TV.
     */
    private String psid = "NULL";
    /**
     * IP address of the TV.
     */
    private String ipAddress = "NULL";

    /**
     * Raw response string received from the TV.
     */
    private String rawStringResponse = "NULL";

    /**
     * SmartCenter software version code.
     */
    private int softwareVersionCode = 0;
    /**
     * ID of the TV.
     */
    private int tvId = -1;
    private boolean is3DActive = false;

    /**
     * Whether the TV SmartCenter software is the new UI version.
     */
    private boolean newUIEnabled = false;
    private String dialVersion = "NULL";
    private boolean alexaEnabled = false;

    private String modelName = "NULL";

    /**
     * URL for the portal web page.
     */
    private String portalUrl = "NULL";

    /**
     * Port used to send commands to the TV.
     */
    private int port = 0;

    /**
     * Port which receives the status information from the TV.
     */
    private int statusPort = 0;

    /**
     * URL for the apps page.
     */
    private String appsUrl = "NULL";

    private String channelList = "NULL";
    private HashMap<String, Boolean> portalAppMap;
    private boolean selected = false;
    private boolean online = false;
    private boolean autoConnect = false;
    private KeyboardState keyboardStatus = KeyboardState.CLOSED;
    private OpenBrowserState openBrowserState = OpenBrowserState.CLOSED;

    private TVState tvState = TVState.DEFAULT;

    /**
     * Type of the browser application used in the TV.
     */
    private BrowserType browserType = BrowserType.ACCESS;
    
    /**
     * Sends commands to the TV.
     */
    protected CommandHandler commandSender;

    /**
     * Builds the command strings.
     */
    protected GenericCommandBuilder commandBuilder;

    /**
     * SmartCenter response parser.
     */
    protected ApiProvider tvResponseParser;

    /**
     * Handles the connection to the TV.
     */
    protected WebSocketBase connectionHandler;

    /**
     * Remote keyboard handler.
     */
    protected KeyboardSupport keyboardSupport;

    /**
     *  Controls mouse support.
     */
	protected TouchOKButtonProvider mouseSupport;

    protected String version;

    /**
     * Type of the browser application.
     */
    public enum BrowserType {
        ACCESS, OPERA
    }

    /**
     * Whether the browser is open or closed.
     */
    public enum OpenBrowserState {
        OPEN, CLOSED
    }

    /**
     * Remote keyboard status codes returned from the TV.
     */
    public enum KeyboardState {
        OPEN_WIDGET, OPEN_HTML, CLOSED
    }

    /**
     * Current state of the TV.
     */
    public enum TVState {
        DEFAULT, PORTAL, TELETEXT, MEDIA_BROWSER, EPG, BACKLIGHT_OFF, ACTIVESTNDBY
    }

    /**
     * Type of the keyboard used in the SmartCenter.
     */
    public enum KeyboardType {
        WIDGET, HTML
    }

    static int toVersionCode(String version) {
        int majorVersion = 0;
        char modifier = (char) 0;
        if (version != null) {
            majorVersion = Integer.parseInt(version.substring(0, 3));
            if (version.length() > 3) {
                modifier = version.subSequence(3, 4).toString().charAt(0);
            }
        }
        return 1000000 + majorVersion * 1000 + modifier;
    }

    static int parseSoftwareVersion(String versionName) {
        String softwareVersion = versionName.replaceAll("[^\\d.]", "");
        softwareVersion = softwareVersion.replace(".", "");
        int remaining = 6 - softwareVersion.length();
        if (remaining > 0) {
            for (int i = 0; i < remaining; i++) {
                softwareVersion = "0" + softwareVersion;
            }
        }
        softwareVersion = "2" + softwareVersion;
        int versionCode = 2000000;
        try {
            versionCode = Integer.parseInt(softwareVersion);
        } catch (Exception e) {
            Log.e("ParseException", "Software version cannot be parsed");
        }
        return versionCode;
    }
    
    public TV() {
        initPortalAppMap();
    }

    private void initPortalAppMap() {
        portalAppMap = new HashMap<>();
        portalAppMap.put("Skype", false);
        portalAppMap.put("OpenBrowser", false);
        portalAppMap.put("Maxdome", false);
        portalAppMap.put("Netflix", false);
        portalAppMap.put("Nowtilus", false);
        portalAppMap.put("Topfun", false);
        portalAppMap.put("Turkcell", false);
        portalAppMap.put("Antix", false);
        portalAppMap.put("PVR", false);
        portalAppMap.put("AlexaRegistered", false);
    }

    public Boolean getAlexaEnabled() {
        return alexaEnabled;
    }

    public void setAlexaEnabled(Boolean alexaEnabled) {
        this.alexaEnabled = alexaEnabled;
    }

    public String getAppsUrl() {
        return appsUrl;
    }

    public void setAppsUrl(String appsUrl) {
        this.appsUrl = appsUrl;
    }

    public BrowserType getBrowserType() {
        return browserType;
    }

    public void setBrowserType(BrowserType browserType) {
        this.browserType = browserType;
    }

    public String getChannelList() {
        return channelList;
    }

    public void setChannelList(String channelList) {
        this.channelList = channelList;
    }

    public GenericCommandBuilder getCommandBuilder() {
        return commandBuilder;
    }

    public CommandHandler getCommandSender() {
        return commandSender;
    }

    public WebSocketBase getConnectionHandler() {
        return connectionHandler;
    }

    public String getDialVersion() {
        return dialVersion;
    }

    public void setDialVersion(String dialVersion) {
        this.dialVersion = dialVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * The TV's address (its IP literal), or null while none is known.
     */
    public java.net.InetAddress getInetAddress() {
        try {
            return "NULL".equals(ipAddress) ? null : java.net.InetAddress.getByName(ipAddress);
        } catch (java.net.UnknownHostException e) {
            return null;
        }
    }

    public KeyboardState getKeyboardStatus() {
        return keyboardStatus;
    }

    public void setKeyboardStatus(KeyboardState keyboardStatus) {
        this.keyboardStatus = keyboardStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddressDLNAFormat() {
        StringBuilder stringBuilder = new StringBuilder();
        if (Objects.equals(macAddress, "NULL")) {
            return "NULL";
        }
        for (String part : macAddress.split(":")) {
            stringBuilder.append(part);
        }
        return stringBuilder.toString();
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public boolean is3DActive() {
        return is3DActive;
    }

    public void setIs3DActive(boolean is3DActive) {
        this.is3DActive = is3DActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewUIEnabled() {
        return newUIEnabled;
    }

    public void setNewUIEnabled(boolean newUIEnabled) {
        this.newUIEnabled = newUIEnabled;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public OpenBrowserState getOpenBrowserState() {
        return openBrowserState;
    }

    public void setOpenBrowserState(OpenBrowserState openBrowserState) {
        this.openBrowserState = openBrowserState;
    }

    public int getPort() {
        return port;
    }

    public String getRtspPort() {
        return "0";
    }

    public boolean isRtspOverHttp() {
        return false;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public HashMap<String, Boolean> getPortalAppMap() {
        return portalAppMap;
    }

    public void setPortalAppMap(HashMap<String, Boolean> portalAppMap) {
        this.portalAppMap = portalAppMap;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getQuiUI() {
        return quiUI;
    }

    public void setQuiUI(String quiUI) {
        this.quiUI = quiUI;
    }

    /**
     * Qui UI flag of the TV, "1" when the Qui UI is used.
     */
    private String quiUI = "NULL";

    public String getRawStringResponse() {
        return rawStringResponse;
    }

    public void setRawStringResponse(String rawStringResponse) {
        this.rawStringResponse = rawStringResponse;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSoftwareVersionCode() {
        return softwareVersionCode;
    }

    public void setSoftwareVersionCode(int softwareVersionCode) {
        this.softwareVersionCode = softwareVersionCode;
    }

    public String getSpecialPortalApps() {
        return specialPortalApps;
    }

    public void setSpecialPortalApps(String specialPortalApps) {
        this.specialPortalApps = specialPortalApps;
    }

    public int getStatusPort() {
        return statusPort;
    }

    public void setStatusPort(int statusPort) {
        this.statusPort = statusPort;
    }

	public int getTouchOKButtonCode() {
        if (mouseSupport == null) {
            return 0;
        }
        return mouseSupport.getTouchOKButtonCode();
    }

    public int getTvId() {
        return tvId;
    }

    public void setTvId(int tvId) {
        this.tvId = tvId;
    }

    public ApiProvider getTvResponseParser() {
        return tvResponseParser;
    }

    public TVState getTvState() {
        return tvState;
    }

    public void setTvState(TVState tvState) {
        this.tvState = tvState;
    }

    public String getVerificationKey() {
        return verificationKey;
    }

    public void setVerificationKey(String verificationKey) {
        this.verificationKey = verificationKey;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAppEnabled(String appName) {
        return portalAppMap.containsKey(appName) && portalAppMap.get(appName);
    }

    public boolean isAppEnabledGeneric(String appName) {
        return !portalAppMap.containsKey(appName) || isAppEnabled(appName);
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * Whether the TV can be connected to multiple devices at the same time.
     */
    public abstract boolean supportsMultipleConnections();

    /**
     * Returns whether the TV is SmartCenter compatible.
     */
    public abstract boolean isSmartCenterCompatible();

    /**
     * Returns the channel editing feature is supported by the TV or not.
     * @return returns true is enabled. False if disabled.
     */
    public boolean isChannelEditingEnabled() {
        return softwareVersionCode >= 1347000;
    }

    public boolean isDial2Compatible() {
        return (dialVersion != null && dialVersion.length() >= 1 && Character.isDigit(dialVersion.charAt(0))) && Integer.parseInt(dialVersion.substring(0, 1)) > 1;
    }

    /**
     * Returns if Eco Mode support
     *
     * @return returns true if enabled
     */
    public boolean isEcoModeEnabled() {
        return softwareVersionCode >= 1367000;
    }

    /**
     * Whether getting the TV volume is supported.
     *
     * @return true if software version is >= 1347000
     */
    public boolean isGetVolumeEnabled() {
        return softwareVersionCode >= 1347000;
    }

    /**
     * Used to check if we are currently in demo mode or not.
     */
    public boolean isInDemoMode() {
        return this instanceof DemoTV;
    }

    public boolean isInPortalMode() {
        return tvState == TVState.PORTAL;
    }

    public boolean isPVREnabled() {
        return portalAppMap.containsKey("PVR") && portalAppMap.get("PVR");
    }

    public boolean isQui() {
        return quiUI != "NULL" && quiUI.equals("1");
    }

    /**
     * Supports UTC Time Zone feature or not.
     *
     * @return true if enabled
     */
    public boolean isUTCTimeZoneEnabled() {
        return softwareVersionCode >= 1224102;
    }

    /**
     * Whether SetChannel is supported.
     *
     * @return returns true if SetChannel enabled
     */
    public boolean isSetChannelEnabled() {
        if (softwareVersionCode >= 1336103) {
            return true;
        }

        return false;
    }

    public boolean supportsUnicode(int keyCode, KeyboardType keyboardType) {
        return keyboardSupport != null && keyboardSupport.supportsUnicode(keyCode, keyboardType);
    }

    @Override
    public String toString() {
        return name + " " + ipAddress;
    }

    public void setAppValue(final String appName, boolean appStatus) {
        portalAppMap.put(appName, appStatus);
    }
}
