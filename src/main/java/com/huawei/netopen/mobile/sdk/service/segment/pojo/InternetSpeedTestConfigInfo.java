/*
 * Groups an internet speed-test configuration — a state, an up/download protocol and a list of
 * test URL entries — and makes it Parcelable. The Parcel constructor reads the three values in the
 * order writeToParcel writes them: state and protocol as tagged values, then the URL list as a
 * typed list. Setters store the given references as they are.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InternetSpeedTestConfigInfo implements Parcelable {

    public static final Parcelable.Creator<InternetSpeedTestConfigInfo> CREATOR =
            new Parcelable.Creator<InternetSpeedTestConfigInfo>() {

                @Override
                public InternetSpeedTestConfigInfo createFromParcel(
                        final Parcel source) {
                    return new InternetSpeedTestConfigInfo(source);
                }

                @Override
                public InternetSpeedTestConfigInfo[] newArray(final int size) {
                    return new InternetSpeedTestConfigInfo[size];
                }

            };

    private SegmentTestConfigState segmentTestConfigState;

    /**
     * 上下载协议
     */
    private SegmentTestConfigProtocol segmentTestConfigProtocol;

    /**
     * Each entry is an InternetTestUrlInfo; the list passed to the setter is kept by reference,
     * not copied.
     */
    private List<InternetTestUrlInfo> internetTestUrlInfos;

    protected InternetSpeedTestConfigInfo(final Parcel parcel) {
        segmentTestConfigState = (SegmentTestConfigState) parcel.readValue(SegmentTestConfigState.class.getClassLoader());
        segmentTestConfigProtocol =
                (SegmentTestConfigProtocol) parcel.readValue(SegmentTestConfigProtocol.class.getClassLoader());
        // createTypedArrayList rebuilds each element through InternetTestUrlInfo.CREATOR, so no
        // class names are stored per element. It must be paired with writeTypedList in
        // writeToParcel, and a list written as null reads back as null.
        internetTestUrlInfos = parcel.createTypedArrayList(InternetTestUrlInfo.CREATOR);
    }

    public InternetSpeedTestConfigInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<InternetTestUrlInfo> getInternetTestUrlInfos() {
        return internetTestUrlInfos;
    }

    public SegmentTestConfigProtocol getSegmentTestConfigProtocol() {
        return segmentTestConfigProtocol;
    }

    public SegmentTestConfigState getSegmentTestConfigState() {
        return segmentTestConfigState;
    }

    public void setInternetTestUrlInfos(List<InternetTestUrlInfo> internetTestUrlInfos) {
        this.internetTestUrlInfos = internetTestUrlInfos;
    }

    public void setSegmentTestConfigProtocol(
            final SegmentTestConfigProtocol segmentTestConfigProtocol) {
        this.segmentTestConfigProtocol = segmentTestConfigProtocol;
    }

    public void setSegmentTestConfigState(
            final SegmentTestConfigState segmentTestConfigState) {
        this.segmentTestConfigState = segmentTestConfigState;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(segmentTestConfigState);
        dest.writeValue(segmentTestConfigProtocol);
        // Writes a count and then each element through its own writeToParcel. Switching to
        // writeList here would no longer match the createTypedArrayList read above.
        dest.writeTypedList(internetTestUrlInfos);
    }

}
