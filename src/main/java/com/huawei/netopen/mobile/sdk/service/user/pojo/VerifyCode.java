/*
 * Carries a verification code image together with the session ID it belongs to, built by the
 * constructor or read back from a parcel. writeToParcel writes the bitmap first and the session ID
 * second, and CREATOR reads them in that same order. Both fields are set only at construction.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务端返回的验证码数据
 */
public class VerifyCode implements Parcelable {

    /**
     * 验证码图片
     */
    private Bitmap image;

    /**
     * 会话ID
     */
    private String sessionId;

    public VerifyCode(Bitmap image, String sessionId) {
        this.image = image;
        this.sessionId = sessionId;
    }

    public static final Parcelable.Creator<VerifyCode> CREATOR = new Parcelable.Creator<VerifyCode>() {
        public VerifyCode createFromParcel(Parcel source) {
            // Rebuilds the bitmap through Bitmap's own creator, which reads the data that
            // Bitmap.writeToParcel wrote.
            Bitmap img = Bitmap.CREATOR.createFromParcel(source);
            String sessionId = source.readString();
            return new VerifyCode(img, sessionId);
        }

        public VerifyCode[] newArray(int size) {
            return new VerifyCode[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getSessionId() {
        return sessionId;
    }


    public void writeToParcel(Parcel dest, int flags) {
        image.writeToParcel(dest, flags);
        dest.writeString(sessionId);

    }
}
