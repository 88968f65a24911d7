/*
 * Wraps a single check item id as an input value that can move between Android components as a
 * Parcel and be sent out as JSON. The parcel form and the JSON form each carry just that one
 * string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义入参CheckItemInfo的实体类
 */
public class CheckItemInfo implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<CheckItemInfo> CREATOR = new Parcelable.Creator<CheckItemInfo>() {
        @Override
        public CheckItemInfo createFromParcel(Parcel in) {
            // Reads the one string written by writeToParcel, so a new field must be written and
            // read in the same order in both places.
            CheckItemInfo checkItemInfo = new CheckItemInfo();
            checkItemInfo.setCheckItemId(in.readString());
            return checkItemInfo;
        }

        @Override
        public CheckItemInfo[] newArray(int size) {
            return new CheckItemInfo[size];
        }
    };
    private static final String logTag = CheckItemInfo.class.getSimpleName();
    /**
     * 检测项ID
     */
    private String checkItemId;

    /**
     * 获取checkItemId
     *
     * @return checkItemId
     */
    public String getCheckItemId() {
        return checkItemId;
    }

    /**
     * 设置checkItemId
     *
     * @param checkItemId checkItemId
     */
    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is logged and the object is still returned, possibly without the key. A
        // null id also leaves the key out, since JSONObject.put with a null value removes the
        // mapping.
        try {
            jsonObject.put("checkItemId", this.checkItemId);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.checkItemId);
    }
}
