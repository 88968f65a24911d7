/*
 * Maps segment speed-test data between SDK objects and org.json, in both directions. toJson builds
 * one flat JSONObject from a GetSegmentSpeedResult in three steps, all writing into the same
 * object: base and download-side fields, then upload fields, then the remaining download packet
 * and latency fields. parseSpeedTestParam goes the other way. It fills a
 * StartSegmentSpeedTestParam from base fields, then download settings, then upload tool and
 * protocol settings. Remote address lists are converted both ways with the same three keys, and
 * the class holds no state.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UploadLatencyTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 网络测速结果映射
 * 
 */
public final class SpeedTestJson {
    /**
     * The three address keys are shared by serialization and parsing, so renaming one changes both
     * directions at once.
     */
    private static final String REMOTE_ADDR_TYPE_KEY = "remoteAddrType";

    private static final String REMOTE_PORT_KEY = "remotePort";

    private static final String REMOTE_ADDR_KEY = "remoteAddr";

    private SpeedTestJson() {
    }
    
    /**
     * Each helper writes distinct keys into the shared object, so the call order only affects key
     * insertion order.
     */
    public static JSONObject toJson(GetSegmentSpeedResult result) throws JSONException {
        JSONObject resultJson = buildBaseResultJson(result);
        appendUploadResult(resultJson, result);
        appendDownloadResult(resultJson, result);
        return resultJson;
    }

    private static JSONObject buildBaseResultJson(GetSegmentSpeedResult result) throws JSONException {
        JSONObject resultJson = new JSONObject();        
        resultJson.put("index", result.getIndex());
        // testRange is dereferenced without a null check, so the result must carry a range or this
        // line throws NullPointerException.
        resultJson.put("testRange", result.getTestRange().getValue());
        resultJson.put("reportTime", result.getReportTime());
        // Nullable enum-like fields are written only when present, so their keys may be missing
        // from the output. The error code, speed and bytes below are written unconditionally.
        DownLoadSwitch downloadSwitch = result.getDownloadSwitch();
        if (downloadSwitch != null) {
            resultJson.put("downloadSwitch", downloadSwitch.getValue());
        }
        if (result.getDownloadTool() != null) {
            // The download tool value is stored as a string here, while the latency tool values
            // further down are stored exactly as returned.
            resultJson.put("downloadTool", String.valueOf(result.getDownloadTool().getValue()));
        }
        // This key is always written, as an empty array when there are no addresses.
        resultJson.put("downloadRemoteAddr", downloadAddrsToJson(result.getDownloadRemoteAddrs()));
        if (result.getDownloadStatus() != null) {
            resultJson.put("downloadStatus", result.getDownloadStatus().getValue());
        }
        resultJson.put("downloadErrorCode", result.getDownloadErrorCode());
        resultJson.put("downloadSpeed", result.getDownloadSpeed());
        resultJson.put("downloadBytes", result.getDownloadBytes());
        return resultJson;
    }
    
    /**
     * A null list and an empty list both give [], so the caller never has to handle a missing
     * array.
     */
    private static JSONArray downloadAddrsToJson(List<DownLoadRemoteAddr> remoteAddrs) throws JSONException {
        JSONArray addrArray = new JSONArray();
        if (remoteAddrs != null && !remoteAddrs.isEmpty()) {
            for (DownLoadRemoteAddr addr : remoteAddrs) {
                JSONObject addrJson = new JSONObject();
                addrJson.put(REMOTE_ADDR_KEY, addr.getRemoteAddr());
                addrJson.put(REMOTE_PORT_KEY, addr.getRemotePort());
                addrJson.put(REMOTE_ADDR_TYPE_KEY, addr.getRemoteAddrType());
                addrArray.put(addrJson);
            }
        }
        return addrArray;
    }
    
    /**
     * A null array gives an empty list. getJSONObject throws JSONException if an element is not an
     * object. Missing fields become empty strings through optString, e.g. [{"remoteAddr":"a"}]
     * gives one address with port "" and type "".
     */
    private static List<DownLoadRemoteAddr> jsonToDownloadAddrs(JSONArray addrArray) throws JSONException {
        List<DownLoadRemoteAddr> addrList = new ArrayList<>();
        if (addrArray == null) {
            return addrList;
        }
        for (int i = 0; i < addrArray.length(); i++) {
            JSONObject addrObject = addrArray.getJSONObject(i);
            DownLoadRemoteAddr addr = new DownLoadRemoteAddr();
            addr.setRemoteAddr(addrObject.optString(REMOTE_ADDR_KEY));
            addr.setRemotePort(addrObject.optString(REMOTE_PORT_KEY));
            addr.setRemoteAddrType(addrObject.optString(REMOTE_ADDR_TYPE_KEY));
            addrList.add(addr);
        }
        return addrList;
    }
    
    /**
     * Writes every upload-side key, including the latency ones. Switch, tool, protocol and status
     * entries are skipped when null. The returned object is the same one passed in, and toJson
     * ignores the return value.
     */
    private static JSONObject appendUploadResult(JSONObject resultJson, GetSegmentSpeedResult result) 
            throws JSONException {
        if (result.getUploadSwitch() != null) {
            resultJson.put("uploadSwitch", result.getUploadSwitch().getValue());
        }
        if (result.getUploadTool() != null) {
            resultJson.put("uploadTool", String.valueOf(result.getUploadTool().getValue()));
        }
        resultJson.put("uploadRemoteAddr", uploadAddrsToJson(result.getUploadRemoteAddr()));
        if (result.getUploadStatus() != null) {
            resultJson.put("uploadStatus", result.getUploadStatus().getValue());
        }
        resultJson.put("uploadErrorCode", result.getUploadErrorCode());
        resultJson.put("uploadSpeed", result.getUploadSpeed());
        resultJson.put("uploadBytes", result.getUploadBytes());
        resultJson.put("uploadPackets", result.getUploadPackets());
        resultJson.put("uploadLossPackets", result.getUploadLossPackets());
        if (result.getUploadLatencySwitch() != null) {
            resultJson.put("uploadLatencySwitch", result.getUploadLatencySwitch().getValue());
        }
        if (result.getUploadLatencyTool() != null) {
            resultJson.put("uploadLatencyTool", result.getUploadLatencyTool().getValue());
        }
        if (result.getUploadLatencyProtocol() != null) {
            resultJson.put("uploadLatencyProtocol", result.getUploadLatencyProtocol().getValue());
        }
        if (result.getUploadLatencyStatus() != null) {
            resultJson.put("uploadLatencyStatus", result.getUploadLatencyStatus().getValue());
        }
        resultJson.put("uploadLatencyErrorCode", result.getUploadLatencyErrorCode());
        resultJson.put("uploadLatency", result.getUploadLatency());
        return resultJson;
    }

    /**
     * Same output shape as downloadAddrsToJson, but for the upload address type.
     */
    private static JSONArray uploadAddrsToJson(List<UpLoadRemoteAddr> remoteAddrs) throws JSONException {
        JSONArray addrArray = new JSONArray();
        if (remoteAddrs != null && !remoteAddrs.isEmpty()) {
            for (UpLoadRemoteAddr addr : remoteAddrs) {
                JSONObject addrJson = new JSONObject();
                addrJson.put(REMOTE_ADDR_KEY, addr.getRemoteAddr());
                addrJson.put(REMOTE_PORT_KEY, addr.getRemotePort());
                addrJson.put(REMOTE_ADDR_TYPE_KEY, addr.getRemoteAddrType());
                addrArray.put(addrJson);
            }
        }
        return addrArray;
    }

    /**
     * Same rules as jsonToDownloadAddrs: null gives an empty list, non-object elements throw, and
     * missing fields become "".
     */
    private static List<UpLoadRemoteAddr> jsonToUploadAddrs(JSONArray addrArray) throws JSONException {
        List<UpLoadRemoteAddr> addrList = new ArrayList<>();
        if (addrArray == null) {
            return addrList;
        }
        for (int i = 0; i < addrArray.length(); i++) {
            JSONObject addrObject = addrArray.getJSONObject(i);
            UpLoadRemoteAddr addr = new UpLoadRemoteAddr();
            addr.setRemoteAddr(addrObject.optString(REMOTE_ADDR_KEY));
            addr.setRemotePort(addrObject.optString(REMOTE_PORT_KEY));
            addr.setRemoteAddrType(addrObject.optString(REMOTE_ADDR_TYPE_KEY));
            addrList.add(addr);
        }
        return addrList;
    }
    
    /**
     * Writes the download fields not covered by buildBaseResultJson. It returns the same object,
     * and toJson ignores that return value.
     */
    private static JSONObject appendDownloadResult(JSONObject resultJson, GetSegmentSpeedResult result) 
            throws JSONException {
        resultJson.put("downloadPackets", result.getDownloadPackets());
        resultJson.put("downloadLossPackets", result.getDownloadLossPackets());
        if (result.getDownloadLatencySwitch() != null) {
            resultJson.put("downloadLatencySwitch", result.getDownloadLatencySwitch().getValue());
        }
        if (result.getDownloadLatencyTool() != null) {
            resultJson.put("downloadLatencyTool", result.getDownloadLatencyTool().getValue());
        }
        if (result.getDownloadLatencyProtocol()!= null) {
            resultJson.put("downloadLatencyProtocol", result.getDownloadLatencyProtocol().getValue());
        }
        if (result.getDownloadLatencyStatus() != null) {
            // These three latency keys spell "downLoad" with a capital L, unlike the other
            // download keys. Changing the spelling changes the JSON output.
            resultJson.put("downLoadLatencyStatus", result.getDownloadLatencyStatus().getValue());
        }
        resultJson.put("downLoadLatencyErrorCode", result.getDownloadLatencyErrorCode());
        // The value stored under this key is the measured download latency taken from the
        // result.
        resultJson.put("downLoadLatency", result.getDownloadLatency());
        return resultJson;
    }
    
    
    /**
     * getString throws JSONException when a key is absent, so uploadTestTool and
     * uploadTestProtocol are required. An empty value for either is tolerated and simply leaves
     * that setting unset. The upload latency keys use optString and may be absent.
     */
    public static StartSegmentSpeedTestParam parseSpeedTestParam(JSONObject param) throws JSONException {
        StartSegmentSpeedTestParam segmentParam = parseBaseParam(param);
        segmentParam = parseDownloadSettings(segmentParam, param);
        
        String uploadTestTool = param.getString("uploadTestTool");
        if (!TextUtils.isEmpty(uploadTestTool)) {
            segmentParam.setUploadTestTool(UpLoadTool.createUpLoadToolByindex(StringUtils.stringToInt(uploadTestTool)));
        }
        String uploadTestProtocol = param.getString("uploadTestProtocol");
        if (!TextUtils.isEmpty(uploadTestProtocol)) {
            segmentParam.setUploadTestProtocol(UpLoadProtocol.createUpLoadProtocolByindex(
                    StringUtils.stringToInt(uploadTestProtocol)));
        }
        String uploadLatencyTestTool = param.optString("uploadLatencyTestTool");
        if (!TextUtils.isEmpty(uploadLatencyTestTool)) {
            segmentParam.setUploadLatencyTestTool(
                    UploadLatencyTool.createUploadLatencyToolByindex(StringUtils.stringToInt(uploadLatencyTestTool)));
        }
        // Read from the key uLatencyProtocol, not the uploadLatencyProtocol name that toJson
        // writes.
        String latencyProtocol = param.optString("uLatencyProtocol");
        if (!TextUtils.isEmpty(latencyProtocol)) {
            segmentParam.setUploadLatencyProtocol(
                    UploadLatencyProtocal.createUploadLatencyProtocalByindex(StringUtils.stringToInt(latencyProtocol)));
        }
        return segmentParam;
    }

    /**
     * Mutates and returns the same object it is given. downloadSwitch, downloadTestTool and
     * downloadTestProtocol are required keys; the download latency switch, tool and protocol are
     * optional.
     */
    private static StartSegmentSpeedTestParam parseDownloadSettings(StartSegmentSpeedTestParam segmentParam, 
            JSONObject param) throws JSONException {
        // The switch string goes to the factory as it is, even when empty. The tool and protocol
        // below are skipped when empty.
        segmentParam.setDownLoadSwitch(DownLoadSwitch.createDownLoadSwitch(param.getString("downloadSwitch")));
        String downloadTestTool = param.getString("downloadTestTool");
        if (!TextUtils.isEmpty(downloadTestTool)) {
            segmentParam.setDownloadTestTool(
                    DownLoadTool.createDownLoadToolByindex(StringUtils.stringToInt(downloadTestTool)));
        }
        String downloadTestProtocol = param.getString("downloadTestProtocol");
        if (!TextUtils.isEmpty(downloadTestProtocol)) {
            segmentParam.setDownloadTestProtocol(
                    DownLoadProtocol.createDownLoadProtocolByindex(StringUtils.stringToInt(downloadTestProtocol)));
        }
        // optString gives an empty string for an absent key, and that empty string is still passed
        // to the switch factory.
        segmentParam.setDownloadLatencySwitch(
                DownloadLatencySwitch.createDownloadLatencySwitch(param.optString("downloadLatencySwitch")));
        String downloadLatencyTestTool = param.optString("downloadLatencyTestTool");
        if (!TextUtils.isEmpty(downloadLatencyTestTool)) {
            segmentParam.setDownloadLatencyTestTool(DownloadLatencyTool.createDownloadLatencyToolByindex(
                    StringUtils.stringToInt(downloadLatencyTestTool)));
        }
        String downloadLatencyProtocol = param.optString("downloadLatencyProtocol");
        if (!TextUtils.isEmpty(downloadLatencyProtocol)) {
            segmentParam.setDownloadLatencyProtocol(
                    DownloadLatencyProtocal.createDownloadLatencyProtocalByindex(StringUtils.stringToInt(downloadLatencyProtocol)));
        }
        return segmentParam;
    }
    
    

    /**
     * The required keys here are index, sendDevMac, recvDevMac, duration, testRange and
     * uploadSwitch. The latency strings, the upload latency switch and both address arrays are
     * optional.
     */
    private static StartSegmentSpeedTestParam parseBaseParam(JSONObject param) throws JSONException {
        StartSegmentSpeedTestParam segmentParam = new StartSegmentSpeedTestParam();     
        // index is read as an int and stored as its decimal string, e.g. 3 becomes "3".
        segmentParam.setIndex(String.valueOf(param.getInt("index")));
        segmentParam.setSendDevMAC(param.getString("sendDevMac"));
        segmentParam.setRecvDevMac(param.getString("recvDevMac"));
        segmentParam.setUpLoadLatency(param.optString("uploadLatency"));
        String testDuration = param.getString("duration");
        // An empty duration becomes 0 instead of being passed to stringToInt.
        segmentParam.setDuration(TextUtils.isEmpty(testDuration) ? 0 : StringUtils.stringToInt(testDuration));
        segmentParam.setUploadLatencySwitch(
                UploadLatencySwitch.createUploadLatencySwitch(param.optString("uploadLatencySwitch")));
        segmentParam.setTestRange(TestRange.createTestRangeByindex(param.getInt("testRange")));
        segmentParam.setUpLoadSwitch(UpLoadSwitch.createUpLoadSwitch(param.getString("uploadSwitch")));
        segmentParam.setDownloadLatency(param.optString("downloadLatency"));
        // optJSONArray yields null when the key is absent or not an array. The converters turn
        // that null into an empty list, so both address lists are always set.
        segmentParam.setUploadRemoteAddrList(jsonToUploadAddrs(param.optJSONArray("uploadRemoteAddrList")));
        segmentParam.setDownloadRemoteAddrList(jsonToDownloadAddrs(param.optJSONArray("downloadRemoteAddrList")));
        return segmentParam;
    }

}
