/*
 * Holds one optimization suggestion from a check: the checked object, a description and an
 * optimization id. It is the element type of a check result's detail list. It can be built from
 * JSON, written to JSON and passed through an Android Parcel, where the three strings travel in
 * one fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义返回结果CheckResultDetail的实体类
 */
public class CheckResultDetail implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<CheckResultDetail> CREATOR = new Parcelable.Creator<CheckResultDetail>() {
        @Override
        public CheckResultDetail createFromParcel(Parcel in) {
            // Reads the three strings in the order writeToParcel writes them. Changing one side
            // without the other shifts every field.
            CheckResultDetail checkResultDetail = new CheckResultDetail();
            checkResultDetail.setCheckObject(in.readString());
            checkResultDetail.setDescription(in.readString());
            checkResultDetail.setOptimizationId(in.readString());
            return checkResultDetail;
        }

        @Override
        public CheckResultDetail[] newArray(int size) {
            return new CheckResultDetail[size];
        }
    };

    /**
     * 检测对象
     */
    private String checkObject;

    /**
     * 描述
     */
    private String description;

    /**
     * 优化ID
     */
    private String optimizationId;

    /**
     * 定义构造器
     */
    public CheckResultDetail() {
    }

    /**
     * 定义构造器
     *
     * @param jsonObject jsonObject
     */
    public CheckResultDetail(JSONObject jsonObject) {
        // Missing keys become "" rather than null. toJSONObject writes the description as
        // "descriptions", which is read when "description" is missing.
        this.checkObject = jsonObject.optString("checkObject");
        this.description = jsonObject.optString("description", jsonObject.optString("descriptions"));
        this.optimizationId = jsonObject.optString("optimizationId");
    }

    public String getCheckObject() {
        return checkObject;
    }

    /**
     * 设置checkObject
     *
     * @param checkObject checkObject
     */
    public void setCheckObject(String checkObject) {
        this.checkObject = checkObject;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 设置description
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    /**
     * 设置optimizationId
     *
     * @param optimizationId optimizationId
     */
    public void setOptimizationId(String optimizationId) {
        this.optimizationId = optimizationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order checkObject, description, optimizationId must stay in step with
        // createFromParcel.
        out.writeString(this.checkObject);
        out.writeString(this.description);
        out.writeString(this.optimizationId);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is logged with its cause and the partly filled object is still returned.
        // Null fields are left out because put with null removes the key, and the JSON constructor
        // then reads them back as "".
        try {
            jsonObject.put("checkObject", this.checkObject);
            jsonObject.put("descriptions", this.description);
            jsonObject.put("optimizationId", this.optimizationId);
        } catch (JSONException e) {
            Logger.error("CheckResultDetail", "toJSONObject JSONException", e);
        }
        return jsonObject;
    }
}
