/*
 * Holds one upgrade notice as plain string fields and lets callers check whether an SDK OMMessage
 * describes the same notice. Values pass through the setters and getters unchanged, so times, SDK
 * bounds and the read and deleted flags stay as text. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.huawei.netopen.homenetwork.common.entity;

import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;

import java.io.Serializable;

public class UpgradeMessage implements Serializable {
    /**
     * Fixed so that the serialized form keeps a stable identity across builds rather than one
     * computed from the class shape.
     */
    private static final long serialVersionUID = -4211449776975163975L;

    private String accountId;

    private String content;

    private String deleted;

    private String endTime;

    private String maxAndroidSdk;

    private String minAndroidSdk;

    private String name;

    private String planId;

    private String read;

    private String receiveTime;

    private String startTime;

    /**
     * Only endTime, the two SDK bounds and content decide the match, each compared ignoring case;
     * planId, name, accountId, startTime, receiveTime and the flags have no effect, and a null
     * message gives false.
     */
    public boolean compared(OMMessage message) {
        if (message == null) {
            return false;
        }
        return StringUtils.equalsIgnoreCase(endTime, message.getEndTime()) &&
                StringUtils.equalsIgnoreCase(minAndroidSdk, message.getMinAndroidSdk()) &&
                StringUtils.equalsIgnoreCase(maxAndroidSdk, message.getMaxAndroidSdk()) &&
                StringUtils.equalsIgnoreCase(content, message.getContent());
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getContent() {
        return this.content;
    }

    public String getDeleted() {
        return this.deleted;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getMaxAndroidSdk() {
        return this.maxAndroidSdk;
    }

    public String getMinAndroidSdk() {
        return this.minAndroidSdk;
    }

    public String getName() {
        return this.name;
    }

    public String getPlanId() {
        return this.planId;
    }

    public String getRead() {
        return this.read;
    }

    public String getReceiveTime() {
        return this.receiveTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxAndroidSdk(String maxAndroidSdk) {
        this.maxAndroidSdk = maxAndroidSdk;
    }

    public void setMinAndroidSdk(String minAndroidSdk) {
        this.minAndroidSdk = minAndroidSdk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Leaves out accountId, name and startTime, and prints read under the label hasRead.
        return "UpgradeMessage{" + "planId='" + planId + '\'' + ", endTime='" + endTime + '\'' + ", receiveTime='" +
                receiveTime + '\'' + ", minAndroidSdk='" + minAndroidSdk + '\'' + ", maxAndroidSdk='" +
                maxAndroidSdk + '\'' + ", content='" + content + '\'' + ", deleted='" + deleted + '\'' +
                ", hasRead='" + read + '\'' + '}';
    }
}
