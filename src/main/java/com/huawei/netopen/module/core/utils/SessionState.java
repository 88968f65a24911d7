/*
 * Holds login and session flags in static fields with plain getters and setters, so any screen can
 * read what the login flow set. The values live in memory only and change only through the
 * setters. serverAddress also serves as the app package name that FlavorUtil compares against to
 * pick a flavor. familyList drives the language-switch check.
 */
package com.huawei.netopen.module.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * SessionState
 *
 */
public final class SessionState {
    /**
     * Until it is set, every package check in FlavorUtil returns false, since each compares a
     * constant with this value.
     */
    private static String serverAddress;

    private static boolean cloudLogin;

    private static String cloudServerName;

    private static String accountName;

    /**
     * Never reassigned, so it is never null; setFamilyList swaps the contents of this one list.
     */
    private static List<String> familyList = new ArrayList<>();

    private static boolean thresholdSupported;

    private static boolean noVerifyBindOnt;

    private static boolean localLogin;

    private static boolean pwdAuth;

    private static boolean fromLogin;

    private static boolean thirdPartyLogin;

    /**
     * No setter writes it, so it stays false.
     */
    private static boolean wifiInfoOnly;

    private SessionState() {
    }

    public static String getServerAddress() {
        return serverAddress;
    }

    public static String getCloudServerName() {
        return cloudServerName;
    }

    public static String getAccountName() {
        return accountName;
    }

    /**
     * Returns the live list, so a change made by a caller shows at once in
     * isLanguageSwitchEnabled.
     */
    public static List<String> getFamilyList() {
        return familyList;
    }

    public static boolean isThresholdSupported() {
        return thresholdSupported;
    }

    public static boolean isNoVerifyBindOnt() {
        return noVerifyBindOnt;
    }

    /**
     * Wi-Fi information only: no flavour of this build sets it, so the full tool set shows.
     */
    public static boolean isWifiInfoOnly() {
        return wifiInfoOnly;
    }

    /**
     * The login screen's region link belongs to cloud-login builds, where the region picks the platform.
     */
    public static boolean isLocationChangeEnabled() {
        return cloudLogin;
    }

    /**
     * The login screen's language link shows when the build supports more than one language.
     */
    public static boolean isLanguageSwitchEnabled() {
        // For example, two entries give true, while one entry or none gives false.
        return familyList.size() > 1;
    }

    /**
     * The login screen's logo opens the server address setting where no region list picks the platform.
     */
    public static boolean isLogoClickable() {
        // Always the opposite of isLocationChangeEnabled, since both read cloudLogin.
        return !cloudLogin;
    }

    public static boolean isCloudLogin() {
        return cloudLogin;
    }

    public static boolean isLocalLogin() {
        return localLogin;
    }

    public static boolean isPwdAuth() {
        return pwdAuth;
    }

    public static boolean isFromLogin() {
        return fromLogin;
    }

    public static boolean isThirdPartyLogin() {
        return thirdPartyLogin;
    }

    public static void setServerAddress(String serverAddress) {
        SessionState.serverAddress = serverAddress;
    }

    public static void setCloudLogin(boolean cloudLogin) {
        SessionState.cloudLogin = cloudLogin;
    }

    public static void setCloudServerName(String cloudServerName) {
        SessionState.cloudServerName = cloudServerName;
    }

    public static void setAccountName(String accountName) {
        SessionState.accountName = accountName;
    }

    public static void setThresholdSupported(boolean thresholdSupported) {
        SessionState.thresholdSupported = thresholdSupported;
    }

    public static void setNoVerifyBindOnt(boolean noVerifyBindOnt) {
        SessionState.noVerifyBindOnt = noVerifyBindOnt;
    }

    public static void setLocalLogin(boolean localLogin) {
        SessionState.localLogin = localLogin;
    }

    public static void setPwdAuth(boolean pwdAuth) {
        SessionState.pwdAuth = pwdAuth;
    }

    public static void setFromLogin(boolean fromLogin) {
        SessionState.fromLogin = fromLogin;
    }

    public static void setThirdPartyLogin(boolean thirdPartyLogin) {
        SessionState.thirdPartyLogin = thirdPartyLogin;
    }

    public static void setFamilyList(List<String> familyList) {
        // Clears before copying, so passing getFamilyList() itself leaves the list empty, and a
        // null argument throws after the list is already cleared.
        SessionState.familyList.clear();
        SessionState.familyList.addAll(familyList);
    }

    /**
     * 应用包名（保存在serverAddress中）
     *
     * @return 包名
     */
    public static String getAppPackage() {
        // Reads the same field as getServerAddress; setServerAddress is its only writer.
        return serverAddress;
    }
}
