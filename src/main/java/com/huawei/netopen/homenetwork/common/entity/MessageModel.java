/*
 * Holds one message's identity, category, source, time, text, plugin target, parameters, states
 * and selection flag, and passes it between Android components as a Parcelable. writeToParcel
 * writes all twenty-two fields, and the private Parcel constructor reads them back in the same
 * order. CREATOR is the only way code outside this class reaches that constructor. Most fields
 * have plain accessors, and toString gives a debug summary of most fields.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 消息数据模型
 */

public class MessageModel implements Parcelable {
    /**
     * The only route from outside this class to the private Parcel constructor; Parcelable
     * requires the exact name CREATOR.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
    /**
     * Local integer id; it is the first value in the parcel stream, ahead of all the strings.
     */
    private int id;

    private String familyId;

    private String familyMsgId;

    /**
     * 消息唯一ID
     */
    private String msgId;

    /**
     * 消息分类类型
     */
    private String categoryType;

    /**
     * 分类名称
     */
    private String categoryName;
    /**
     * 类型Id
     */
    private String categoryNameId;

    /**
     * 子服务通知标记
     */
    private String asyncFlag;

    /**
     * 消息源类型
     */
    private String msgSrcType;

    /**
     * 消息源
     */
    private String msgSrc;

    /**
     * 消息源名称
     */
    private String msgSrcName;

    /**
     * 消息时间
     */
    private String msgTime;

    /**
     * 消息事件
     */
    private String msgEvent;

    /**
     * 标题
     */
    private String title;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 插件标记
     */
    private String symbolicName;

    /**
     * 插件入口
     */
    private String detailView;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 消息传递的对象参数
     */
    private String params;

    /**
     * 消息状态
     */
    private int msgState;

    /**
     * 发送状态
     */
    private int sendState;

    /**
     * 是否选中
     */
    private boolean isCheckedFlag;

    public MessageModel() {
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR; the read order must
     * match writeToParcel field for field.
     */
    private MessageModel(Parcel in) {
        id = in.readInt();
        familyId = in.readString();
        familyMsgId = in.readString();
        msgId = in.readString();
        categoryType = in.readString();
        // categoryNameId is read before categoryName, matching the write order rather than the
        // field declarations.
        categoryNameId = in.readString();
        categoryName = in.readString();
        asyncFlag = in.readString();
        msgSrcType = in.readString();
        msgSrc = in.readString();
        msgSrcName = in.readString();
        msgTime = in.readString();
        msgEvent = in.readString();
        title = in.readString();
        content = in.readString();
        symbolicName = in.readString();
        detailView = in.readString();
        appName = in.readString();
        params = in.readString();
        // Two ints follow the run of nineteen strings; moving them in either method would misread
        // every value after that point.
        msgState = in.readInt();
        sendState = in.readInt();
        // The checked flag travels as a single byte, and any non-zero value reads as true.
        isCheckedFlag = in.readByte() != 0;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryNameId() {
        return categoryNameId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getContent() {
        return content;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getId() {
        return id;
    }

    public String getMsgEvent() {
        return msgEvent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgSrc() {
        return msgSrc;
    }

    public String getMsgSrcName() {
        return msgSrcName;
    }

    public String getMsgSrcType() {
        return msgSrcType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getParams() {
        return params;
    }

    public int getSendState() {
        return sendState;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The selection flag is included in the parcel, so it survives being passed between
     * components.
     */
    public boolean isChecked() {
        return isCheckedFlag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAsyncFlag(String asyncFlag) {
        this.asyncFlag = asyncFlag;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNameId(String categoryNameId) {
        this.categoryNameId = categoryNameId;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setChecked(boolean checked) {
        isCheckedFlag = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailView(String detailView) {
        this.detailView = detailView;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyMsgId(String familyMsgId) {
        this.familyMsgId = familyMsgId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgEvent(String msgEvent) {
        this.msgEvent = msgEvent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgSrc(String msgSrc) {
        this.msgSrc = msgSrc;
    }

    public void setMsgSrcName(String msgSrcName) {
        this.msgSrcName = msgSrcName;
    }

    public void setMsgSrcType(String msgSrcType) {
        this.msgSrcType = msgSrcType;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The summary includes msgState but leaves out sendState and the checked flag.
     */
    @Override
    @NonNull
    public String toString() {
        return "MessageModel [id=" + id + ", familyId=" + familyId
                + ", familyMsgId=" + familyMsgId + ", msgId=" + msgId
                + ", categoryType=" + categoryType + ", categoryNameID="
                + categoryNameId + ", categoryName=" + categoryName
                + ", msgSrcType=" + msgSrcType + ", msgSrc=" + msgSrc
                + ", msgSrcName=" + msgSrcName + ", msgTime=" + msgTime
                + ", msgEvent=" + msgEvent + ", title=" + title + ", content="
                + content + ", symbolicName=" + symbolicName + ", detailView="
                + detailView + ", appName=" + appName + ", params=" + params
                + ", msgState=" + msgState + "]";
    }

    /**
     * Writes the ints, strings and the byte in the exact sequence the private constructor reads
     * them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(familyId);
        dest.writeString(familyMsgId);
        dest.writeString(msgId);
        dest.writeString(categoryType);
        dest.writeString(categoryNameId);
        dest.writeString(categoryName);
        dest.writeString(asyncFlag);
        dest.writeString(msgSrcType);
        dest.writeString(msgSrc);
        dest.writeString(msgSrcName);
        dest.writeString(msgTime);
        dest.writeString(msgEvent);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(symbolicName);
        dest.writeString(detailView);
        dest.writeString(appName);
        dest.writeString(params);
        dest.writeInt(msgState);
        dest.writeInt(sendState);
        // Encodes the boolean as 1 or 0 so that readByte() != 0 restores it.
        dest.writeByte((byte) (isCheckedFlag ? 1 : 0));
    }
}
