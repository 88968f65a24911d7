/*
 * Compares an original WifiInfo with the edited one, field by field. Strings are compared with
 * null and empty treated as equal, and max users and VLAN ID are normalised first. hasChanges
 * checks every compared field and drives the state machine's switch between view and edit.
 * hasCoreChanges checks a subset and decides whether a save needs a confirmation dialog.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

/**
 * 比较对象中字段差异的信息
 */
class WifiInfoDiff {
    /**
     * Both references are kept as given. Each check reads the fields' values at the time it is
     * called.
     */
    private final WifiInfo oldInfo;
    private final WifiInfo newInfo;

    /**
     * @param oldInfo oldInfo
     * @param newInfo newInfo
     */
    WifiInfoDiff(WifiInfo oldInfo, WifiInfo newInfo) {
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Null and the empty string count as equal. For example, an old password of null and a new one
     * of "" is not a change.
     */
    private static boolean equalsIgnoreNull(String s1, String s2) {
        return TextUtils.equals(nullToEmpty(s1), nullToEmpty(s2));
    }

    boolean isFrequencyWidthChanged() {
        return !equalsIgnoreNull(oldInfo.getFrequencyWidth(), newInfo.getFrequencyWidth());
    }

    /**
     * True if any of the ten field checks in this class reports a difference.
     */
    boolean hasChanges() {
        return isEnableChanged() || isSsidChanged() || isPasswordChanged() || isSsidAdvertisementChanged()
                || isFrequencyWidthChanged() || isVlanIdChanged() || isEncryptChanged() || isMaxUsersChanged()
                || isDownSpeedChanged() || isStandardChanged();
    }

    boolean isDownSpeedChanged() {
        return oldInfo.getDownSpeed() != newInfo.getDownSpeed();
    }

    boolean isEnableChanged() {
        return oldInfo.isEnable() != newInfo.isEnable();
    }

    boolean isEncryptChanged() {
        return oldInfo.getEncrypt() != newInfo.getEncrypt();
    }

    boolean isSsidAdvertisementChanged() {
        return oldInfo.isSsidAdvertisementEnabled() != newInfo.isSsidAdvertisementEnabled();
    }

    boolean isMaxUsersChanged() {
        String oldMax = oldInfo.getMaxUsers();
        // Empty or "0" both count as 64. So "0" to "64" is not a change, but "0" to "32" is.
        oldMax = TextUtils.isEmpty(oldMax) || "0".equals(oldMax) ? String.valueOf(64) : oldMax;

        String newMax = newInfo.getMaxUsers();
        newMax = TextUtils.isEmpty(newMax) || "0".equals(newMax) ? String.valueOf(64) : newMax;

        return !equalsIgnoreNull(oldMax, newMax);
    }

    boolean isPasswordChanged() {
        return !equalsIgnoreNull(oldInfo.getPassword(), newInfo.getPassword());
    }

    boolean isSsidChanged() {
        return !equalsIgnoreNull(oldInfo.getSsid(), newInfo.getSsid());
    }

    boolean isVlanIdChanged() {
        String oldVlan = oldInfo.getVlanId();
        // "0" counts as no VLAN. So "0" against null or "" is not a change.
        oldVlan = "0".equals(oldVlan) ? "" : oldVlan;

        String newVlan = newInfo.getVlanId();
        newVlan = "0".equals(newVlan) ? "" : newVlan;

        return !equalsIgnoreNull(oldVlan, newVlan);
    }

    /**
     * Leaves out frequency width, VLAN ID, down speed and standard.
     */
    boolean hasCoreChanges() {
        return isEnableChanged() || isSsidChanged() || isPasswordChanged() || isSsidAdvertisementChanged()
                || isEncryptChanged() || isMaxUsersChanged();
    }

    boolean isStandardChanged() {
        return !equalsIgnoreNull(oldInfo.getStandard(), newInfo.getStandard());
    }
}
