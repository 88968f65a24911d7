/*
 * Holds five numbers from an HTTP transfer, namely total time, file size, rate and two delays, and
 * moves them between an Android Parcel and two JSON shapes. writeToParcel and the static
 * readFromParcel helper share one field order, and the CREATORs of HttpResult, HttpGetResult and
 * HttpDownloadResult all read through that helper, so all three parcel the same way. toJSONObject
 * writes every field under camelCase keys, while toCloudJSONObject writes a subset under
 * hyphenated keys that subclasses replace with their own selection. Four fields are protected so
 * subclasses can read them directly; transmissionDelay is private and reachable only through its
 * accessors.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult implements Parcelable, ICloudJSONObject, IJSONObject {

    /**
     * Creates a plain HttpResult and delegates the reads to readFromParcel, the same helper the
     * subclasses' CREATORs use.
     */
    public static final Creator<HttpResult> CREATOR = new Creator<HttpResult>() {

        @Override
        public HttpResult createFromParcel(Parcel source) {
            return readFromParcel(new HttpResult(), source);
        }

        @Override
        public HttpResult[] newArray(int size) {
            return new HttpResult[size];
        }
    };

    /**
     * totalTime
     */
    protected int totalTime;

    /**
     * fileSize
     */
    protected int fileSize;

    /**
     * rate
     */
    protected float rate;

    /**
     * connectionDelay
     */
    protected int connectionDelay;

    /**
     * transmissionDelay
     */
    private int transmissionDelay;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getConnectionDelay() {
        return connectionDelay;
    }

    public int getFileSize() {
        return fileSize;
    }

    public float getRate() {
        return rate;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTransmissionDelay() {
        return transmissionDelay;
    }

    public void setConnectionDelay(int connectionDelay) {
        this.connectionDelay = connectionDelay;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTransmissionDelay(int transmissionDelay) {
        this.transmissionDelay = transmissionDelay;
    }

    /**
     * The cloud form carries total time, file size and rate but leaves out connectionDelay and
     * transmissionDelay; HttpDownloadResult and HttpGetResult replace this method with their own
     * selections.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("total-time", totalTime);
            jsonObject.put("file-size", fileSize);
            // Rounds rate to one fraction digit with the point separator fixed by Locale.US, then
            // parses it back into a Float so the JSON holds a number, not text: 3.14159 formats as
            // "3.1" and becomes 3.1. DecimalFormat rounds half-even by default, so an exact 0.25
            // gives ".2" and then 0.2.
            DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
            jsonObject.put("rate", Float.valueOf(decimalFormat.format(rate)));

        } catch (JSONException e) {
            Logger.error("FtpDownloadResult", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    /**
     * Writes all five fields under camelCase keys, rounding rate the same way as the cloud form;
     * HttpGetResult and HttpDownloadResult inherit this method unchanged.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("totalTime", totalTime);
            jsonObject.put("fileSize", fileSize);
            DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
            jsonObject.put("rate", Float.valueOf(decimalFormat.format(rate)));
            jsonObject.put("connectionDelay", connectionDelay);
            jsonObject.put("transmissionDelay", transmissionDelay);
        } catch (JSONException e) {
            Logger.error("FtpDownloadResult", "toJSONObject JSONException");
        }
        return jsonObject;
    }

    /**
     * Reads the fields into the result in writeToParcel's order: totalTime, fileSize, rate,
     * connectionDelay, transmissionDelay. Only rate is a float, so a reorder misreads every field
     * after it. The CREATORs of this class and its subclasses read through it.
     */
    static <T extends HttpResult> T readFromParcel(T result, Parcel source) {
        result.setTotalTime(source.readInt());
        result.setFileSize(source.readInt());
        result.setRate(source.readFloat());
        result.setConnectionDelay(source.readInt());
        result.setTransmissionDelay(source.readInt());
        return result;
    }

    /**
     * Writes four ints and one float in the order readFromParcel reads them; a new field must be
     * added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalTime);
        dest.writeInt(fileSize);
        dest.writeFloat(rate);
        dest.writeInt(connectionDelay);
        dest.writeInt(transmissionDelay);
    }
}
