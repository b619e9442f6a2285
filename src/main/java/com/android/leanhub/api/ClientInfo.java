/*
 * Describes the client device through a nested DeviceInfo and copies it through clone.
 * ClientInfo.clone builds a new ClientInfo and gives it deviceInfo.clone(), so the copy shares no
 * DeviceInfo with the original, while autoInfo is not carried over. DeviceInfo.clone copies most
 * fields one by one and gives the copy its own ArrayList filled from systemLanguageList, so later
 * edits to either list do not reach the other.
 */
package com.android.leanhub.api;

import java.util.ArrayList;
import java.util.List;

public class ClientInfo {
    /**
     * Precondition: deviceInfo must be set, because deviceInfo.clone() is called on it directly
     * and a null field throws NullPointerException.
     */
    public ClientInfo clone() {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setDeviceInfo(this.deviceInfo.clone());
        return clientInfo;
    }

    public static class DeviceInfo {
        private String clientVersion;
        private String deviceBrand;
        private String deviceName;
        private String deviceToken;
        /**
         * Builds the copy field by field rather than through Object.clone. deviceType and
         * deviceWidth are never set here, so the copy has deviceType "android" from its
         * initializer and a null deviceWidth.
         */
        public DeviceInfo clone() {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceToken(this.deviceToken);
            deviceInfo.setClientVersion(this.clientVersion);
            deviceInfo.setDeviceBrand(this.deviceBrand);
            deviceInfo.setDeviceName(this.deviceName);
            deviceInfo.setSystemVersion(this.systemVersion);
            // A fresh ArrayList is created before addAll so the copy owns its list. addAll throws
            // NullPointerException if this.systemLanguageList is null.
            deviceInfo.setSystemLanguageList(new ArrayList<String>());
            deviceInfo.getSystemLanguageList().addAll(this.systemLanguageList);
            deviceInfo.setSystemLanguage(this.systemLanguage);
            return deviceInfo;
        }

        public String getClientVersion() {
            return clientVersion;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        public String getDeviceBrand() {
            return deviceBrand;
        }

        public void setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
        }

        public String getSystemLanguage() {
            return systemLanguage;
        }

        public void setSystemLanguage(String systemLanguage) {
            this.systemLanguage = systemLanguage;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public List<String> getSystemLanguageList() {
            return systemLanguageList;
        }

        public void setSystemLanguageList(List<String> systemLanguageList) {
            this.systemLanguageList = systemLanguageList;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getDeviceWidth() {
            return deviceWidth;
        }

        public void setDeviceWidth(String deviceWidth) {
            this.deviceWidth = deviceWidth;
        }

        /**
         * Starts as "android" in every new DeviceInfo, clones included, until setDeviceType
         * replaces it.
         */
        private String deviceType = "android";
        private String systemVersion;
        /**
         * The getter and setter pass this list by reference, so callers can change it in place.
         * Only clone makes a separate list.
         */
        private List<String> systemLanguageList;
        private String systemLanguage;
        private String deviceWidth;
    }

    private DeviceInfo deviceInfo;
    /**
     * Has no accessor in this class and is not copied by clone.
     */
    private String autoInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}
