/*
 * Collects the fields for a third-party authorization request. Caller-set values (platform app
 * type, app id, app version, signed version, code, language) sit beside four final values that
 * have getters but no setters: grant type and app type are fixed strings, while the device id and
 * SDK version are taken from Util once, when the object is built.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.common.util.Util;

public class ThirdAuthParam {

    /**
     * Language choices for the request; lang stays null unless setLang is called.
     */
    public enum Lang {
        zh_CN, zh_TW, en
    }

    private String thirdPlatformAppType;

    private String appId;

    private String appVersion;

    private String signedVersion;

    private String code;

    private final String grantType = "authorization_code";

    /**
     * Evaluated once per instance during construction, so every new instance asks Util again and
     * keeps that value.
     */
    private final String telIMEI = Util.getDeviceUUID();

    private  final String appType = "android";

    private final String sdkVersion = Util.getSdkVersion();

    private Lang lang;

    public String getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCode() {
        return code;
    }

    public String getGrantType() {
        return grantType;
    }

    public Lang getLang() {
        return lang;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSignedVersion() {
        return signedVersion;
    }

    public String getTelIMEI() {
        return telIMEI;
    }

    public String getThirdPlatformAppType() {
        return thirdPlatformAppType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLang(Lang lang) {
        this.lang = lang;
    }

    public void setSignedVersion(String signedVersion) {
        this.signedVersion = signedVersion;
    }

    public void setThirdPlatformAppType(String thirdPlatformAppType) {
        this.thirdPlatformAppType = thirdPlatformAppType;
    }
}
