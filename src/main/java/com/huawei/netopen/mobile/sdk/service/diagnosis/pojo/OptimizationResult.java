/*
 * Holds the outcome of one optimization: its identifier, an OptimizationStatus and a failure
 * reason. The JSONObject constructor and toJSONObject share the same three camelCase keys. The
 * CREATOR reads the parcel in writeToParcel's order: id, status, reason.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * result of optimization
 */
public class OptimizationResult implements Parcelable, IJSONObject {
    
    /**
     * The status is read through readValue between the two strings, so a null status written by
     * writeToParcel comes back as null.
     */
    public static final Creator<OptimizationResult> CREATOR = new Creator<OptimizationResult>() {
        @Override
        public OptimizationResult createFromParcel(Parcel in) {
            OptimizationResult optimizationResult = new OptimizationResult();
            optimizationResult.setOptimizationId(in.readString());
            optimizationResult
                .setOptimizationStatus((OptimizationStatus) in.readValue(OptimizationStatus.class.getClassLoader()));
            optimizationResult.setFailReason(in.readString());
            return optimizationResult;
        }
        
        @Override
        public OptimizationResult[] newArray(int size) {
            return new OptimizationResult[size];
        }
    };
    
    private String optimizationId;
    
    private OptimizationStatus optimizationStatus;
    
    private String failReason;
    
    public OptimizationResult() {
    }
    
    /**
     * Unlike valueOf, this loop never throws. It compares the text with each constant's name and
     * stops at the first match, so "SUCCESS" gives SUCCESS, while "success", an unknown word or a
     * missing key leaves the status null. A missing id or reason becomes an empty string.
     */
    public OptimizationResult(JSONObject jsonObject) {
        this.optimizationId = jsonObject.optString("optimizationId");
        for (OptimizationStatus optimizationStatus : OptimizationStatus.values()) {
            if (optimizationStatus.name().equals(jsonObject.optString("optimizationStatus"))) {
                this.optimizationStatus = optimizationStatus;
                break;
            }
        }
        this.failReason = jsonObject.optString("failReason");
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getFailReason() {
        return failReason;
    }
    
    public String getOptimizationId() {
        return optimizationId;
    }
    
    public OptimizationStatus getOptimizationStatus() {
        return optimizationStatus;
    }
    
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
    
    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }
    
    public void setOptimizationStatus(OptimizationStatus optimizationStatus) {
        this.optimizationStatus = optimizationStatus;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("optimizationId", optimizationId);
            // A null status or reason removes that key from the output instead of writing a JSON
            // null.
            jsonObject.put("optimizationStatus", optimizationStatus);
            jsonObject.put("failReason", failReason);
        } catch (JSONException e) {
            Logger.error("OptimizationResult", "toJSONObject JSONException", e);
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optimizationId);
        // writeValue records the type, so a null status can be written and later restored by
        // readValue.
        dest.writeValue(optimizationStatus);
        dest.writeString(failReason);
    }
}
