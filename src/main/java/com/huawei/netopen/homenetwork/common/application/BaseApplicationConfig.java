/*
 * Holds session and feature flags for the application as plain fields with getters and setters,
 * plus a cached list of LAN devices. Nothing here is persisted, so every value starts from its
 * field default in each new process. The device list exists only after onCreate, and setLanDevices
 * copies elements into that one list instead of replacing it.
 */
package com.huawei.netopen.homenetwork.common.application;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplicationConfig extends CoreApplication {
    /**
     * Null until onCreate; getLanDevices hands out this same list, so clearing it clears the
     * cache.
     */
    private List<LanDevice> lanDevices;

    private boolean loggedIn;

    private boolean routerAdmin;

    private boolean guestMode;

    private boolean wifiConfigured;

    private boolean sdkInitialized;

    private boolean pushEnabled;

    /**
     * Speed test, cloud and notifications start enabled; the other flags start false.
     */
    private boolean speedTestEnabled = true;

    /**
     * Starts as an empty string, not null.
     */
    private String serverAddress = "";

    private String userName;

    private boolean testMode;

    private boolean autoLogin;

    /**
     * Stays "1.0" until setAppVersion is called.
     */
    private String appVersion = "1.0";

    private boolean cloudEnabled = true;

    private boolean notificationEnabled = true;

    private boolean cloudMode;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCloudEnabled(boolean cloudEnabled) {
        this.cloudEnabled = cloudEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setCloudMode(boolean cloudMode) {
        this.cloudMode = cloudMode;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public List<LanDevice> getLanDevices() {
        return lanDevices;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public boolean isSpeedTestEnabled() {
        return speedTestEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isRouterAdmin() {
        return routerAdmin;
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    public boolean isWifiConfigured() {
        return wifiConfigured;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Delegates to AppInitializer, which checks the importance of the process named as the
     * package.
     */
    public boolean isAppInBackground() {
        return AppInitializer.isAppInBackground(this);
    }

    public boolean isCloudEnabled() {
        return cloudEnabled;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isCloudMode() {
        return cloudMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created after super.onCreate; setLanDevices must not run before this, since it
        // dereferences the list.
        lanDevices = new ArrayList<>();
    }

    public void setLanDevices(List<LanDevice> lanDevices) {
        // A null argument leaves the list as it is; passing the list from getLanDevices empties
        // it, because clear runs before addAll.
        if (lanDevices != null) {
            this.lanDevices.clear();
            this.lanDevices.addAll(lanDevices);
        }
    }

    public void setSpeedTestEnabled(boolean speedTestEnabled) {
        this.speedTestEnabled = speedTestEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setRouterAdmin(boolean roouterAdmin) {
        this.routerAdmin = roouterAdmin;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    public void setWifiConfigured(boolean wifiConfigured) {
        this.wifiConfigured = wifiConfigured;
    }
}
