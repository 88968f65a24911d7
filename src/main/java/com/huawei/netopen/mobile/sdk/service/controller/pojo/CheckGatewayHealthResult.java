package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * Parcelable health-check result. Dates are copied on get and set, so callers cannot change the
 * stored Date objects.
 */
public class CheckGatewayHealthResult implements Parcelable {
    private String checkId;

    private CheckupStatus checkupStatus;

    private int completePercent;

    private Date currentTime;

    private boolean adminPasswordModifyedFlag;

    private String checkupResult;

    private Date checkupTime;

    private StrenthInfo adminPassword;

    private StrenthInfo wifiPassword;

    private StrenthInfo wifiPower;

    private int upSpeed;

    private int downSpeed;

    private int swVersion;

    private int score;

    /**
     * getter method
     *
     * @return the adminPassword
     */
    public StrenthInfo getAdminPassword() {
        return adminPassword;
    }

    /**
     * getter method
     *
     * @return the checkId
     */
    public String getCheckId() {
        return checkId;
    }

    /**
     * getter method
     *
     * @return the checkupResult
     */
    public String getCheckupResult() {
        return checkupResult;
    }

    /**
     * getter method
     *
     * @return the checkupStatus
     */
    public CheckupStatus getCheckupStatus() {
        return checkupStatus;
    }

    /**
     * getter method
     *
     * @return the checkupTime
     */
    public Date getCheckupTime() {
        return copyDate(checkupTime);
    }

    /**
     * getter method
     *
     * @return the completePercent
     */
    public int getCompletePercent() {
        return completePercent;
    }

    /**
     * getter method
     *
     * @return the currentTime
     */
    public Date getCurrentTime() {
        return copyDate(currentTime);
    }

    /**
     * getter method
     *
     * @return the downSpeed
     */
    public int getDownSpeed() {
        return downSpeed;
    }

    /**
     * getter method
     *
     * @return the sWVersion
     */
    public int getSWVersion() {
        return swVersion;
    }

    /**
     * getter method
     *
     * @return the score
     */
    public int getScore() {
        return score;
    }

    /**
     * getter method
     *
     * @return the upSpeed
     */
    public int getUpSpeed() {
        return upSpeed;
    }

    /**
     * getter method
     *
     * @return the wifiPassword
     */
    public StrenthInfo getWifiPassword() {
        return wifiPassword;
    }

    /**
     * getter method
     *
     * @return the wifiPower
     */
    public StrenthInfo getWifiPower() {
        return wifiPower;
    }

    /**
     * getter method
     *
     * @return the adminPasswordModifyedFlag
     */
    public boolean isAdminPasswordModifyedFlag() {
        return adminPasswordModifyedFlag;
    }

    /**
     * setter method
     *
     * @param adminPassword the adminPassword to set
     */
    public void setAdminPassword(StrenthInfo adminPassword) {
        this.adminPassword = adminPassword;
    }

    /**
     * setter method
     *
     * @param adminPasswordModifyedFlag the adminPasswordModifyedFlag to set
     */
    public void setAdminPasswordModifyedFlag(boolean adminPasswordModifyedFlag) {
        this.adminPasswordModifyedFlag = adminPasswordModifyedFlag;
    }

    /**
     * setter method
     *
     * @param checkId the checkId to set
     */
    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    /**
     * setter method
     *
     * @param checkupResult the checkupResult to set
     */
    public void setCheckupResult(String checkupResult) {
        this.checkupResult = checkupResult;
    }

    /**
     * setter method
     *
     * @param checkupStatus the checkupStatus to set
     */
    public void setCheckupStatus(CheckupStatus checkupStatus) {
        this.checkupStatus = checkupStatus;
    }

    /**
     * setter method
     *
     * @param checkupTime the checkupTime to set
     */
    public void setCheckupTime(Date checkupTime) {
        this.checkupTime = copyDate(checkupTime);
    }

    /**
     * setter method
     *
     * @param completePercent the completePercent to set
     */
    public void setCompletePercent(int completePercent) {
        this.completePercent = completePercent;
    }

    /**
     * setter method
     *
     * @param currentTime the currentTime to set
     */
    public void setCurrentTime(Date currentTime) {
        this.currentTime = copyDate(currentTime);
    }

    /**
     * setter method
     *
     * @param downSpeed the downSpeed to set
     */
    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    /**
     * setter method
     *
     * @param sWVersion the sWVersion to set
     */
    public void setSWVersion(int sWVersion) {
        this.swVersion = sWVersion;
    }

    /**
     * setter method
     *
     * @param score the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * setter method
     *
     * @param upSpeed the upSpeed to set
     */
    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }

    /**
     * setter method
     *
     * @param wifiPassword the wifiPassword to set
     */
    public void setWifiPassword(StrenthInfo wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    /**
     * setter method
     *
     * @param wifiPower the wifiPower to set
     */
    public void setWifiPower(StrenthInfo wifiPower) {
        this.wifiPower = wifiPower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkId);
        // writeValue on an enum goes through the Serializable path, so the enum type is carried
        // with the value and null is allowed.
        dest.writeValue(checkupStatus);
        dest.writeInt(completePercent);
        // A null date is written as -1 and read back as null. As a side effect, a real date at -1
        // ms (one millisecond before the epoch) would also come back as null.
        dest.writeLong(currentTime != null ? currentTime.getTime() : -1);
        // The boolean is sent as a single byte, 1 or 0.
        dest.writeByte((byte) (adminPasswordModifyedFlag ? 1 : 0));
        dest.writeString(checkupResult);
        dest.writeLong(checkupTime != null ? checkupTime.getTime() : -1);
        dest.writeValue(adminPassword);
        dest.writeValue(wifiPassword);
        dest.writeValue(wifiPower);
        dest.writeInt(upSpeed);
        dest.writeInt(downSpeed);
        dest.writeInt(swVersion);
        dest.writeInt(score);
    }

    /**
     * Reads must follow writeToParcel exactly: id, status, percent, currentTime, flag, result,
     * checkupTime, three strength values, then four ints.
     */
    public static final Creator<CheckGatewayHealthResult> CREATOR = new Creator<CheckGatewayHealthResult>() {
        @Override
        public CheckGatewayHealthResult createFromParcel(Parcel source) {
            CheckGatewayHealthResult checkGatewayHealthResult = new CheckGatewayHealthResult();
            checkGatewayHealthResult.setCheckId(source.readString());
            checkGatewayHealthResult
                    .setCheckupStatus((CheckupStatus) source.readValue(CheckupStatus.class.getClassLoader()));
            checkGatewayHealthResult.setCompletePercent(source.readInt());
            // -1 marks a null date, matching the write side.
            long currentTime = source.readLong();
            checkGatewayHealthResult.setCurrentTime(currentTime == -1 ? null : new Date(currentTime));
            checkGatewayHealthResult.setAdminPasswordModifyedFlag(source.readByte() != 0);
            checkGatewayHealthResult.setCheckupResult(source.readString());
            long checkupTime = source.readLong();
            checkGatewayHealthResult.setCheckupTime(checkupTime == -1 ? null : new Date(checkupTime));
            checkGatewayHealthResult
                    .setAdminPassword((StrenthInfo) source.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult
                    .setWifiPassword((StrenthInfo) source.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setWifiPower((StrenthInfo) source.readValue(StrenthInfo.class.getClassLoader()));
            checkGatewayHealthResult.setUpSpeed(source.readInt());
            checkGatewayHealthResult.setDownSpeed(source.readInt());
            checkGatewayHealthResult.setSWVersion(source.readInt());
            checkGatewayHealthResult.setScore(source.readInt());
            return checkGatewayHealthResult;
        }

        @Override
        public CheckGatewayHealthResult[] newArray(int size) {
            return new CheckGatewayHealthResult[size];
        }
    };

    /**
     * Package-private, so code outside this package cannot name these types, although the getters
     * return them.
     */
    enum StrenthInfo {
        STRONG,

        NORMAL,

        WEAK
    }

    enum CheckupStatus {
        FINISH,

        CHECKING,

        TIMEOUT

    }

    /**
     * Returns a new Date with the same time, or null for null, so no Date reference is shared with
     * the caller.
     */
    private static Date copyDate(Date timeDate) {
        if (null == timeDate) {
            return null;
        }
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(timeDate);
        return timeCalendar.getTime();
    }
}
