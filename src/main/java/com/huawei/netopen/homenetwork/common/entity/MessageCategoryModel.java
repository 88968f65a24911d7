/*
 * Describes one message category for display and passes it between Android components as a
 * Parcelable. It holds the category's type, name and name id, the message source fields, a preview
 * of the last message and its time, a message count, a sound string and an action code.
 * writeToParcel and the Parcel constructor handle the same eleven fields in the same order.
 * CREATOR rebuilds instances through that constructor.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息分类模型
 */
public class MessageCategoryModel implements Parcelable {
    /**
     * Parcelable looks this field up by the exact name CREATOR; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<MessageCategoryModel> CREATOR =
            new Creator<MessageCategoryModel>() {
                @Override
                public MessageCategoryModel createFromParcel(Parcel in) {
                    return new MessageCategoryModel(in);
                }

                @Override
                public MessageCategoryModel[] newArray(int size) {
                    return new MessageCategoryModel[size];
                }
            };

    /**
     * 分类类型
     */
    private String categoryType;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 分类名称ID
     */
    private String categoryNameId;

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
     * 消息缩略信息提示文字
     */
    private String lastContent;

    /**
     * 最后一条消息时间
     */
    private String lastTime;

    /**
     * 分类下的消息数
     */
    private int count;

    private String sound;

    private int action;

    public MessageCategoryModel() {
    }

    /**
     * Reads must follow the order in writeToParcel exactly: categoryNameId comes before
     * categoryName, unlike the field declarations. Swapping the two would silently exchange their
     * values.
     */
    public MessageCategoryModel(Parcel in) {
        categoryType = in.readString();
        categoryNameId = in.readString();
        categoryName = in.readString();
        msgSrcType = in.readString();
        msgSrc = in.readString();
        msgSrcName = in.readString();
        lastContent = in.readString();
        lastTime = in.readString();
        // count and action are read as ints between string reads, so any change to their position
        // in writeToParcel must be mirrored here.
        count = in.readInt();
        sound = in.readString();
        action = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and ints, with no file descriptors.
        return 0;
    }

    public int getAction() {
        return action;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameId() {
        return categoryNameId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getCount() {
        return count;
    }

    public String getLastContent() {
        return lastContent;
    }

    public String getLastTime() {
        return lastTime;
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

    public String getSound() {
        return sound;
    }

    public void setAction(int action) {
        this.action = action;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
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

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * Writes strings and ints in the fixed order the Parcel constructor reads them; a new field
     * must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryType);
        dest.writeString(categoryNameId);
        dest.writeString(categoryName);
        dest.writeString(msgSrcType);
        dest.writeString(msgSrc);
        dest.writeString(msgSrcName);
        dest.writeString(lastContent);
        dest.writeString(lastTime);
        dest.writeInt(count);
        // sound and action come last in the stream; values written after them would be ignored
        // unless the constructor also reads them.
        dest.writeString(sound);
        dest.writeInt(action);
    }
}
