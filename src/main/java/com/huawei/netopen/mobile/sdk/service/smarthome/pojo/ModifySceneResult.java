/*
 * Carries the scene ID returned by a modify-scene operation together with the inherited success
 * flag, and moves both across Android Parcels by writing and reading them in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 修改场景结果对象
 * 
 */
public class ModifySceneResult extends BaseResult implements Parcelable
{
    // 场景ID
    private String sceneId;
    
    /**
     * @return the sceneId
     */
    public String getSceneId()
    {
        return sceneId;
    }
    
    /**
     * @param sceneId the sceneId to set
     */
    public void setSceneId(String sceneId)
    {
        this.sceneId = sceneId;
    }
    
    @Override
    public int describeContents()
    {
        // Returns 0 because the object holds only a string and a flag, with no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields are written as sceneId and then a 1/0 success byte; createFromParcel reads them
        // in this same order, so the two methods must be changed together.
        dest.writeString(sceneId);
        dest.writeByte((byte)(isSuccess() ? 1: 0));
    }
    
    public static final Parcelable.Creator<ModifySceneResult> CREATOR = new Creator<ModifySceneResult>()
    {
        @Override
        public ModifySceneResult createFromParcel(Parcel source)
        {
            ModifySceneResult result = new ModifySceneResult();
            result.setSceneId(source.readString());
            // Any nonzero byte restores true, so the 1 written for a successful result comes back
            // as success.
            result.setSuccess(source.readByte() != 0);
            return result;
        }
        
        @Override
        public ModifySceneResult[] newArray(int size)
        {
            return new ModifySceneResult[size];
        }
    };
    
}
