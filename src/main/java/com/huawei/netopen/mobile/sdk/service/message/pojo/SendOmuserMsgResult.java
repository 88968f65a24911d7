/*
 * Holds a message serial number, id and time on top of BaseResult, with the same fields and parcel
 * layout as SendMessageResult, and moves them through an Android Parcel.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 发送运维人员消息响应参数
 */
public class SendOmuserMsgResult extends BaseResult implements Parcelable {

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
     * A primitive long, so it is 0 until set.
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
        // The printed label is SendMessageResult, so this text alone does not show which of the
        // two types produced it.
        return "SendMessageResult{" + "messageSn=" + messageSn + ", msgId=" + msgId + ", msgTime='" + msgTime + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two longs then the time string; createFromParcel must read in this order, and only the
        // fields declared here are written.
        dest.writeLong(this.messageSn);
        dest.writeLong(this.msgId);
        dest.writeString(this.msgTime);
    }

    public static final Creator<SendOmuserMsgResult> CREATOR = new Creator<SendOmuserMsgResult>() {
        @Override
        public SendOmuserMsgResult createFromParcel(Parcel in) {
            // Fills a fresh instance through the setters in write order.
            SendOmuserMsgResult sendOmuserMsgResult = new SendOmuserMsgResult();
            sendOmuserMsgResult.setMessageSn(in.readLong());
            sendOmuserMsgResult.setMsgId(in.readLong());
            sendOmuserMsgResult.setMsgTime(in.readString());
            return sendOmuserMsgResult;
        }

        @Override
        public SendOmuserMsgResult[] newArray(int size) {
            return new SendOmuserMsgResult[size];
        }
    };
}
