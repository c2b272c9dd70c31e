/*
 * Mutable holder for one channel's identifiers and names as reported by the TV. Constructors or
 * setters fill it and getters read it back, with no checks on any value.
 */
package com.welderia.supertvcommunicator;

public class VSChannelFromTV {
  private int serviceRsn;
  private String name;
  private int serviceHandle;
  private int onId;
  private int tsId;
  private int sId;
  private String networkName;
  /**
   * Only the no-argument constructor keeps this default of 1, because both field-taking
   * constructors overwrite it.
   */
  private int type = 1;
  /**
   * No constructor sets the logo, so it stays empty until setmLogo is called.
   */
  private String logo = "";
  /**
   * No constructor sets this either, so it reads "-2" until setmGnId changes it.
   */
  private String gnId = "-2";

  /**
   * This constructor leaves networkName null.
   */
  public VSChannelFromTV(int serviceRsn, String name, int serviceHandle, int onId, int tsId, int sId, int type) {
    super();
    this.serviceRsn = serviceRsn;
    this.name = name;
    this.serviceHandle = serviceHandle;
    this.onId = onId;
    this.tsId = tsId;
    this.sId = sId;
    this.type = type;
  }

  /**
   * Delegates to the seven-argument constructor, then adds the network name.
   */
  public VSChannelFromTV(int serviceRsn, String name, int serviceHandle, int onId, int tsId, int sId, int type,
      String networkName) {
    this(serviceRsn, name, serviceHandle, onId, tsId, sId, type);
    this.networkName = networkName;
  }

  /**
   * Leaves the int fields at 0, name and networkName null, type 1.
   */
  public VSChannelFromTV() {
  }

  public String getName() {
    return name;
  }

  public String getNetworkName() {
    return networkName;
  }

  public int getOnID() {
    return onId;
  }

  public int getServiceHandle() {
    return serviceHandle;
  }

  public int getServiceRSN() {
    return serviceRsn;
  }

  public int getTsID() {
    return tsId;
  }

  public int getType() {
    return type;
  }

  public String getmGnId() {
    return gnId;
  }

  public String getmLogo() {
    return logo;
  }

  public int getsID() {
    return sId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNetworkName(String networkName) {
    this.networkName = networkName;
  }

  public void setOnID(int onId) {
    this.onId = onId;
  }

  public void setServiceHandle(int serviceHandle) {
    this.serviceHandle = serviceHandle;
  }

  public void setServiceRSN(int serviceRsn) {
    this.serviceRsn = serviceRsn;
  }

  public void setTsID(int tsId) {
    this.tsId = tsId;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setmGnId(String mGnId) {
    this.gnId = mGnId;
  }

  public void setmLogo(String mLogo) {
    this.logo = mLogo;
  }

  public void setsID(int sId) {
    this.sId = sId;
  }

}
