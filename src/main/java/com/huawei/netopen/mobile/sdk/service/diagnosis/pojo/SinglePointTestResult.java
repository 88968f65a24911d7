/*
 * Holds the result of one single-point Wi-Fi test and converts it between three forms. The
 * JSONObject constructor reads a camelCase JSON form and toJSONObject writes it, toCloudJSONObject
 * builds a hyphenated cloud form, and writeToParcel with CREATOR carries it through an Android
 * Parcel. The cloud form is built in two steps on one root object. putCloudFields adds the
 * position, Wi-Fi info, suggestions and date. appendTestItemDetails then pairs each scored entry
 * in testItemResult with the matching raw result object. Progress is tracked separately through
 * setTotalProgressWeight and plusProgress, and only toJSONObject writes it out.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单点测试的测试结果
 * 
 */
public class SinglePointTestResult implements Parcelable, ICloudJSONObject, IJSONObject {
    /** CREATOR */
    public static final Creator<SinglePointTestResult> CREATOR = new Creator<SinglePointTestResult>() {
        
        @Override
        public SinglePointTestResult createFromParcel(Parcel source) {
            // Reads fields in exactly the order writeToParcel writes them: id, position, date, the
            // four raw results, the suggestion list, group, the item map, total score and
            // qualified rate. A change on either side must be made on the other too, or later
            // fields are read from the wrong bytes.
            SinglePointTestResult res = new SinglePointTestResult();
            res.setId(source.readLong());
            res.setTestPosition((SingleTestPosition) source.readValue(SingleTestPosition.class.getClassLoader()));
            // setTestDate ignores null, so a null date written by writeValue leaves testDate null
            // here as well.
            res.setTestDate((Date) source.readValue(Date.class.getClassLoader()));
            res.setPingResult((WiFiTestPingResult) source.readValue(WiFiTestPingResult.class.getClassLoader()));
            res.setHttpGetResult((HttpGetResult) source.readValue(HttpGetResult.class.getClassLoader()));
            res.setHttpDownloadResult((HttpDownloadResult) source.readValue(HttpDownloadResult.class.getClassLoader()));
            res.setFtpDownloadResult((HttpResult) source.readValue(HttpResult.class.getClassLoader()));
            // readArrayList builds a new list, so the result does not share the sending side's
            // list object.
            res.setSuggestHTMLList(source.readArrayList(String.class.getClassLoader()));
            
            res.setGroup((WiFiTestGroup) source.readValue(WiFiTestGroup.class.getClassLoader()));
            // The map is created here and filled by readMap, so an unparceled result always has a
            // non-null item map.
            Map<String, TestItemResult> items = new HashMap<String, TestItemResult>();
            source.readMap(items, TestItemResult.class.getClassLoader());
            res.setTestItemResult(items);
            res.setTotalScore(source.readInt());
            
            res.setQualifiedRate(source.readFloat());
            
            return res;
        }
        
        @Override
        public SinglePointTestResult[] newArray(int size) {
            return new SinglePointTestResult[size];
        }
    };
    
    /**
     * Boxed id. When the value is null, toJSONObject and toCloudJSONObject leave the "id" key out,
     * because JSONObject.put with null removes the key.
     */
    private Long id;
    
    /** Wifi网络信息 */
    private NativeWifiInfo wifiInfo;
    
    /** Wifi干扰信息 */
    private NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo;
    
    /** 测试位置信息 */
    private SingleTestPosition testPosition;
    
    /** 测试结果建议提示,HTML片段 */
    private List<String> suggestHTMLList;
    
    /** 测试日期 */
    private Date testDate;
    
    /** Ping检测结果 */
    private WiFiTestPingResult pingResult;
    
    /** Http Get 检测结果 */
    private HttpGetResult httpGetResult;
    
    /** Http Download 检测结果 */
    private HttpDownloadResult httpDownloadResult;
    
    /** Ftp Download 检测结果 */
    private HttpResult ftpDownloadResult;
    
    /** 测试的分组 */
    private WiFiTestGroup group;
    
    /** 各项指标测试结果 */
    private Map<String, TestItemResult> testItemResult;
    
    /** 测试总分 */
    private int totalScore;
    
    /** 实际带宽 */
    private float qualifiedRate;
    
    /** 总进行程度 */
    private int progress;
    
    /** 每个测试项总共分的进度 */
    private int totalProgressWeight;
    
    /** 报告状态 */
    private ProgressStatus progressStatus;
    
    /** 构造函数 */
    public SinglePointTestResult() {
        
    }
    
    /**
     * 构造函数
     * 
     * @param obj 构造对象的JSON数据
     */
    public SinglePointTestResult(JSONObject obj) {
        Logger.info("SinglePointTestResult", "obj=" + obj.toString());
        // optLong gives 0 for a missing or non-numeric id, so an object built from JSON never has
        // a null id.
        id = obj.optLong("id");
        JSONObject onsite = obj.optJSONObject("testPosition");
        // testPosition is built from any object present, even an empty one. The Wi-Fi info and raw
        // result objects below must also pass isValidObject.
        if (onsite != null) {
            testPosition = new SingleTestPosition(onsite);
        }
        JSONObject wf = obj.optJSONObject("wifiInfo");
        // Example: a wifiInfo object with only the two keys {"a":1,"b":2} fails the check, so
        // wifiInfo stays null.
        if (isValidObject(wf)) {
            wifiInfo = new NativeWifiInfo(wf);
        }
        String datestr = obj.optString("testDate");
        // testDate comes straight from Util.getTime; a null here is left out of
        // toCloudJSONObject.
        testDate = Util.getTime(datestr);
        JSONObject pingObj = obj.optJSONObject("pingResult");
        if (isValidObject(pingObj)) {
            // Only networkTimeout, packetLossProbability and ttl are read from the ping object.
            // Any other keys count only toward the more-than-two-keys threshold.
            WiFiTestPingResult temp = new WiFiTestPingResult();
            temp.setNetworkTimeout(pingObj.optLong("networkTimeout"));
            temp.setPacketLossProbability(pingObj.optInt("packetLossProbability"));
            temp.setTtl(pingObj.optInt("ttl"));
            pingResult = temp;
        }
        
        JSONObject httpGetResultObject = obj.optJSONObject("httpGetResult");
        if (isValidObject(httpGetResultObject)) {
            // The HTTP GET, HTTP download and FTP download objects share one field layout read
            // with optInt, so a missing key becomes 0.
            HttpGetResult temp = new HttpGetResult();
            temp.setTotalTime(httpGetResultObject.optInt("totalTime"));
            temp.setFileSize(httpGetResultObject.optInt("fileSize"));
            temp.setRate(httpGetResultObject.optInt("rate"));
            temp.setConnectionDelay(httpGetResultObject.optInt("connectionDelay"));
            temp.setTransmissionDelay(httpGetResultObject.optInt("transmissionDelay"));
            httpGetResult = temp;
        }
        
        JSONObject httpDownloadResultObject = obj.optJSONObject("httpDownloadResult");
        if (isValidObject(httpDownloadResultObject)) {
            HttpDownloadResult temp = new HttpDownloadResult();
            temp.setTotalTime(httpDownloadResultObject.optInt("totalTime"));
            temp.setFileSize(httpDownloadResultObject.optInt("fileSize"));
            temp.setRate(httpDownloadResultObject.optInt("rate"));
            temp.setConnectionDelay(httpDownloadResultObject.optInt("connectionDelay"));
            temp.setTransmissionDelay(httpDownloadResultObject.optInt("transmissionDelay"));
            httpDownloadResult = temp;
        }
        
        JSONObject ftpDownloadResultObject = obj.optJSONObject("ftpDownloadResult");
        if (isValidObject(ftpDownloadResultObject)) {
            HttpResult temp = new HttpResult();
            temp.setTotalTime(ftpDownloadResultObject.optInt("totalTime"));
            temp.setFileSize(ftpDownloadResultObject.optInt("fileSize"));
            temp.setRate(ftpDownloadResultObject.optInt("rate"));
            temp.setConnectionDelay(ftpDownloadResultObject.optInt("connectionDelay"));
            temp.setTransmissionDelay(ftpDownloadResultObject.optInt("transmissionDelay"));
            ftpDownloadResult = temp;
        }
        JSONObject neighborObj = obj.optJSONObject("neighborInterference");
        // Neighbor interference uses a plain null check, so an empty object still yields an
        // instance here.
        if (neighborObj != null) {
            neighborInterferenceSourceInfo = new NativeNeighborInterferenceSourceInfo(neighborObj);
        }
        String groupName = obj.optString("group");
        // A missing or empty group string leaves group null; otherwise WiFiTestGroup.valueOf
        // converts the text as given.
        if (!StringUtils.isEmpty(groupName)) {
            group = WiFiTestGroup.valueOf(obj.optString("group"));
        }
        
        // The map is always assigned, and is empty when testItemResult is absent, so an object
        // built here never holds a null item map.
        HashMap<String, TestItemResult> map = new HashMap<String, TestItemResult>();
        JSONObject testItemjb = obj.optJSONObject("testItemResult");
        if (testItemjb != null) {
            @SuppressWarnings("unchecked")
            Iterator<String> keys = testItemjb.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                JSONObject optJSONObject = testItemjb.optJSONObject(key);
                // Entries whose value is not a JSON object are dropped rather than stored as null.
                if (optJSONObject != null) {
                    map.put(key, new TestItemResult(optJSONObject));
                }
            }
        }
        testItemResult = map;
        // qualifiedRate, progress and progressStatus are not read from JSON and keep their
        // defaults of 0 and null.
        totalScore = obj.optInt("totalScore");
    }
    
    /**
     * 增加测试项给后台提供的字符串对象
     * 
     * @param tdArray 测试项数组对象
     */
    private void appendTestItemDetails(JSONArray tdArray) throws JSONException {
        // A null map adds nothing, so "test-item-details" is then an empty array.
        if (testItemResult != null) {
            for (Map.Entry<String, TestItemResult> item : testItemResult.entrySet()) {
                // Null results are skipped here, whereas toJSONObject writes an empty object for
                // them.
                if (item.getValue() == null) {
                    continue;
                }
                // Each array element starts from the item's total, score and appraise, then gets
                // its map key as "name".
                JSONObject obj = item.getValue().toCloudJSONObject();
                obj.put("name", item.getKey());
                JSONObject parameter = null;
                // The key is compared with TestItemName constant names to choose which raw result
                // goes under "parameter". A matching key with no stored result gets an empty
                // object, so every emitted element has a parameter.
                if (item.getKey().equals(TestItemName.PING.name())) {
                    if ( null != pingResult )
                    {
                        parameter = pingResult.toCloudJSONObject();
                    }
                    else
                    {
                        parameter = new JSONObject();
                    }
                } else if (item.getKey().equals(TestItemName.HTTP_GET.name())) {
                    if ( null != httpGetResult )
                    {
                        parameter = httpGetResult.toCloudJSONObject();
                    }
                    else
                    {
                        parameter = new JSONObject();
                    }
                    
                } else if (item.getKey().equals(TestItemName.HTTP_DOWNLOAD.name())) {
                    if ( null != httpDownloadResult )
                    {
                        parameter = httpDownloadResult.toCloudJSONObject();
                    }
                    else
                    {
                        parameter = new JSONObject();
                    }
                } else if (item.getKey().equals(TestItemName.FTP_DOWNLOAD.name())) {
                    if ( null != ftpDownloadResult )
                    {
                        parameter = ftpDownloadResult.toCloudJSONObject();
                    }
                    else
                    {
                        parameter = new JSONObject();
                    }
                } else if (item.getKey().equals(TestItemName.NEIGHBORINTERFERENCE.name())) {
                    if ( null != neighborInterferenceSourceInfo )
                    {
                        parameter = neighborInterferenceSourceInfo.toCloudJSONObject();
                    }
                    else
                    {
                        parameter = new JSONObject();
                    }
                } else if (item.getKey().equals(TestItemName.CONTRACTED_BANWIDTH.name())) {
                    // Rounds to one decimal through DecimalFormat, e.g. 47.26f becomes "47.3" and
                    // then 47.3. The formatted text uses US symbols so the decimal separator is
                    // always a dot, whatever the default locale.
                    parameter = new JSONObject().put("qualified-rate", Float.valueOf(new DecimalFormat(".0",
                        DecimalFormatSymbols.getInstance(Locale.US)).format(qualifiedRate)));
                } else {
                    // Keys such as SIGNAL_STRENGTH, LINKED_SPEED, WIFI_SECURITY, P802_11, or any
                    // name not matched above, carry an empty parameter.
                    parameter = new JSONObject();
                }
                obj.put("parameter", parameter);
                // Array order follows the map's iteration order. For the HashMap built by the
                // constructors and CREATOR, that order is not key order.
                tdArray.put(obj);
            }
        }
    }
    
    private static boolean isValidObject(JSONObject object) {
        // Needs more than two keys, not just a non-null object: a three-key object passes and a
        // two-key object does not.
        return object != null && object.length() > 2;
    }
    
    /**
     * 增加基本字段给后台提供的字符串对象
     * 
     * @param rootObj 总数据对象
     */
    private void putCloudFields(JSONObject rootObj) throws JSONException {
        // A missing position or Wi-Fi info becomes an empty object, so both keys are always
        // present in the cloud output.
        rootObj.put("test-position", testPosition != null ? testPosition.toCloudJSONObject() : new JSONObject());
        rootObj.put("wifi-info", wifiInfo != null ? wifiInfo.toCloudJSONObject() : new JSONObject());
        JSONArray suggestAY = new JSONArray();
        // A null suggestion list is sent as an empty array rather than left out.
        if (suggestHTMLList != null) {
            for (String item : suggestHTMLList) {
                suggestAY.put(item);
            }
        }
        rootObj.put("suggest-html-list", suggestAY);
        // The cloud format wants seconds: 1500000000123 ms becomes 1500000000. A null testDate is
        // left out.
        if (testDate != null) {
            rootObj.put("test-date", testDate.getTime() / 1000);
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * 获取ftpDownloadResult
     * 
     * @return ftpDownloadResult
     */
    public HttpResult getFtpDownloadResult() {
        return ftpDownloadResult;
    }
    
    /**
     * 获取group
     * 
     * @return group
     */
    public WiFiTestGroup getGroup() {
        return group;
    }
    
    /**
     * 获取httpDownloadResult
     * 
     * @return httpDownloadResult
     */
    public HttpDownloadResult getHttpDownloadResult() {
        return httpDownloadResult;
    }
    
    /**
     * 获取httpGetResult
     * 
     * @return httpGetResult
     */
    public HttpGetResult getHttpGetResult() {
        return httpGetResult;
    }
    
    /**
     * 获取id
     * 
     * @return id
     */
    public Long getId() {
        return id;
    }
    
    /**
     * 获取neighborInterferenceSourceInfo
     * 
     * @return neighborInterferenceSourceInfo
     */
    public NativeNeighborInterferenceSourceInfo getNeighborInterferenceSourceInfo() {
        return neighborInterferenceSourceInfo;
    }
    
    /**
     * 获取pingResult
     * 
     * @return pingResult
     */
    public WiFiTestPingResult getPingResult() {
        return pingResult;
    }
    
    /**
     * @return 返回 progress
     */
    public int getProgress() {
        return progress;
    }
    
    /**
     * @return 返回 progressStatus
     */
    public ProgressStatus getProgressStatus() {
        return progressStatus;
    }
    
    /**
     * @return 返回 qualifiedRate
     */
    public float getQualifiedRate() {
        return qualifiedRate;
    }
    
    /**
     * 获取suggestHTMLList
     * 
     * @return suggestHTMLList
     */
    public List<String> getSuggestHTMLList() {
        return suggestHTMLList;
    }
    
    /**
     * 获取testDate
     * 
     * @return testDate
     */
    public Date getTestDate() {
        // Returns a copy, so a caller changing the Date cannot alter the stored test date. A null
        // date is returned as null.
        return null == this.testDate ? null : (Date) testDate.clone();
    }
    
    /**
     * 获取各种测试项目结果
     * 
     * @return testItemResult
     */
    public Map<String, TestItemResult> getTestItemResult() {
        // Returns the stored map itself, so changes made by the caller show up in later JSON and
        // parcel output.
        return testItemResult;
    }
    
    /**
     * 获取testPosition
     * 
     * @return testPosition
     */
    public SingleTestPosition getTestPosition() {
        return testPosition;
    }
    
    /**
     * @return 返回 totalScore
     */
    public int getTotalScore() {
        return totalScore;
    }
    
    /**
     * 获取WifiInfo
     * 
     * @return WifiInfo
     */
    public NativeWifiInfo getWifiInfo() {
        return wifiInfo;
    }
    
    /**
     * 增加进度
     */
    public void plusProgress() {
        // Adds 190 divided by the weight using integer division. For example, weight 4 adds 47 per
        // call, and four calls reach 188. A weight of 0 or below leaves progress unchanged and
        // never divides.
        if (totalProgressWeight > 0) {
            progress = progress + 190 / totalProgressWeight;
        }
    }
    
    /**
     * 设置ftpDownloadResult
     * 
     * @param ftpDownloadResult ftpDownloadResult
     */
    public void setFtpDownloadResult(HttpResult ftpDownloadResult) {
        this.ftpDownloadResult = ftpDownloadResult;
    }
    
    /**
     * 设置group
     * 
     * @param group group
     */
    public void setGroup(WiFiTestGroup group) {
        this.group = group;
    }
    
    /**
     * 设置httpDownloadResult
     * 
     * @param httpDownloadResult httpDownloadResult
     */
    public void setHttpDownloadResult(HttpDownloadResult httpDownloadResult) {
        this.httpDownloadResult = httpDownloadResult;
    }
    
    /**
     * 设置httpGetResult
     * 
     * @param httpGetResult httpGetResult
     */
    public void setHttpGetResult(HttpGetResult httpGetResult) {
        this.httpGetResult = httpGetResult;
    }
    
    /**
     * 设置id
     * 
     * @param id id
     */
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * 设置neighborInterferenceSourceInfo
     * 
     * @param neighborInterferenceSourceInfo neighborInterferenceSourceInfo
     */
    public void setNeighborInterferenceSourceInfo(
        NativeNeighborInterferenceSourceInfo neighborInterferenceSourceInfo) {
        this.neighborInterferenceSourceInfo = neighborInterferenceSourceInfo;
    }
    
    /**
     * 设置pingResult
     * 
     * @param pingResult pingResult
     */
    public void setPingResult(WiFiTestPingResult pingResult) {
        this.pingResult = pingResult;
    }
    
    /**
     * @param progress 要设置的 progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }
    
    /**
     * @param progressStatus 要设置的 progressStatus
     */
    public void setProgressStatus(ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }
    
    /**
     * @param qualifiedRate 要设置的 qualifiedRate
     */
    public void setQualifiedRate(float qualifiedRate) {
        // This value reaches the cloud output only as "qualified-rate" under a CONTRACTED_BANWIDTH
        // item, and is also carried through the parcel.
        this.qualifiedRate = qualifiedRate;
    }
    
    /**
     * 设置suggestHTMLList
     * 
     * @param suggestHTMLList suggestHTMLList
     */
    public void setSuggestHTMLList(List<String> suggestHTMLList) {
        this.suggestHTMLList = suggestHTMLList;
    }
    
    /**
     * 设置testDate
     * 
     * @param testDate testDate
     */
    public void setTestDate(Date testDate) {
        if (testDate != null) {
            // Stores a copy. A null argument is ignored and keeps the previous date rather than
            // clearing it.
            this.testDate = (Date) testDate.clone();
        }
    }
    
    /**
     * 设置各种测试项目结果
     * 
     * @param testItemResult testItemResult
     */
    public void setTestItemResult(Map<String, TestItemResult> testItemResult) {
        this.testItemResult = testItemResult;
    }
    
    /**
     * 设置测试位置信息
     * 
     * @param testPosition 测试位置信息
     */
    public void setTestPosition(SingleTestPosition testPosition) {
        this.testPosition = testPosition;
    }
    
    /**
     * 设置 totalProgressWeight
     * 
     * @param totalProgressWeight totalProgressWeight
     */
    public void setTotalProgressWeight(int totalProgressWeight) {
        // Divisor used by plusProgress, so set it before calling plusProgress; 0 makes
        // plusProgress do nothing.
        this.totalProgressWeight = totalProgressWeight;
    }
    
    /**
     * 设置测试总分数
     * 
     * @param totalScore 测试总分数
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
    
    /**
     * 设置WifiInfo
     * 
     * @param wifiInfo WifiInfo
     */
    public void setWifiInfo(NativeWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }
    
    /**
     * 返回供后台提供的字符串对象
     * 
     * @return 返回json对象 存储结果
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // On a JSONException the partly filled object is logged and returned, so callers always
        // get a non-null object.
        try {
            jsonObject.put("id", id);
            jsonObject.put("total-score", totalScore);
            // putCloudFields adds the flat fields to this root, and then appendTestItemDetails
            // fills the array that goes under "test-item-details".
            putCloudFields(jsonObject);
            JSONArray tdArray = new JSONArray();
            appendTestItemDetails(tdArray);
            jsonObject.put("test-item-details", tdArray);
        } catch (JSONException e) {
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }
        return jsonObject;
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys here are the camelCase names the JSONObject constructor reads back. progress
            // and progressStatus are written but that constructor does not read them.
            jsonObject.put("id", id);
            jsonObject.put("testPosition", testPosition != null ? testPosition.toJSONObject() : new JSONObject());
            jsonObject.put("wifiInfo", wifiInfo != null ? wifiInfo.toJSONObject() : new JSONObject());
            jsonObject.put("testDate", Util.getTime(testDate));
            JSONArray suggestAY = new JSONArray();
            if (suggestHTMLList != null) {
                for (String item : suggestHTMLList) {
                    suggestAY.put(item);
                }
            }
            jsonObject.put("suggestHTMLList", suggestAY);
            // A missing result is written as an empty object. Read back through the constructor,
            // an empty object fails isValidObject, so the field comes back null.
            jsonObject.put("pingResult", pingResult != null ? pingResult.toJSONObject() : new JSONObject());
            jsonObject.put("httpGetResult", httpGetResult != null ? httpGetResult.toJSONObject() : new JSONObject());
            jsonObject.put("httpDownloadResult", httpDownloadResult != null ? httpDownloadResult.toJSONObject()
                : new JSONObject());
            jsonObject.put("ftpDownloadResult", ftpDownloadResult != null ? ftpDownloadResult.toJSONObject()
                : new JSONObject());
            jsonObject.put("neighborInterference", neighborInterferenceSourceInfo != null ? neighborInterferenceSourceInfo
                .toJSONObject() : new JSONObject());
            // group is put as the object itself; a null group removes the key instead of writing
            // JSON null.
            jsonObject.put("group", group);
            // 各种测试项目结果对象
            JSONObject testItemResultObject = new JSONObject();
            for (Map.Entry<String, TestItemResult> item : testItemResult.entrySet()) {
                // Null item results become empty objects here, keeping their key in the output.
                if (item.getValue() == null) {
                    testItemResultObject.put(item.getKey(), new JSONObject());
                } else {
                    testItemResultObject.put(item.getKey(), item.getValue().toJSONObject());
                }
            }
            jsonObject.put("testItemResult", testItemResultObject);
            jsonObject.put("totalScore", totalScore);
            jsonObject.put("progress", progress);
            // progressStatus is written by its name, and only when it is set.
            if (progressStatus != null) {
                jsonObject.put("progressStatus", progressStatus.name());
            }
        } catch (JSONException e) {
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }
        return jsonObject;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel field for field.
        dest.writeLong(id);
        dest.writeValue(testPosition);
        dest.writeValue(testDate);
        dest.writeValue(pingResult);
        dest.writeValue(httpGetResult);
        dest.writeValue(httpDownloadResult);
        dest.writeValue(ftpDownloadResult);
        dest.writeList(suggestHTMLList);
        dest.writeValue(group);
        dest.writeMap(testItemResult);
        dest.writeInt(totalScore);
        dest.writeFloat(qualifiedRate);
    }
}
