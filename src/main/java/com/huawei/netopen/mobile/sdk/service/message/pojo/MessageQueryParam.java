/*
 * Carries the settings of one message query: message type, a page size, reference, current, start
 * and end serial numbers, a direction, a query mode, a group id and a list of serial numbers. It
 * is a plain holder filled through setters; writeToParcel and CREATOR move it through an Android
 * Parcel and must keep one shared field order, which differs from the declaration order.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 消息查询参数
 */
public class MessageQueryParam implements Parcelable {
    /**
     * 消息类型
     */
    private MessageType messageType;
    /**
     * 一次最多获取的消息数目
     */
    private long maxCount;
    /**
     * 查询参照的消息序号
     */
    private String referenceSn;
    /**
     * 当前消息序号
     */
    private long currentSn;
    /**
     * 查询方向
     */
    private Direction direction;
    /**
     * 查询模式
     */
    private MessageQueryMode queryMode;
    /**
     * 群组ID
     */
    private String groupId;
    /**
     * 起始消息序号
     */
    private String startSn;
    /**
     * 结束消息序号
     */
    private String endSN;
    /**
     * 消息序号列表
     */
    private List<String> snList;

    public long getCurrentSn() {
        return this.currentSn;
    }

    public Direction getDirection() {
        return this.direction;
    }

    public String getEndSN() {
        return this.endSN;
    }

    public String getGroupId() {
        return this.groupId;
    }

    /**
     * Stored as given; the code sets no default, so an unset value is 0.
     */
    public long getMaxCount() {
        return this.maxCount;
    }

    public MessageType getMessageType() {
        return this.messageType;
    }

    public MessageQueryMode getQueryMode() {
        return this.queryMode;
    }

    public String getReferenceSn() {
        return this.referenceSn;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getSnList() {
        return this.snList;
    }

    public String getStartSn() {
        return this.startSn;
    }

    public void setCurrentSn(long currentSn) {
        this.currentSn = currentSn;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setEndSN(String endSN) {
        this.endSN = endSN;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMaxCount(long maxCount) {
        this.maxCount = maxCount;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setQueryMode(MessageQueryMode queryMode) {
        this.queryMode = queryMode;
    }

    public void setReferenceSn(String referenceSn) {
        this.referenceSn = referenceSn;
    }

    public void setSnList(List<String> snList) {
        this.snList = snList;
    }

    public void setStartSn(String startSn) {
        this.startSn = startSn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two longs go first, then direction and messageType; createFromParcel reads exactly
        // this sequence, so reordering either side alone shifts every later value.
        dest.writeLong(this.currentSn);
        dest.writeLong(this.maxCount);
        // The three enums use writeValue, which also writes null, so an unset direction, type or
        // mode comes back as null.
        dest.writeValue(this.direction);
        dest.writeValue(this.messageType);
        dest.writeString(this.referenceSn);
        dest.writeValue(this.queryMode);
        dest.writeString(this.groupId);
        dest.writeString(this.startSn);
        dest.writeString(this.endSN);
        // writeStringList accepts null, and createStringArrayList returns null for it, so an unset
        // snList survives the round trip as null.
        dest.writeStringList(this.snList);
    }

    public static final Creator<MessageQueryParam> CREATOR = new Creator<MessageQueryParam>() {
        @Override
        public MessageQueryParam createFromParcel(Parcel in) {
            // Builds a fresh instance and fills it through the setters in write order.
            MessageQueryParam messageQueryParam = new MessageQueryParam();
            messageQueryParam.setCurrentSn(in.readLong());
            messageQueryParam.setMaxCount(in.readLong());
            // readValue returns Object; the cast holds because a Direction or null was written
            // here.
            messageQueryParam.setDirection((Direction) in.readValue(Direction.class.getClassLoader()));
            messageQueryParam.setMessageType((MessageType) in.readValue(MessageType.class.getClassLoader()));
            messageQueryParam.setReferenceSn(in.readString());
            messageQueryParam.setQueryMode((MessageQueryMode) in.readValue(MessageQueryMode.class.getClassLoader()));
            messageQueryParam.setGroupId(in.readString());
            messageQueryParam.setStartSn(in.readString());
            messageQueryParam.setEndSN(in.readString());
            messageQueryParam.setSnList(in.createStringArrayList());
            return messageQueryParam;
        }

        @Override
        public MessageQueryParam[] newArray(int size) {
            return new MessageQueryParam[size];
        }
    };
}
