/*
 * Carries the outcome of app authentication, which is only the success flag inherited from
 * BaseResult, and lets it cross Android component boundaries as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 
 * <p>
 * Result of App authentication
 * </p>
 */
public class AppAuthResult extends BaseResult implements Parcelable
{

    /**
     * Android's parcel machinery calls this to rebuild instances; createFromParcel delegates to
     * the Parcel constructor, so reading stays next to the matching writeToParcel.
     */
    public static final Parcelable.Creator<AppAuthResult> CREATOR = new Parcelable.Creator<AppAuthResult>()
                                                                  {
                                                                      @Override
                                                                      public AppAuthResult createFromParcel(Parcel source)
                                                                      {
                                                                          return new AppAuthResult(source);
                                                                      }

                                                                      @Override
                                                                      public AppAuthResult[] newArray(int size)
                                                                      {
                                                                          return new AppAuthResult[size];
                                                                      }
                                                                  };

    public AppAuthResult()
    {
    }

    public AppAuthResult(Parcel source)
    {
        // Reads back the one value writeToParcel wrote, using readValue so it matches the
        // type-tagged encoding of writeValue.
        this.setSuccess((Boolean) source.readValue(Boolean.class.getClassLoader()));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // isSuccess is boxed and written with a type tag, which the Parcel constructor must read
        // with readValue from this same first slot.
        dest.writeValue(this.isSuccess());
    }
}
