/*
 * Parcelable wrapper around a single LedStatus value, passed through writeValue and readValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLedStatusResult implements Parcelable {
    private LedStatus ledStatus;

    public LedStatus getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(LedStatus ledStatus) {
        this.ledStatus = ledStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue handles both a null and a set LedStatus, so an empty result can still be
        // parcelled.
        dest.writeValue(ledStatus);
    }

    public static final Parcelable.Creator<GetLedStatusResult> CREATOR = new Creator<GetLedStatusResult>() {
        @Override
        public GetLedStatusResult createFromParcel(Parcel source) {
            GetLedStatusResult result = new GetLedStatusResult();
            // The cast assumes the single value written was a LedStatus or null; a null passes
            // through to the setter unchanged.
            result.setLedStatus((LedStatus) source.readValue(LedStatus.class.getClassLoader()));
            return result;
        }

        @Override
        public GetLedStatusResult[] newArray(int size) {
            return new GetLedStatusResult[size];
        }
    };
}
