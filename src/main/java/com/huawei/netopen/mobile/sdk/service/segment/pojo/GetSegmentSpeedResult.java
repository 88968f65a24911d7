/*
 * Holds one segment speed-test result as a Parcelable, so it can cross Android process or
 * component boundaries. It combines the per-direction speed, byte, status and error fields
 * inherited from SegmentSpeedCommonResult with packet and loss counts, remote address lists,
 * latency settings and extra info. Values arrive either through the JSONField-annotated setters,
 * whose names fix the external keys, or through the Parcel constructor that CREATOR calls.
 * writeToParcel and the Parcel constructor define one wire format: they walk the same fields in
 * the same order and reach the inherited ones through getters and setters. Any field added,
 * removed or moved must therefore change in both places together.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class GetSegmentSpeedResult extends SegmentSpeedCommonResult
        implements Parcelable {

    /**
     * Android finds this static field by name when unparcelling. createFromParcel hands the Parcel
     * to the protected constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<GetSegmentSpeedResult> CREATOR =
            new Parcelable.Creator<GetSegmentSpeedResult>() {

                @Override
                public GetSegmentSpeedResult createFromParcel(
                        final Parcel source) {
                    return new GetSegmentSpeedResult(source);
                }

                @Override
                public GetSegmentSpeedResult[] newArray(final int size) {
                    return new GetSegmentSpeedResult[size];
                }

            };

    private DownLoadSwitch downloadSwitch;

    private DownLoadTool downloadTool;

    /**
     * Filled from the key DownLoadRemoteAddr through setDownloadRemoteAddr. After a Parcel round
     * trip it is the ArrayList built by readArrayList, or null if null was written.
     */
    private List<DownLoadRemoteAddr> downloadRemoteAddrs;

    /**
     * Packet counts, loss counts, latencies and error codes are kept as the strings received;
     * nothing in this class parses or range-checks them.
     */
    private String downloadPackets;

    private String uploadPackets;

    private UpLoadSwitch uploadSwitch;

    private UpLoadTool uploadTool;

    private List<UpLoadRemoteAddr> uploadRemoteAddrs;

    private String downloadLossPackets;

    private String uploadLossPackets;

    private String downloadLatency;

    private String downloadLatencyErrorCode;

    /**
     * Set from the Index key and written first into the Parcel, so it is also the first value the
     * constructor reads.
     */
    private String index;

    private TestRange testRange;

    private String uploadLatency;

    private DownloadLatencySwitch downloadLatencySwitch;

    private DownloadLatencyTool downloadLatencyTool;

    private DownloadLatencyProtocal downloadLatencyProtocol;

    private DownLoadLatencyStatus downloadLatencyStatus;

    private UploadLatencySwitch uploadLatencySwitch;

    private UploadLatencyTool uploadLatencyTool;

    private UploadLatencyProtocal uploadLatencyProtocol;

    private UpLoadLatencyStatus uploadLatencyStatus;

    private String uploadLatencyErrorCode;

    private List<SegmentTestAdditionalInfo> additionalInfoList;

    /**
     * A Parcel carries no field names, so values must be read in exactly the order writeToParcel
     * writes them. Reading one value out of place shifts every later read, giving wrong values or
     * a ClassCastException on the casts. Inherited fields go through the base-class setters
     * because those fields are private there.
     */
    protected GetSegmentSpeedResult(final Parcel parcel) {
        index = parcel.readString();
        testRange = (TestRange) parcel.readValue(TestRange.class.getClassLoader());
        // Report time is the third value in the stream, between testRange and the download block,
        // not grouped with the other inherited fields.
        setReportTime(parcel.readString());
        downloadSwitch = (DownLoadSwitch) parcel.readValue(DownLoadSwitch.class.getClassLoader());
        downloadTool = (DownLoadTool) parcel.readValue(DownLoadTool.class.getClassLoader());
        // readArrayList returns a raw ArrayList, so the element type is not checked at compile
        // time. The class loader passed must be able to load the element classes that writeList
        // recorded.
        downloadRemoteAddrs = parcel.readArrayList(DownLoadRemoteAddr.class.getClassLoader());
        setDownloadStatus((DownLoadStatus) parcel.readValue(DownLoadStatus.class.getClassLoader()));
        setDownloadErrorCode(parcel.readString());
        setDownloadBytes(parcel.readString());
        downloadPackets = parcel.readString();
        downloadLossPackets = parcel.readString();
        uploadSwitch = (UpLoadSwitch) parcel.readValue(UpLoadSwitch.class.getClassLoader());
        uploadTool = (UpLoadTool) parcel.readValue(UpLoadTool.class.getClassLoader());
        uploadRemoteAddrs = parcel.readArrayList(UpLoadRemoteAddr.class.getClassLoader());
        setUploadStatus((UpLoadStatus) parcel.readValue(UpLoadStatus.class.getClassLoader()));
        setUploadErrorCode(parcel.readString());
        setUploadSpeed(parcel.readString());
        setUploadBytes(parcel.readString());
        uploadPackets = parcel.readString();
        uploadLossPackets = parcel.readString();
        downloadLatencySwitch = (DownloadLatencySwitch) parcel.readValue(DownloadLatencySwitch.class.getClassLoader());
        downloadLatencyTool = (DownloadLatencyTool) parcel.readValue(DownloadLatencyTool.class.getClassLoader());
        downloadLatencyProtocol = (DownloadLatencyProtocal) parcel.readValue(DownloadLatencyProtocal.class.getClassLoader());
        downloadLatencyStatus = (DownLoadLatencyStatus) parcel.readValue(DownLoadLatencyStatus.class.getClassLoader());
        downloadLatencyErrorCode = parcel.readString();
        downloadLatency = parcel.readString();
        uploadLatencySwitch = (UploadLatencySwitch) parcel.readValue(UploadLatencySwitch.class.getClassLoader());
        uploadLatencyTool = (UploadLatencyTool) parcel.readValue(UploadLatencyTool.class.getClassLoader());
        uploadLatencyProtocol = (UploadLatencyProtocal) parcel.readValue(UploadLatencyProtocal.class.getClassLoader());
        uploadLatencyStatus = (UpLoadLatencyStatus) parcel.readValue(UpLoadLatencyStatus.class.getClassLoader());
        uploadLatencyErrorCode = parcel.readString();
        uploadLatency = parcel.readString();
        additionalInfoList = parcel.readArrayList(SegmentTestAdditionalInfo.class.getClassLoader());
        // Download speed is read last to match its last position in writeToParcel, even though the
        // other inherited download fields sit near the start. Moving it on one side only misaligns
        // the whole tail of the stream.
        setDownloadSpeed(parcel.readString());
    }

    /**
     * Leaves every field, inherited ones included, null until setters run.
     */
    public GetSegmentSpeedResult() {
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public List<SegmentTestAdditionalInfo> getAdditionalInfoList() {
        return additionalInfoList;
    }

    public String getDownloadLatency() {
        return downloadLatency;
    }

    public String getDownloadLatencyErrorCode() {
        return downloadLatencyErrorCode;
    }

    public DownloadLatencyProtocal getDownloadLatencyProtocol() {
        return downloadLatencyProtocol;
    }

    public DownLoadLatencyStatus getDownloadLatencyStatus() {
        return downloadLatencyStatus;
    }

    public DownloadLatencySwitch getDownloadLatencySwitch() {
        return downloadLatencySwitch;
    }

    public DownloadLatencyTool getDownloadLatencyTool() {
        return downloadLatencyTool;
    }

    public String getDownloadLossPackets() {
        return downloadLossPackets;
    }

    public String getDownloadPackets() {
        return downloadPackets;
    }

    public List<DownLoadRemoteAddr> getDownloadRemoteAddrs() {
        return downloadRemoteAddrs;
    }

    public DownLoadSwitch getDownloadSwitch() {
        return downloadSwitch;
    }

    public DownLoadTool getDownloadTool() {
        return downloadTool;
    }

    public String getIndex() {
        return index;
    }

    public TestRange getTestRange() {
        return testRange;
    }

    public String getUploadLatency() {
        return uploadLatency;
    }

    public String getUploadLatencyErrorCode() {
        return uploadLatencyErrorCode;
    }

    public UploadLatencyProtocal getUploadLatencyProtocol() {
        return uploadLatencyProtocol;
    }

    public UpLoadLatencyStatus getUploadLatencyStatus() {
        return uploadLatencyStatus;
    }

    public UploadLatencySwitch getUploadLatencySwitch() {
        return uploadLatencySwitch;
    }

    public UploadLatencyTool getUploadLatencyTool() {
        return uploadLatencyTool;
    }

    public String getUploadLossPackets() {
        return uploadLossPackets;
    }

    public String getUploadPackets() {
        return uploadPackets;
    }

    /**
     * Returns the full upload remote-address list, under a singular method name unlike
     * getDownloadRemoteAddrs.
     */
    public List<UpLoadRemoteAddr> getUploadRemoteAddr() {
        return uploadRemoteAddrs;
    }

    public UpLoadSwitch getUploadSwitch() {
        return uploadSwitch;
    }

    public UpLoadTool getUploadTool() {
        return uploadTool;
    }

    public void setAdditionalInfoList(List<SegmentTestAdditionalInfo> additionalInfoList) {
        this.additionalInfoList = additionalInfoList;
    }

    /**
     * JSONField gives the external key this setter is bound to. The keys keep the
     * "DownLoad"/"UpLoad" capitalisation, so changing a key breaks the mapping even when the Java
     * name stays the same.
     */
    @JSONField(name = "DownLoadLatency")
    public void setDownloadLatency(String downLoadLatency) {
        downloadLatency = downLoadLatency;
    }

    @JSONField(name = "DownLoadLatencyErrorCode")
    public void setDownloadLatencyErrorCode(String downLoadLatencyErrorCode) {
        downloadLatencyErrorCode = downLoadLatencyErrorCode;
    }

    @JSONField(name = "DownLoadLatencyProtocol")
    public void setDownloadLatencyProtocol(DownloadLatencyProtocal downloadLatencyProtocol) {
        this.downloadLatencyProtocol = downloadLatencyProtocol;
    }

    @JSONField(name = "DownLoadLatencyStatus")
    public void setDownloadLatencyStatus(DownLoadLatencyStatus downLoadLatencyStatus) {
        this.downloadLatencyStatus = downLoadLatencyStatus;
    }

    @JSONField(name = "DownLoadLatencySwitch")
    public void setDownloadLatencySwitch(DownloadLatencySwitch downloadLatencySwitch) {
        this.downloadLatencySwitch = downloadLatencySwitch;
    }

    @JSONField(name = "DownLoadLatencyTool")
    public void setDownloadLatencyTool(DownloadLatencyTool downloadLatencyTool) {
        this.downloadLatencyTool = downloadLatencyTool;
    }

    /**
     * This key spells Download with a lowercase l, unlike the DownLoad keys around it. JSON input
     * must use exactly DownloadLossPackets for this value to be set.
     */
    @JSONField(name = "DownloadLossPackets")
    public void setDownloadLossPackets(String downloadLossPackets) {
        this.downloadLossPackets = downloadLossPackets;
    }

    @JSONField(name = "DownLoadPackets")
    public void setDownloadPackets(String downloadPackets) {
        this.downloadPackets = downloadPackets;
    }

    /**
     * Binds the key DownLoadRemoteAddr to the list field. The caller's list reference is stored
     * rather than copied, so later changes to that list show up here.
     */
    @JSONField(name = "DownLoadRemoteAddr")
    public void setDownloadRemoteAddr(List<DownLoadRemoteAddr> downloadRemoteAddr) {
        downloadRemoteAddrs = downloadRemoteAddr;
    }

    @JSONField(name = "DownLoadSwitch")
    public void setDownloadSwitch(DownLoadSwitch downLoadSwitch) {
        downloadSwitch = downLoadSwitch;
    }

    @JSONField(name = "DownLoadTool")
    public void setDownloadTool(DownLoadTool downLoadTool) {
        downloadTool = downLoadTool;
    }

    @JSONField(name = "Index")
    public void setIndex(String index) {
        this.index = index;
    }

    @JSONField(name = "TestRange")
    public void setTestRange(TestRange testRange) {
        this.testRange = testRange;
    }

    @JSONField(name = "UpLoadLatency")
    public void setUploadLatency(String uploadLatency) {
        this.uploadLatency = uploadLatency;
    }

    @JSONField(name = "UpLoadLatencyErrorCode")
    public void setUploadLatencyErrorCode(String uploadLatencyErrorCode) {
        this.uploadLatencyErrorCode = uploadLatencyErrorCode;
    }

    @JSONField(name = "UpLoadLatencyProtocol")
    public void setUploadLatencyProtocol(UploadLatencyProtocal uploadLatencyProtocol) {
        this.uploadLatencyProtocol = uploadLatencyProtocol;
    }

    @JSONField(name = "UpLoadLatencyStatus")
    public void setUploadLatencyStatus(UpLoadLatencyStatus upLoadLatencyStatus) {
        this.uploadLatencyStatus = upLoadLatencyStatus;
    }

    @JSONField(name = "UpLoadLatencySwitch")
    public void setUploadLatencySwitch(UploadLatencySwitch uploadLatencySwitch) {
        this.uploadLatencySwitch = uploadLatencySwitch;
    }

    @JSONField(name = "UpLoadLatencyTool")
    public void setUploadLatencyTool(UploadLatencyTool uploadLatencyTool) {
        this.uploadLatencyTool = uploadLatencyTool;
    }

    /**
     * As with the download counterpart, this key uses Upload with a lowercase l, so only
     * UploadLossPackets reaches this setter.
     */
    @JSONField(name = "UploadLossPackets")
    public void setUploadLossPackets(String uploadLossPackets) {
        this.uploadLossPackets = uploadLossPackets;
    }

    @JSONField(name = "UpLoadPackets")
    public void setUploadPackets(String uploadPackets) {
        this.uploadPackets = uploadPackets;
    }

    @JSONField(name = "UpLoadRemoteAddr")
    public void setUploadRemoteAddr(List<UpLoadRemoteAddr> uploadRemoteAddr) {
        uploadRemoteAddrs = uploadRemoteAddr;
    }

    @JSONField(name = "UpLoadSwitch")
    public void setUploadSwitch(UpLoadSwitch upLoadSwitch) {
        uploadSwitch = upLoadSwitch;
    }

    @JSONField(name = "UpLoadTool")
    public void setUploadTool(UpLoadTool upLoadTool) {
        uploadTool = upLoadTool;
    }

    /**
     * Writes the wire format the Parcel constructor reads, value for value and in the same order;
     * flags is ignored. writeValue records a type tag for each object so readValue can rebuild it,
     * and writeString and writeList both accept null.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(index);
        dest.writeValue(testRange);
        // Inherited values are reached through getters because their fields are private in
        // SegmentSpeedCommonResult.
        dest.writeString(getReportTime());
        dest.writeValue(downloadSwitch);
        dest.writeValue(downloadTool);
        dest.writeList(downloadRemoteAddrs);
        dest.writeValue(getDownloadStatus());
        dest.writeString(getDownloadErrorCode());
        dest.writeString(getDownloadBytes());
        dest.writeString(downloadPackets);
        dest.writeString(downloadLossPackets);
        dest.writeValue(uploadSwitch);
        dest.writeValue(uploadTool);
        dest.writeList(uploadRemoteAddrs);
        dest.writeValue(getUploadStatus());
        dest.writeString(getUploadErrorCode());
        dest.writeString(getUploadSpeed());
        dest.writeString(getUploadBytes());
        dest.writeString(uploadPackets);
        dest.writeString(uploadLossPackets);
        dest.writeValue(downloadLatencySwitch);
        dest.writeValue(downloadLatencyTool);
        dest.writeValue(downloadLatencyProtocol);
        dest.writeValue(downloadLatencyStatus);
        dest.writeString(downloadLatencyErrorCode);
        dest.writeString(downloadLatency);
        dest.writeValue(uploadLatencySwitch);
        dest.writeValue(uploadLatencyTool);
        dest.writeValue(uploadLatencyProtocol);
        dest.writeValue(uploadLatencyStatus);
        dest.writeString(uploadLatencyErrorCode);
        dest.writeString(uploadLatency);
        dest.writeList(additionalInfoList);
        // Written last so it lines up with the constructor's final read.
        dest.writeString(getDownloadSpeed());
    }
}
