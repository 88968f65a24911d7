package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

/**
 * Time segment with a start, an end, weekdays, an enable flag and a repeat mode. enable defaults
 * to true and repeatMode defaults to WEEKLY.
 */
public class ControlSegment implements Parcelable {
    private String startTime;

    private String endTime;

    private Set<DAY_OF_WEEK> dayOfWeeks;

    private boolean enable = true;

    private RepeatMode repeatMode = RepeatMode.WEEKLY;

    /**
     * getter method
     *
     * @return the dayOfWeeks
     */
    public Set<DAY_OF_WEEK> getDayOfWeeks() {
        return dayOfWeeks;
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
     * @return the repeatMode
     */
    public RepeatMode getRepeatMode() {
        return repeatMode;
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
     * get the value of enable
     *
     * @return the enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * setter method
     *
     * @param dayOfWeeks the dayOfWeeks to set
     */
    public void setDayOfWeeks(Set<DAY_OF_WEEK> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    /**
     * set the value of enable
     *
     * @param enable the enable to set
     */
    public void setEnable(boolean enable) {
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
     * @param repeatMode the repeatMode to set
     */
    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * setter method
     *
     * @param startTime the startTime to set
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        // Weekdays are written as a count followed by each ordinal. Null is written as count 0, so
        // it reads back as an empty set rather than null.
        if (dayOfWeeks != null) {
            dest.writeInt(dayOfWeeks.size());
            for (DAY_OF_WEEK dayOfWeek : dayOfWeeks) {
                // This stores ordinals, so reordering or inserting DAY_OF_WEEK constants changes
                // the meaning of already-parcelled data.
                dest.writeInt(dayOfWeek.ordinal());
            }
        } else {
            dest.writeInt(0);
        }
        // enable goes as an int here, not a byte, and must be read back with readInt.
        dest.writeInt(enable ? 1 : 0);
        dest.writeValue(repeatMode);
    }

    public static final Creator<ControlSegment> CREATOR = new Creator<ControlSegment>() {
        @Override
        public ControlSegment createFromParcel(Parcel source) {
            ControlSegment controlSegment = new ControlSegment();
            controlSegment.setStartTime(source.readString());
            controlSegment.setEndTime(source.readString());
            int size = source.readInt();
            // Always a new HashSet, so iteration order is not kept across the round trip.
            Set<DAY_OF_WEEK> dayOfWeeks = new HashSet<>();
            for (int i = 0; i < size; i++) {
                // The ordinal indexes values() directly, so an out-of-range value throws
                // ArrayIndexOutOfBoundsException.
                dayOfWeeks.add(DAY_OF_WEEK.values()[source.readInt()]);
            }
            controlSegment.setDayOfWeeks(dayOfWeeks);
            controlSegment.setEnable(source.readInt() != 0);
            // A null repeatMode reads back as null, replacing the WEEKLY default.
            controlSegment.setRepeatMode((RepeatMode) source.readValue(RepeatMode.class.getClassLoader()));
            return controlSegment;
        }

        @Override
        public ControlSegment[] newArray(int size) {
            return new ControlSegment[size];
        }
    };

    public enum DAY_OF_WEEK {
        /**
         * DAY_OF_WEEK_0
         */
        DAY_OF_WEEK_0,

        /**
         * DAY_OF_WEEK_1
         */
        DAY_OF_WEEK_1,

        /**
         * DAY_OF_WEEK_2
         */
        DAY_OF_WEEK_2,

        /**
         * DAY_OF_WEEK_3
         */
        DAY_OF_WEEK_3,

        /**
         * DAY_OF_WEEK_4
         */
        DAY_OF_WEEK_4,

        /**
         * DAY_OF_WEEK_5
         */
        DAY_OF_WEEK_5,

        /**
         * DAY_OF_WEEK_6
         */
        DAY_OF_WEEK_6;
    }
}
