/*
 * Wraps a single token string so it can be passed between Android components as a Parcelable; the
 * parcel holds only that string.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAuthToken implements Parcelable
{

    /**
     * Rebuilds a token by creating an empty instance and setting the one string read from the
     * parcel, mirroring writeToParcel.
     */
    public static final Parcelable.Creator<AppAuthToken> CREATOR = new Parcelable.Creator<AppAuthToken>()
                                                                 {
                                                                     @Override
                                                                     public AppAuthToken createFromParcel(Parcel source)
                                                                     {
                                                                         AppAuthToken appAuthToken = new AppAuthToken();
                                                                         appAuthToken.setToken(source.readString());
                                                                         return appAuthToken;
                                                                     }

                                                                     @Override
                                                                     public AppAuthToken[] newArray(int size)
                                                                     {
                                                                         return new AppAuthToken[size];
                                                                     }
                                                                 };

    /**
     * May be null; Parcel.writeString and readString carry null through, so an unset token comes
     * back as null.
     */
    private String token;

    public AppAuthToken()
    {
    }

    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Returns value of field token
     * 
     * @return token
     */
    public String getToken()
    {
        return token;
    }

    /**
     * Sets the value of token
     * 
     * @param token
     *            Value to assign to this.token
     */
    public void setToken(String token)
    {
        this.token = token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The only field written; adding a field means writing it here and reading it in CREATOR
        // in the same order.
        dest.writeString(token);
    }
}
