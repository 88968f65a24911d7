/*
 * Holds a user ID and a device ID and carries them in two forms: an Android Parcel, through the
 * CREATOR and writeToParcel pair, and a JSONObject, through toJSONObject. Both Parcel paths handle
 * the two strings in the same order, userId then deviceId, and the JSON form uses the field names
 * as keys.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveEvaluationUserInfo implements Parcelable, IJSONObject
{

    /**
     * Rebuilds an instance by reading two strings through the setters in the order writeToParcel
     * wrote them; since both values are strings, swapping the order on either side would swap the
     * two IDs without any error.
     */
    public static final Parcelable.Creator<ComprehensiveEvaluationUserInfo> CREATOR = new Parcelable.Creator<ComprehensiveEvaluationUserInfo>()
    {

        @Override
        public ComprehensiveEvaluationUserInfo createFromParcel(Parcel source)
        {
            ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo = new ComprehensiveEvaluationUserInfo();
            comprehensiveEvaluationUserInfo.setUserId(source.readString());
            comprehensiveEvaluationUserInfo.setDeviceId(source.readString());
            return comprehensiveEvaluationUserInfo;
        }

        @Override
        public ComprehensiveEvaluationUserInfo[] newArray(int size)
        {
            return new ComprehensiveEvaluationUserInfo[size];
        }
    };

    /**
     * userId
     */
    private String userId;

    /**
     * deviceId
     */
    private String deviceId;

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public JSONObject toJSONObject()
    {
        // With Android's org.json, putting a null value removes the key, so a null userId or
        // deviceId is left out of the result rather than written as null. A JSONException is only
        // logged, and the object built so far is still returned.
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("userId", userId);
            jsonObject.put("deviceId", deviceId);
        }
        catch (JSONException e)
        {
            Logger.error("ComprehensiveEvaluationUserInfo JSONException ", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(userId);
        dest.writeString(deviceId);
    }
}
