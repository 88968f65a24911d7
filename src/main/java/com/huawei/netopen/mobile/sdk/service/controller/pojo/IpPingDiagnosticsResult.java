/*
 * Holds the outcome of an IP ping test: a status from the diagnosis package, success and failure
 * counts, and average, minimum and maximum response times as ints. It is a plain holder with no
 * checks, so it can hold any numbers, for example a minimum larger than the maximum. Unset values
 * stay 0 or null. It travels as a Parcel, status first, then the five ints.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;

/**
 * ip ping 诊断结果
 *
 */
public class IpPingDiagnosticsResult implements Parcelable {

    public static final Creator<IpPingDiagnosticsResult> CREATOR = new Creator<IpPingDiagnosticsResult>() {
        @Override
        public IpPingDiagnosticsResult createFromParcel(Parcel in) {
            IpPingDiagnosticsResult result = new IpPingDiagnosticsResult();
            // readValue uses the PingStatus class loader to rebuild the status that writeValue
            // stored. A null status comes back as null.
            result.setPingStatus((PingStatus) in.readValue(PingStatus.class.getClassLoader()));
            result.setSuccessCount(in.readInt());
            result.setFailureCount(in.readInt());
            // The three times are read average, minimum, maximum, which is the write order and not
            // the field declaration order. All are ints, so a swap would pass without error.
            result.setAverageResponseTime(in.readInt());
            result.setMinimumResponseTime(in.readInt());
            result.setMaximumResponseTime(in.readInt());
            return result;
        }

        @Override
        public IpPingDiagnosticsResult[] newArray(int size) {
            return new IpPingDiagnosticsResult[size];
        }
    };

    private int averageResponseTime;

    private int failureCount;

    private int maximumResponseTime;

    private int minimumResponseTime;

    private PingStatus pingStatus;

    private int successCount;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAverageResponseTime() {
        return averageResponseTime;
    }

    public int getFailureCount() {
        return failureCount;
    }

    public int getMaximumResponseTime() {
        return maximumResponseTime;
    }

    public int getMinimumResponseTime() {
        return minimumResponseTime;
    }

    public PingStatus getPingStatus() {
        return pingStatus;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setAverageResponseTime(int averageResponseTime) {
        this.averageResponseTime = averageResponseTime;
    }

    public void setFailureCount(int failureCount) {
        this.failureCount = failureCount;
    }

    public void setMaximumResponseTime(int maximumResponseTime) {
        this.maximumResponseTime = maximumResponseTime;
    }

    public void setMinimumResponseTime(int minimumResponseTime) {
        this.minimumResponseTime = minimumResponseTime;
    }

    public void setPingStatus(PingStatus pingStatus) {
        this.pingStatus = pingStatus;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue stores a type tag with the status, and that tag is what lets readValue
        // rebuild it on the other side.
        out.writeValue(pingStatus);
        out.writeInt(successCount);
        out.writeInt(failureCount);
        out.writeInt(averageResponseTime);
        out.writeInt(minimumResponseTime);
        out.writeInt(maximumResponseTime);
    }
}
