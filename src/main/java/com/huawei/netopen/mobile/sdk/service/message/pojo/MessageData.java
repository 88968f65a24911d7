/*
 * Holds one received message record: plain string fields, a MessageType, two lists of image or
 * video paths and three maps of extra key/value data. Callers fill it through the setters and read
 * it through the getters, which store and return the same references. writeToParcel flattens every
 * field into an Android Parcel in a fixed order, and CREATOR reads them back in exactly that
 * order, so the two must change together; a field added to one but not the other shifts every
 * later read. Each map is written as an entry count followed by key and value pairs.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息数据
 */
public class MessageData implements Parcelable {

    /**
     * 消息附带的数据
     */
    private Map<String, Object> data;
    /**
     * 消息序号
     */
    private String sn;
    /**
     * 通知消息类别类型
     */
    private String categoryType;
    /**
     * 通知消息类别名称id
     */
    private String categoryNameID;
    /**
     * 通知消息类别名称
     */
    private String categoryName;
    /**
     * 消息发送者账号类型
     */
    private String msgSrcType;
    /**
     * 发送方账号
     */
    private String msgSrc;
    /**
     * 发送方名称
     */
    private String msgSrcName;
    /**
     * 消息事件
     */
    private String msgEvent;
    /**
     * 消息标题
     */
    private String title;
    /**
     * 符号名
     */
    private String symbolicName;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 详情视图
     */
    private String detailView;
    /**
     * 参数字典
     */
    private Map<String, Object> paramDic;
    /**
     * 消息内容字典
     */
    private Map<String, Object> msgContentDic;
    /**
     * ONT的MAC地址
     */
    private String ontMac;
    /**
     * The only enum field; it is written first, with writeValue and readValue, which carry null as
     * well as a constant.
     */
    private MessageType messageType;
    /**
     * 通知消息名称
     */
    private String messageName;
    /**
     * 通知消息内容
     */
    private String messageContent;
    /**
     * 通知消息时间
     */
    private String msgTime;
    /**
     * 缩略图路径列表
     */
    private List<String> thumbImageArray;
    /**
     * 图片或视频路径列表
     */
    private List<String> imageOrVideoArray;

    public String getAppName() {
        return appName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryNameID() {
        return categoryNameID;
    }

    public String getCategoryType() {
        return categoryType;
    }

    /**
     * Returns the stored map itself, so a caller's changes show up in this object and in any later
     * parcel.
     */
    public Map<String, Object> getData() {
        return data;
    }

    public String getDetailView() {
        return detailView;
    }

    public List<String> getImageOrVideoArray() {
        return imageOrVideoArray;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageName() {
        return messageName;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public Map<String, Object> getMsgContentDic() {
        return msgContentDic;
    }

    public String getMsgEvent() {
        return msgEvent;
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

    public String getOntMac() {
        return ontMac;
    }

    public Map<String, Object> getParamDic() {
        return paramDic;
    }

    public String getSn() {
        return sn;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public List<String> getThumbImageArray() {
        return thumbImageArray;
    }

    public String getTitle() {
        return title;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryNameID(String categoryNameID) {
        this.categoryNameID = categoryNameID;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Keeps the caller's map by reference; a null here is parcelled as zero entries and comes back
     * as an empty map.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setDetailView(String detailView) {
        this.detailView = detailView;
    }

    public void setImageOrVideoArray(List<String> imageOrVideoArray) {
        this.imageOrVideoArray = imageOrVideoArray;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMsgContentDic(Map<String, Object> msgContentDic) {
        this.msgContentDic = msgContentDic;
    }

    public void setMsgEvent(String msgEvent) {
        this.msgEvent = msgEvent;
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

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    public void setParamDic(Map<String, Object> paramDic) {
        this.paramDic = paramDic;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSymbolicName(String symbolicName) {
        this.symbolicName = symbolicName;
    }

    public void setThumbImageArray(List<String> thumbImageArray) {
        this.thumbImageArray = thumbImageArray;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field except ontMac; maps and lists use their own toString, and null fields
        // print as null.
        return "MessageData{" + "messageType=" + messageType + ", messageName='" + messageName + '\'' + ", messageContent='" + messageContent + '\'' + ", data=" + data + ", sn='" + sn + '\''
                + ", categoryType='" + categoryType + '\'' + ", categoryNameID='" + categoryNameID + '\'' + ", categoryName='" + categoryName + '\'' + ", msgSrcType='" + msgSrcType + '\''
                + ", msgSrc='" + msgSrc + '\'' + ", msgSrcName='" + msgSrcName + '\'' + ", msgTime='" + msgTime + '\'' + ", thumbImageArray=" + thumbImageArray + ", imageOrVideoArray="
                + imageOrVideoArray + ", msgEvent='" + msgEvent + '\'' + ", title='" + title + '\'' + ", symbolicName='" + symbolicName + '\'' + ", appName='" + appName + '\''
                + ", detailView='" + detailView + '\'' + ", paramDic=" + paramDic + ", msgContentDic=" + msgContentDic + '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence below is the wire format: a Parcel keeps no field names and each read takes
        // the next value, so createFromParcel must read these fields in this same order.
        dest.writeValue(this.messageType);
        dest.writeString(this.messageName);
        dest.writeString(this.messageContent);
        // A map becomes a count then key/value pairs; for example {a=1, b=x} writes 2, a, 1, b, x.
        // A null map writes count 0, so the reader cannot tell it from an empty one.
        if (null != this.data) {
            dest.writeInt(this.data.size());
            for (Map.Entry<String, Object> entry : this.data.entrySet()) {
                dest.writeString(entry.getKey());
                // writeValue tags each value with its type so readValue can rebuild it; a value of
                // a type Parcel cannot write makes the call throw.
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        // writeString accepts null and readString returns null for it, so the string fields need
        // no null checks.
        dest.writeString(this.sn);
        dest.writeString(this.categoryType);
        dest.writeString(this.categoryNameID);
        dest.writeString(this.categoryName);
        dest.writeString(this.msgSrcType);
        dest.writeString(this.msgSrc);
        dest.writeString(this.msgSrcName);
        dest.writeString(this.msgTime);
        // Both path lists go through writeStringList and are read back with createStringArrayList.
        dest.writeStringList(this.thumbImageArray);
        dest.writeStringList(this.imageOrVideoArray);
        dest.writeString(this.msgEvent);
        dest.writeString(this.title);
        dest.writeString(this.symbolicName);
        dest.writeString(this.appName);
        dest.writeString(this.detailView);
        // Same count-then-pairs encoding as data; this position, after detailView, is where the
        // reader expects the paramDic count.
        if (null != this.paramDic) {
            dest.writeInt(this.paramDic.size());
            for (Map.Entry<String, Object> entry : this.paramDic.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        if (null != this.msgContentDic) {
            dest.writeInt(this.msgContentDic.size());
            for (Map.Entry<String, Object> entry : this.msgContentDic.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        // ontMac is the last value; a new field placed after it must also be read after setOntMac.
        dest.writeString(this.ontMac);
    }

    /**
     * Rebuilds a MessageData by calling the setters, in write order, on a fresh instance.
     */
    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel in) {
            MessageData messageData = new MessageData();
            // The cast holds because writeToParcel put a MessageType or null at this position.
            messageData.setMessageType((MessageType) in.readValue(MessageData.class.getClassLoader()));
            messageData.setMessageName(in.readString());
            messageData.setMessageContent(in.readString());
            // The count written before the data entries; zero yields an empty map rather than
            // null.
            int dataSize = in.readInt();
            Map<String, Object> data = new HashMap<>(dataSize);
            for (int i = 0; i < dataSize; i++) {
                // Java evaluates arguments left to right, so the key string is read before its
                // value, matching the write order.
                data.put(in.readString(), in.readValue(Object.class.getClassLoader()));
            }
            messageData.setData(data);
            messageData.setSn(in.readString());
            messageData.setCategoryType(in.readString());
            messageData.setCategoryNameID(in.readString());
            messageData.setCategoryName(in.readString());
            messageData.setMsgSrcType(in.readString());
            messageData.setMsgSrc(in.readString());
            messageData.setMsgSrcName(in.readString());
            messageData.setMsgTime(in.readString());
            messageData.setThumbImageArray(in.createStringArrayList());
            messageData.setImageOrVideoArray(in.createStringArrayList());
            messageData.setMsgEvent(in.readString());
            messageData.setTitle(in.readString());
            messageData.setSymbolicName(in.readString());
            messageData.setAppName(in.readString());
            messageData.setDetailView(in.readString());
            // Count for paramDic, read right after detailView, as written.
            int paramSize = in.readInt();
            Map<String, Object> param = new HashMap<>(dataSize);
            for (int i = 0; i < paramSize; i++) {
                param.put(in.readString(), in.readValue(Object.class.getClassLoader()));
            }
            messageData.setParamDic(param);
            // Count for msgContentDic, the last map before ontMac.
            int msgContentSize = in.readInt();
            Map<String, Object> msgContent = new HashMap<>(dataSize);
            for (int i = 0; i < msgContentSize; i++) {
                msgContent.put(in.readString(), in.readValue(Object.class.getClassLoader()));
            }
            messageData.setMsgContentDic(msgContent);
            messageData.setOntMac(in.readString());
            return messageData;
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
