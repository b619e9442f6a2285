/*
 * Models the client description sent as JSON, with fastjson writing the two fields under the keys
 * deviceInfo and autoInfo. DeviceInfo holds the device's identity, versions, languages and channel
 * as strings. ClientInfoDTO.copy hands the copying to DeviceInfo.copy, and that method builds a
 * new language list, so changing a copy's list leaves the original untouched.
 */
package com.android.leanhub.api;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public final class ClientInfoDTO {

  @JSONField(name="deviceInfo")
  private DeviceInfo deviceInfo;

  public static final class DeviceInfo {

    private String deviceToken;
    private String deviceName;
    /**
     * Starts as "android" and keeps that value unless setDeviceType is called or the incoming JSON
     * carries a deviceType key.
     */
    private String deviceType = "android";
    private String deviceBrand;
    private String systemVersion;
    private String clientVersion;
    private List<String> systemLanguageList;
    private String systemLanguage;
    private String deviceWidth;
    private String channel;


    public String getChannel() {
      return channel;
    }
    public String getClientVersion() {
      return clientVersion;
    }
    public String getDeviceBrand() {
      return deviceBrand;
    }
    public String getDeviceName() {
      return deviceName;
    }
    public String getDeviceToken() {
      return deviceToken;
    }
    public String getDeviceType() {
      return deviceType;
    }
    public String getDeviceWidth() {
      return deviceWidth;
    }
    public String getSystemLanguage() {
      return systemLanguage;
    }
    public List<String> getSystemLanguageList() {
      return systemLanguageList;
    }
    public String getSystemVersion() {
      return systemVersion;
    }
    public void setChannel(String channel) {
      this.channel = channel;
    }
    public void setClientVersion(String clientVersion) {
      this.clientVersion = clientVersion;
    }
    public void setDeviceBrand(String deviceBrand) {
      this.deviceBrand = deviceBrand;
    }
    public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
    }
    public void setDeviceToken(String deviceToken) {
      this.deviceToken = deviceToken;
    }
    public void setDeviceType(String deviceType) {
      this.deviceType = deviceType;
    }
    public void setDeviceWidth(String deviceWidth) {
      this.deviceWidth = deviceWidth;
    }
    public void setSystemLanguage(String systemLanguage) {
      this.systemLanguage = systemLanguage;
    }
    public void setSystemLanguageList(List<String> systemLanguageList) {
      this.systemLanguageList = systemLanguageList;
    }
    public void setSystemVersion(String systemVersion) {
      this.systemVersion = systemVersion;
    }
    /**
     * Builds a new DeviceInfo field by field. deviceType and deviceWidth are not assigned here, so
     * the copy holds "android" and null for them. systemLanguageList must be non-null, because
     * addAll on null throws NullPointerException.
     */
    public DeviceInfo copy() {
      DeviceInfo info = new DeviceInfo();
      info.deviceToken = this.deviceToken;
      info.clientVersion = this.clientVersion;
      info.deviceBrand = this.deviceBrand;
      info.deviceName = this.deviceName;
      info.systemVersion = this.systemVersion;
      // A fresh ArrayList means adding or removing languages on the copy does not touch this list;
      // the String elements are shared, and Strings cannot change.
      info.systemLanguageList = new ArrayList<>();
      info.systemLanguageList.addAll(this.systemLanguageList);
      info.systemLanguage = this.systemLanguage;
      info.channel = this.channel;
      return info;
    }
  }

  public String getAutoInfo() {
    return this.autoInfo;
  }

  @JSONField(name="autoInfo")
  private String autoInfo;

  public DeviceInfo getDeviceInfo() {
    return this.deviceInfo;
  }


  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  /**
   * Copies only deviceInfo, so autoInfo is null in the result. A null deviceInfo here throws
   * NullPointerException.
   */
  public ClientInfoDTO copy() {
    ClientInfoDTO dto = new ClientInfoDTO();
    dto.deviceInfo = this.deviceInfo.copy();
    return dto;
  }

}
