/*
 * Carries the picker's 0-23 hour and minute through a Parcel on top of the standard view state.
 * writeToParcel appends the hour and then the minute after the superclass data. The Parcel
 * constructor reads them back in that same order, so the two must always change together.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class TimerSavedState extends View.BaseSavedState {
    /**
     * Parcelable requires this creator so the framework can rebuild the state from a Parcel.
     */
    public static final Parcelable.Creator<TimerSavedState> CREATOR = new Parcelable.Creator<TimerSavedState>() {
        @Override
        public TimerSavedState createFromParcel(Parcel p) {
            return new TimerSavedState(p);
        }

        @Override
        public TimerSavedState[] newArray(int size) {
            return new TimerSavedState[size];
        }
    };

    private final int hour;

    private final int minute;

    private TimerSavedState(Parcel parcel) {
        super(parcel);
        this.hour = parcel.readInt();
        this.minute = parcel.readInt();
    }

    TimerSavedState(Parcelable superState, int hour, int minute) {
        super(superState);
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
    }

}
