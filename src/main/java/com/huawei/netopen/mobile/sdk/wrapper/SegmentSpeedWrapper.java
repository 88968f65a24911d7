/*
 * Builds the JSON request packets for segmented speed tests, and the bodies for saving and
 * fetching their records. Each device-bound packet starts from a head holding the stored clientId
 * and token plus the deviceID. It then gets a Parameter field: an inner object with a fresh
 * SequenceId, a CmdType and the command's fields, serialized to a string and passed through
 * Base64Util.encode. The start packet also writes shared static state into
 * STAServerTestSpeedService, which later calls read. The two record bodies are plain JSON with no
 * head and no encoding.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.impl.service.segment.STAServerTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentSpeedWrapper {

    public static final String TAG = SegmentSpeedWrapper.class.getName();

    public static final String GET_SEGMENT_SPEED_RESULT = "GET_SEGMENT_SPEED_RESULT";

    /**
     * These constants are CmdType values written into Parameter. START_SEGMENT_SPEED is also the
     * key reported to ReportAppFunctionSdkUtil when a start packet is built.
     */
    public static final String START_SEGMENT_SPEED = "START_SEGMENT_SPEED";

    /**
     * The constant is named STOP, but the CmdType actually sent is CANCEL_SEGMENT_SPEED.
     */
    public static final String STOP_SEGMENT_SPEED = "CANCEL_SEGMENT_SPEED";

    /**
     * The constructor is private because every member is static.
     */
    private SegmentSpeedWrapper() {
    }

    // 获取基础头信息，包含token、clientId
    public static JSONObject getBasicHead() {
        // Both values are read from BaseSharedPreferences on every call, so a token stored after
        // login is picked up by the next packet. If a put fails, the error is logged and the
        // object is returned with only the keys set before the failure.
        JSONObject basicHead = new JSONObject();
        try {
            basicHead.put("clientId", BaseSharedPreferences.getString("clientId"));
            basicHead.put("token", BaseSharedPreferences.getString("token"));
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }
        return basicHead;
    }

    // 获取扩展头信息,包含token、clientId、deviceID
    public static JSONObject getExJsonHead(String deviceID) {
        // Each call starts from a new head object, so the deviceID added here is never shared
        // between packets.
        JSONObject exHead = getBasicHead();

        try {
            exHead.put("deviceID", deviceID);
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }
        return exHead;
    }

    // 将发送广域网分段速率测试具体信息加入报文
    public static JSONObject getStartSegmentSpeedPack(String deviceID, List<StartSegmentSpeedTestParam> startSegmentSpeedTestParamList) {
        // Function use is recorded before the packet is built, so it is counted even if building
        // fails later.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(START_SEGMENT_SPEED);
        JSONObject packetJson = getExJsonHead(deviceID);
        JSONObject sdpParameter = new JSONObject();
        // The value -1 means no STA-server entry has been found yet. Once set, it holds that
        // entry's index in the caller's list, which the removal below uses.
        int needSaLoopIndex = -1;
        try {
            // The sequence ID is fetched per packet, so each start request carries its own.
            sdpParameter.put("SequenceId", SecurityUtils.getSequenceId());
            sdpParameter.put("CmdType", START_SEGMENT_SPEED);

            List<Object> segmentSpeedListData = new ArrayList<>();
            if (startSegmentSpeedTestParamList != null) {
                for (int i = 0; i < startSegmentSpeedTestParamList.size(); i++) {
                    StartSegmentSpeedTestParam startSegmentSpeedTestParam = startSegmentSpeedTestParamList.get(i);
                    // Only the first STA-server entry is handled. It is skipped, so a list
                    // like [A, STA, B] puts A and B in segmentSpeedListData. This dereferences
                    // getTestRange() without a null check, so a null range throws here.
                    if (needSaLoopIndex < 0
                            && TestRange.STA_SERVER.getValue().equals(startSegmentSpeedTestParam.getTestRange().getValue())) {
                        needSaLoopIndex = i;
                        STAServerTestSpeedService.setStaServerTestParam(startSegmentSpeedTestParam);
                        STAServerTestSpeedService.setNeedSTAServerTest(true);
                        continue;
                    }
                    // Each remaining entry is serialized by fastjson and then re-parsed into an
                    // org.json object, so it nests in the JSONArray as an object rather than as a
                    // string.
                    segmentSpeedListData.add(new JSONObject(JSON.toJSONString(startSegmentSpeedTestParam)));
                }

                // When a local STA-server test is pending, the packet carries an empty Segments
                // array and the other segments are held by STAServerTestSpeedService instead. For
                // a remote request, the segments other than the STA-server entry are sent as
                // collected.
                if (STAServerTestSpeedService.isNeedSTAServerTest() && !STAServerTestSpeedService.isRemoteRequest()) {
                    // Removes the STA-server entry from the caller's own list, so the list passed
                    // to setStartSegmentSpeedTestParams no longer holds it. Entries after it
                    // stay in the caller's list.
                    startSegmentSpeedTestParamList.remove(needSaLoopIndex);
                    // The device ID and the trimmed caller list are stored as static state in
                    // STAServerTestSpeedService. A later start call overwrites them.
                    STAServerTestSpeedService.setDeviceId(deviceID);
                    STAServerTestSpeedService.setStartSegmentSpeedTestParams(startSegmentSpeedTestParamList);
                    sdpParameter.put("Segments", new JSONArray());
                } else {
                    sdpParameter.put("Segments", new JSONArray(segmentSpeedListData));
                }
            } else {
                // A null list gives an empty Segments array instead of an error, and leaves the
                // STA-server state in the service untouched.
                sdpParameter.put("Segments", new JSONArray());
            }

            // The whole parameter object becomes one encoded string, so the receiver sees
            // Parameter as a single string field, not as nested JSON.
            packetJson.put("Parameter", Base64Util.encode(sdpParameter.toString()));
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }
        return packetJson;
    }

    /**
     * 发送取消广域网分段速率测试请求报文
     */
    public static JSONObject getStopSegmentSpeedPack(String deviceID, StopSegmentSpeedTestParam stopSegmentSpeedTestParam) {
        // stopSegmentSpeedTestParam must be non-null, because its getters are called with no
        // check.
        JSONObject packetJson = getExJsonHead(deviceID);
        JSONObject sdpParameter = new JSONObject();
        try {
            sdpParameter.put("SequenceId", SecurityUtils.getSequenceId());
            sdpParameter.put("CmdType", STOP_SEGMENT_SPEED);
            sdpParameter.put("TaskID", stopSegmentSpeedTestParam.getTaskId());
            // The index list selects which segments of the task to cancel, while TaskID names the
            // task itself.
            sdpParameter.put("IndexList", stopSegmentSpeedTestParam.getIndexList());
            packetJson.put("Parameter", Base64Util.encode(sdpParameter.toString()));
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }
        return packetJson;
    }

    /**
     * 发送获取广域网分段速率测试结果请求报文
     */
    public static JSONObject getGetSegmentSpeedPack(String deviceID, GetSegmentSpeedResultParam getSegmentSpeedResultParam) {
        // The packet has the same shape as the cancel packet but carries only TaskID, so the
        // result request covers the whole task rather than chosen indexes.
        JSONObject packetJson = getExJsonHead(deviceID);
        JSONObject sdpParameter = new JSONObject();
        try {
            sdpParameter.put("SequenceId", SecurityUtils.getSequenceId());
            sdpParameter.put("CmdType", GET_SEGMENT_SPEED_RESULT);
            sdpParameter.put("TaskID", getSegmentSpeedResultParam.getTaskId());
            packetJson.put("Parameter", Base64Util.encode(sdpParameter.toString()));
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }
        return packetJson;
    }

    /**
     * 发送查询广域网分段速率测试分段结果请求报文
     */
    public static JSONObject getQuerySegmentSpeedProcessResultPacket(String deviceID,
            QuerySegmentSpeedProcessParam querySegmentSpeedProcessParam) {
        JSONObject packetJson = getExJsonHead(deviceID);
        JSONObject sdpParameter = new JSONObject();
        try {
            sdpParameter.put("SequenceId", SecurityUtils.getSequenceId());
            // This CmdType is written as a literal, with no constant in this class.
            sdpParameter.put("CmdType", "QUERY_SEGMENT_SPEED_PROCESS_RESULT");
            sdpParameter.put("TaskID", querySegmentSpeedProcessParam.getTaskId());
            sdpParameter.put("IndexList", querySegmentSpeedProcessParam.getIndexList());
            packetJson.put("Parameter", Base64Util.encode(sdpParameter.toString()));
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }
        return packetJson;
    }

    /**
     * 保存分段速率测试记录
     */
    public static JSONObject getSaveSegmentSpeedTestRecord(SegmentTestSaveRecordParam segmentTestSaveRecordParam) {
        // The record info is converted with fastjson and re-parsed, so recordInfo nests as a JSON
        // object; the mac is sent as given.
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("mac", segmentTestSaveRecordParam.getMac());
            bodyJson.put("recordInfo",
                    new JSONObject(JSON.toJSONString(segmentTestSaveRecordParam.getSegmentTestSpeedSaveRecordInfo())));
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }

        return bodyJson;
    }

    /**
     * 获取分段速率测试历史记录
     */
    public static JSONObject getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam segmentTestGetHistoryRecordParam) {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("mac", segmentTestGetHistoryRecordParam.getMac());
            // getStartTime and getEndTime must both be non-null, because getTime() is called on
            // them directly.
            bodyJson.put("startTime", segmentTestGetHistoryRecordParam.getStartTime().getTime());
            bodyJson.put("endTime", segmentTestGetHistoryRecordParam.getEndTime().getTime());
            bodyJson.put("dimension", segmentTestGetHistoryRecordParam.getDimension());
            bodyJson.put("dimensionDeviceId", segmentTestGetHistoryRecordParam.getDimensionDeviceId());
            // Limit and offset are passed through unchanged for paging; no default is applied
            // here.
            bodyJson.put("limit", segmentTestGetHistoryRecordParam.getLimit());
            bodyJson.put("offset", segmentTestGetHistoryRecordParam.getOffset());
        } catch (JSONException exception) {
            Logger.error(TAG, "JSONException", exception);
        }

        return bodyJson;
    }

}
