/*
 * One selectable entry in the list for choosing whom to share with. It holds a device id, a
 * display nickname, a family id, a mutable checked flag and a fixed admin flag. The constructor
 * uses the device id as the nickname when none is given.
 */
package com.huawei.netopen.homenetwork.common.entity;

import com.huawei.netopen.common.util.StringUtils;

/**
 * 选择分享人的ITEM
 */
public class OntItem {
    private String deviceId;
    private String nickName;
    private String familyId;
    private boolean isCheckedFlag;
    /**
     * Final and set only in the constructor, so an entry's admin status cannot change after
     * creation.
     */
    private final boolean isOntAdmin;

    public OntItem(String deviceId, String nickName, String familyId, boolean isChecked, boolean isOntAdmin) {
        this.deviceId = deviceId;
        this.nickName = nickName;
        this.familyId = familyId;
        // An empty nickname is replaced by deviceId, so the display name is blank only if deviceId
        // is too.
        if (StringUtils.isEmpty(nickName)) {
            this.nickName = deviceId;
        }
        this.isCheckedFlag = isChecked;
        this.isOntAdmin = isOntAdmin;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isAdmin() {
        return isOntAdmin;
    }

    public boolean isChecked() {
        return isCheckedFlag;
    }

    public void setChecked(boolean checked) {
        isCheckedFlag = checked;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Unlike the constructor, this setter does not fall back to deviceId for an empty value.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
