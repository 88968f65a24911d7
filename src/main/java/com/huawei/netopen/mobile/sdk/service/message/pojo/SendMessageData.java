package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * 发送消息数据
 */
public class SendMessageData implements Parcelable {

    /**
     * 接收消息对象类型
     */
    private DestAccountType destAccountType;
    /**
     * 目的账号
     */
    private String msgDest;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 附加参数
     */
    private JSONObject params;
    /**
     * 发送者账号
     */
    private String msgSrc;

    public String getContent() {
        return this.content;
    }

    public DestAccountType getDestAccountType() {
        return this.destAccountType;
    }

    public String getMsgDest() {
        return this.msgDest;
    }

    public String getMsgSrc() {
        return this.msgSrc;
    }

    public JSONObject getParams() {
        return this.params;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDestAccountType(DestAccountType destAccountType) {
        this.destAccountType = destAccountType;
    }

    public void setMsgDest(String msgDest) {
        this.msgDest = msgDest;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match createFromParcel. The recipient type goes through writeValue and
     * the params are written as their JSON text, so either may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.destAccountType);
        dest.writeString(this.msgDest);
        dest.writeString(this.content);
        // The JSONObject is written as its JSON text, since Parcel cannot write its runtime type.
        dest.writeString(this.params == null ? null : this.params.toString());
        dest.writeString(this.msgSrc);
    }

    /**
     * Reads the fields in write order, casting the recipient type back and parsing the params text.
     */
    public static final Creator<SendMessageData> CREATOR = new Creator<SendMessageData>() {
        @Override
        public SendMessageData createFromParcel(Parcel in) {
            SendMessageData sendMessageData = new SendMessageData();
            sendMessageData.setDestAccountType((DestAccountType) in.readValue(DestAccountType.class.getClassLoader()));
            sendMessageData.setMsgDest(in.readString());
            sendMessageData.setContent(in.readString());
            // The params were written as JSON text at this position.
            sendMessageData.setParams(JsonUtil.parseJsonObject(in.readString()));
            sendMessageData.setMsgSrc(in.readString());
            return sendMessageData;
        }

        @Override
        public SendMessageData[] newArray(int size) {
            return new SendMessageData[size];
        }
    };
}
