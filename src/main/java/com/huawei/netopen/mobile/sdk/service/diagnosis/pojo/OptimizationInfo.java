/*
 * Carries only an optimization identifier and can write it to a Parcel or to JSON under
 * "optimizationId". It has no JSON constructor, so JSON only goes out.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ident info of optimization
 */
public class OptimizationInfo implements Parcelable, IJSONObject {
    
    /**
     * Restores the single string that writeToParcel wrote; a null identifier survives as null.
     */
    public static final Creator<OptimizationInfo> CREATOR = new Creator<OptimizationInfo>() {
        @Override
        public OptimizationInfo createFromParcel(Parcel in) {
            OptimizationInfo optimizationInfo = new OptimizationInfo();
            optimizationInfo.setOptimizationId(in.readString());
            return optimizationInfo;
        }
        
        @Override
        public OptimizationInfo[] newArray(int size) {
            return new OptimizationInfo[size];
        }
    };
    
    /**
     * The logging tag is taken from the simple class name.
     */
    private static final String logTag = OptimizationInfo.class.getSimpleName();
    
    private String optimizationId;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getOptimizationId() {
        return optimizationId;
    }
    
    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }
    
    /**
     * A null identifier leaves the key out and produces an empty JSON object. A put failure is
     * logged and the object built so far is returned.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("optimizationId", optimizationId);
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optimizationId);
    }
}
