package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Parcelable holder for a description, a MAC address, a list of periods and a list of classes. The
 * parcel order is description, macAddr, period, classList.
 */
public class AppManageInfo implements Parcelable {
    /**
     * description
     */
    private String description;

    /**
     * macAddr
     */
    private String macAddr;

    /**
     * period
     */
    private List<Period> period;

    /**
     * classList
     */
    private List<AppManageClass> classList;

    public AppManageInfo() {

    }

    /**
     * Reads must follow the same order writeToParcel uses. Both lists come back as null when they
     * were written as null.
     */
    protected AppManageInfo(Parcel in) {
        description = in.readString();
        macAddr = in.readString();
        // Each list uses its own element class loader, so Period and AppManageClass entries can be
        // rebuilt.
        period = in.readArrayList(Period.class.getClassLoader());
        classList = in.readArrayList(AppManageClass.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(macAddr);
        dest.writeList(period);
        dest.writeList(classList);
    }

    public static final Creator<AppManageInfo> CREATOR = new Creator<AppManageInfo>() {
        @Override
        public AppManageInfo createFromParcel(Parcel in) {
            return new AppManageInfo(in);
        }

        @Override
        public AppManageInfo[] newArray(int size) {
            return new AppManageInfo[size];
        }
    };

    /**
     * getter method
     *
     * @return the classList
     */
    @JSONField(name = "class")
    public List<AppManageClass> getClassList() {
        return classList;
    }

    /**
     * getter method
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * getter method
     *
     * @return the macAddr
     */
    public String getMacAddr() {
        return macAddr;
    }

    /**
     * getter method
     *
     * @return the period
     */
    public List<Period> getPeriod() {
        return period;
    }

    /**
     * setter method
     *
     * @param classList the classList to set
     */
    @JSONField(name = "class")
    public void setClassList(List<AppManageClass> classList) {
        this.classList = classList;
    }

    /**
     * setter method
     *
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setter method
     *
     * @param macAddr the macAddr to set
     */
    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    /**
     * setter method
     *
     * @param period the period to set
     */
    public void setPeriod(List<Period> period) {
        this.period = period;
    }

    /**
     * One time window with an enable flag, start and end times and a repeat-day value, all held as
     * strings.
     */
    public static class Period implements Parcelable {
        /**
         * enable
         */
        private String enable;

        /**
         * startTime
         */
        private String startTime;

        /**
         * endTime
         */
        private String endTime;

        /**
         * repeatDay
         */
        private String repeatDay;

        public Period() {
        }

        /**
         * The four strings are read in the order they are written. Changing one side alone swaps
         * field values.
         */
        protected Period(Parcel in) {
            enable = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            repeatDay = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(enable);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(repeatDay);
        }

        public static final Creator<Period> CREATOR = new Creator<Period>() {
            @Override
            public Period createFromParcel(Parcel in) {
                return new Period(in);
            }

            @Override
            public Period[] newArray(int size) {
                return new Period[size];
            }
        };

        /**
         * getter method
         *
         * @return the enable
         */
        public String getEnable() {
            return enable;
        }

        /**
         * getter method
         *
         * @return the endTime
         */
        public String getEndTime() {
            return endTime;
        }

        /**
         * getter method
         *
         * @return the repeatDay
         */
        public String getRepeatDay() {
            return repeatDay;
        }

        /**
         * getter method
         *
         * @return the startTime
         */
        public String getStartTime() {
            return startTime;
        }

        /**
         * setter method
         *
         * @param enable the enable to set
         */
        public void setEnable(String enable) {
            this.enable = enable;
        }

        /**
         * setter method
         *
         * @param endTime the endTime to set
         */
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * setter method
         *
         * @param repeatDay the repeatDay to set
         */
        public void setRepeatDay(String repeatDay) {
            this.repeatDay = repeatDay;
        }

        /**
         * setter method
         *
         * @param startTime the startTime to set
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
