/*
 * Holds the settings for starting a segment speed test: the test range, source and destination MAC
 * addresses, separate upload, download, upload-latency and download-latency groups (switch, tool,
 * protocol), two latency strings, the remote address lists and a duration. The object travels two
 * ways. fastjson serializes it through the annotated getters, which supply the JSON key names.
 * Android parcels it through writeToParcel and the Parcel constructor, which must handle the same
 * fields in the same order because a Parcel carries no field names.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class StartSegmentSpeedTestParam implements Parcelable {
    private String  index; //任务索引
    private TestRange testRange; //端到端对象
    private String  sendDevMac; //发送端STA MAC地址
    private String recvDevMac; //接收端AP或者设备MAC地址
    /**
     * Starts as FALSE, as do the other three switch fields, when the object is built with the
     * no-argument constructor. The Parcel constructor overwrites it with whatever was written, so
     * a null written by the sender comes back as null.
     */
    private UpLoadSwitch upLoadSwitch = UpLoadSwitch.FALSE;
    private UpLoadTool uploadTestTool;
    private UpLoadProtocol uploadTestProtocol; //测速协议（TCP/UDP）
    private DownLoadSwitch downLoadSwitch = DownLoadSwitch.FALSE;
    private DownLoadTool downloadTestTool;
    private DownLoadProtocol downloadTestProtocol; //测速协议（TCP/UDP）
    private UploadLatencySwitch uploadLatencySwitch = UploadLatencySwitch.FALSE;
    private UploadLatencyTool uploadLatencyTestTool;
    private UploadLatencyProtocal uploadLatencyProtocol;//时延协议（TCP/UDP）
    /**
     * Kept as a plain String and parcelled with writeString, unlike the latency switch, tool and
     * protocol, which are enums.
     */
    private String upLoadLatency;
    private DownloadLatencySwitch downloadLatencySwitch = DownloadLatencySwitch.FALSE;
    private DownloadLatencyTool downloadLatencyTestTool;
    private DownloadLatencyProtocal downloadLatencyProtocol;//时延协议（TCP/UDP）
    private String downloadLatency;
    /**
     * Parcelled with writeList and read back with readArrayList, so a restored list is an
     * ArrayList. A list written as null comes back as null.
     */
    private List<UpLoadRemoteAddr> uploadRemoteAddrList;
    private List<DownLoadRemoteAddr> downloadRemoteAddrList;
    /**
     * Primitive, so it is 0 until set.
     */
    private int duration;
    /**
     * Required by the Parcelable contract. createFromParcel hands the parcel to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<StartSegmentSpeedTestParam> CREATOR = new Parcelable.Creator<StartSegmentSpeedTestParam>() {

        @Override
        public StartSegmentSpeedTestParam createFromParcel(Parcel source) {
            return new StartSegmentSpeedTestParam(source);
        }

        @Override
        public StartSegmentSpeedTestParam[] newArray(int size) {
            return new StartSegmentSpeedTestParam[size];
        }
    };

    /**
     * Leaves the switches at FALSE, duration at 0 and every other field null, so callers fill it
     * through the setters.
     */
    public StartSegmentSpeedTestParam() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes: index, testRange, the two MACs, the upload
     * and download groups, each latency group followed by its latency string, the two lists, then
     * duration. Adding or moving a field in only one of the two methods shifts every later read
     * onto the wrong value.
     */
    protected StartSegmentSpeedTestParam(Parcel in) {
        this.index=in.readString();
        // readValue with the enum's class loader restores the Serializable value that writeValue
        // stored. If the read order drifts, the cast fails with a ClassCastException.
        this.testRange=(TestRange) in.readValue(TestRange.class.getClassLoader());
        this.sendDevMac=in.readString();
        this.recvDevMac=in.readString();
        this.upLoadSwitch=(UpLoadSwitch) in.readValue(UpLoadSwitch.class.getClassLoader());
        this.uploadTestTool=(UpLoadTool) in.readValue(UpLoadTool.class.getClassLoader());
        this.uploadTestProtocol=(UpLoadProtocol) in.readValue(UpLoadProtocol.class.getClassLoader());
        this.downLoadSwitch=(DownLoadSwitch) in.readValue(DownLoadSwitch.class.getClassLoader());
        this.downloadTestTool=(DownLoadTool) in.readValue(DownLoadTool.class.getClassLoader());
        this.downloadTestProtocol=(DownLoadProtocol) in.readValue(DownLoadProtocol.class.getClassLoader());
        this.uploadLatencySwitch=(UploadLatencySwitch) in.readValue(UploadLatencySwitch.class.getClassLoader());
        this.uploadLatencyTestTool=(UploadLatencyTool) in.readValue(UploadLatencyTool.class.getClassLoader());
        this.uploadLatencyProtocol=(UploadLatencyProtocal) in.readValue(UploadLatencyProtocal.class.getClassLoader());
        this.upLoadLatency=in.readString();
        this.downloadLatencySwitch=(DownloadLatencySwitch) in.readValue(DownloadLatencySwitch.class.getClassLoader());
        this.downloadLatencyTestTool=(DownloadLatencyTool) in.readValue(DownloadLatencyTool.class.getClassLoader());
        this.downloadLatencyProtocol=(DownloadLatencyProtocal) in.readValue(DownloadLatencyProtocal.class.getClassLoader());
        this.downloadLatency=in.readString();
        // readArrayList returns a raw ArrayList, so element types are not checked here. The class
        // loader lets each Parcelable element be rebuilt through its CREATOR.
        this.uploadRemoteAddrList=in.readArrayList(UpLoadRemoteAddr.class.getClassLoader());
        this.downloadRemoteAddrList=in.readArrayList(DownLoadRemoteAddr.class.getClassLoader());
        this.duration=in.readInt();
    }
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getter annotations set the JSON keys, and the spelling differs from the Java names. For
     * example, downloadLatency goes out as DownLoadLatency and downloadTestTool as DownLoadTool.
     */
    @JSONField(name = "DownLoadSwitch")
    public DownLoadSwitch getDownLoadSwitch() {
        return downLoadSwitch;
    }

    @JSONField(name = "DownLoadLatency")
    public String getDownloadLatency() {
        return downloadLatency;
    }

    @JSONField(name = "DownLoadLatencyProtocol")
    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    @JSONField(name = "DownLoadLatencySwitch")
    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    @JSONField(name = "DownLoadLatencyTool")
    public DownloadLatencyTool getDownloadLatencyTestTool() {
        return downloadLatencyTestTool;
    }

    /**
     * Serialized as a JSON array under the singular key DownLoadRemoteAddr. The upload list is
     * handled the same way under UpLoadRemoteAddr.
     */
    @JSONField(name = "DownLoadRemoteAddr")
    public List<DownLoadRemoteAddr> getDownloadRemoteAddrList() {
        return downloadRemoteAddrList;
    }

    @JSONField(name = "DownLoadProtocol")
    public DownLoadProtocol getDownloadTestProtocol() {
        return downloadTestProtocol;
    }

    @JSONField(name = "DownLoadTool")
    public DownLoadTool getDownloadTestTool() {
        return downloadTestTool;
    }

    @JSONField(name = "Duration")
    public int getDuration() {
        return duration;
    }

    @JSONField(name = "Index")
    public String getIndex() {
        return index;
    }

    /**
     * The receiving device's MAC is sent under DestMAC, and the sender's MAC under SrcMAC from
     * getSendDevMAC.
     */
    @JSONField(name = "DestMAC")
    public String getRecvDevMac() {
        return recvDevMac;
    }

    @JSONField(name = "SrcMAC")
    public String getSendDevMAC() {
        return sendDevMac;
    }

    @JSONField(name = "TestRange")
    public TestRange getTestRange() {
        return testRange;
    }

    @JSONField(name = "UpLoadLatency")
    public String getUpLoadLatency() {
        return upLoadLatency;
    }

    @JSONField(name = "UpLoadSwitch")
    public UpLoadSwitch getUpLoadSwitch() {
        return upLoadSwitch;
    }

    @JSONField(name = "UpLoadLatencyProtocol")
    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    @JSONField(name = "UpLoadLatencySwitch")
    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    @JSONField(name = "UpLoadLatencyTool")
    public UploadLatencyTool getUploadLatencyTestTool() {
        return uploadLatencyTestTool;
    }

    @JSONField(name = "UpLoadRemoteAddr")
    public List<UpLoadRemoteAddr> getUploadRemoteAddrList() {
        return uploadRemoteAddrList;
    }

    @JSONField(name = "UpLoadProtocol")
    public UpLoadProtocol getUploadTestProtocol() {
        return uploadTestProtocol;
    }

    @JSONField(name = "UpLoadTool")
    public UpLoadTool getUploadTestTool() {
        return uploadTestTool;
    }

    /**
     * The setters store their argument without checks. Passing null replaces a FALSE switch
     * default with null, and that null is what gets parcelled.
     */
    public void setDownLoadSwitch(DownLoadSwitch downLoadSwitch) {
        this.downLoadSwitch = downLoadSwitch;
    }

    public void setDownloadLatency(String downloadLatency) {
        this.downloadLatency = downloadLatency;
    }

    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    public void setDownloadLatencyTestTool(DownloadLatencyTool downloadLatencyTestTool) {
        this.downloadLatencyTestTool = downloadLatencyTestTool;
    }

    public void setDownloadRemoteAddrList(List<DownLoadRemoteAddr> downloadRemoteAddrList) {
        this.downloadRemoteAddrList = downloadRemoteAddrList;
    }

    public void setDownloadTestProtocol(DownLoadProtocol downloadTestProtocol) {
        this.downloadTestProtocol = downloadTestProtocol;
    }

    public void setDownloadTestTool(DownLoadTool downloadTestTool) {
        this.downloadTestTool = downloadTestTool;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setRecvDevMac(String recvDevMac) {
        this.recvDevMac = recvDevMac;
    }

    public void setSendDevMAC(String sendDevMac) {
        this.sendDevMac = sendDevMac;
    }

    public void setTestRange(TestRange testRange) {
        this.testRange = testRange;
    }

    public void setUpLoadLatency(String upLoadLatency) {
        this.upLoadLatency = upLoadLatency;
    }

    public void setUpLoadSwitch(UpLoadSwitch upLoadSwitch) {
        this.upLoadSwitch = upLoadSwitch;
    }

    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    public void setUploadLatencyTestTool(UploadLatencyTool uploadLatencyTestTool) {
        this.uploadLatencyTestTool = uploadLatencyTestTool;
    }

    public void setUploadRemoteAddrList(List<UpLoadRemoteAddr> uploadRemoteAddrList) {
        this.uploadRemoteAddrList = uploadRemoteAddrList;
    }

    public void setUploadTestProtocol(UpLoadProtocol uploadTestProtocol) {
        this.uploadTestProtocol = uploadTestProtocol;
    }

    public void setUploadTestTool(UpLoadTool uploadTestTool) {
        this.uploadTestTool = uploadTestTool;
    }

    /**
     * Enum fields go through writeValue, which stores them as Serializable values and also accepts
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeValue(this.testRange);
        dest.writeString(this.sendDevMac);
        dest.writeString(this.recvDevMac);
        dest.writeValue(this.upLoadSwitch);
        dest.writeValue(this.uploadTestTool);
        dest.writeValue(this.uploadTestProtocol);
        dest.writeValue(this.downLoadSwitch);
        dest.writeValue(this.downloadTestTool);
        dest.writeValue(this.downloadTestProtocol);
        dest.writeValue(this.uploadLatencySwitch);
        dest.writeValue(this.uploadLatencyTestTool);
        dest.writeValue(this.uploadLatencyProtocol);
        dest.writeString(this.upLoadLatency);
        dest.writeValue(this.downloadLatencySwitch);
        dest.writeValue(this.downloadLatencyTestTool);
        dest.writeValue(this.downloadLatencyProtocol);
        dest.writeString(this.downloadLatency);
        // writeList writes each element through writeValue, so UpLoadRemoteAddr elements are
        // written by their own writeToParcel.
        dest.writeList(this.uploadRemoteAddrList);
        dest.writeList(this.downloadRemoteAddrList);
        // Duration is written last, so the Parcel constructor must read it last.
        dest.writeInt(this.duration);
    }
}
