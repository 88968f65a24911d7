/*
 * Holds a send response's message serial number, message id and time on top of BaseResult, and
 * moves those three values through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 发送消息响应参数
 */
public class SendMessageResult extends BaseResult implements Parcelable {

    /**
     * 消息序号
     */
    private long messageSn;

    /**
     * 消息id
     */
    private long msgId;

    /**
     * 消息时间
     */
    private String msgTime;

    /**
     * A primitive long, so an unset value reads as 0, never null.
     */
    public long getMessageSn() {
        return this.messageSn;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public String getMsgTime() {
        return this.msgTime;
    }

    public void setMessageSn(long messageSn) {
        this.messageSn = messageSn;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared in this class.
        return "SendMessageResult{" + "messageSn=" + messageSn + ", msgId=" + msgId + ", msgTime='" + msgTime + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the three fields declared in this class are written, two longs then the time
        // string; createFromParcel reads them in the same order.
        dest.writeLong(this.messageSn);
        dest.writeLong(this.msgId);
        dest.writeString(this.msgTime);
    }

    public static final Creator<SendMessageResult> CREATOR = new Creator<SendMessageResult>() {
        @Override
        public SendMessageResult createFromParcel(Parcel in) {
            // Fills a fresh instance in write order: serial number, id, then time.
            SendMessageResult sendMessageResult = new SendMessageResult();
            sendMessageResult.setMessageSn(in.readLong());
            sendMessageResult.setMsgId(in.readLong());
            sendMessageResult.setMsgTime(in.readString());
            return sendMessageResult;
        }

        @Override
        public SendMessageResult[] newArray(int size) {
            return new SendMessageResult[size];
        }
    };
}
