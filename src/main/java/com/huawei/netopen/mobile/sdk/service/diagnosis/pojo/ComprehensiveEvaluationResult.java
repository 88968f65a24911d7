/*
 * Models one comprehensive Wi-Fi evaluation: a local row id, a platform result id, the user and
 * device it belongs to, an optional floor plan, and band results keyed by WiFiTestGroup. It
 * converts between four forms: camelCase JSON read by the JSON constructor and written by
 * toJSONObject, hyphenated cloud JSON written by toCloudJSONObject and merged in by
 * cloudJson2Instance, and an Android Parcel. Each group value is a
 * SingleFrequencyBandEvaluationResult that does its own JSON and cloud conversion, so this class
 * only loops over the map and tags each entry with its group name. Each form carries a different
 * subset of the fields.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合评估结果
 */
public class ComprehensiveEvaluationResult implements Parcelable, ICloudJSONObject, IJSONObject {
    public static final Parcelable.Creator<ComprehensiveEvaluationResult> CREATOR = new Parcelable.Creator<ComprehensiveEvaluationResult>() {
        @Override
        public ComprehensiveEvaluationResult createFromParcel(Parcel in) {
            // Reads in writeToParcel's order: id, user info, then the group map. Only these three
            // travel, so evaluationResultId and floorPlanInfo are null on the receiving side.
            ComprehensiveEvaluationResult evaluationResult = new ComprehensiveEvaluationResult();
            evaluationResult.setId(in.readLong());
            evaluationResult.setUserInfo((ComprehensiveEvaluationUserInfo) in.readValue(ComprehensiveEvaluationUserInfo.class.getClassLoader()));
            evaluationResult.setEvaluationResultList(in.readHashMap(SingleFrequencyBandEvaluationResult.class.getClassLoader()));
            return evaluationResult;
        }

        @Override
        public ComprehensiveEvaluationResult[] newArray(int size) {
            return new ComprehensiveEvaluationResult[size];
        }
    };
    /**
     * 增删改查主键
     */
    private Long id;

    /**
     * 平台评估结果ID
     */
    private String evaluationResultId;

    /**
     * 用户信息
     */
    private ComprehensiveEvaluationUserInfo userInfo;

    /**
     * 户型图参数
     */
    private WiFiTestFloorPlan floorPlanInfo;

    /**
     * 评估结果列表
     */
    private Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList;

    /**
     * 构造器
     */
    public ComprehensiveEvaluationResult() {
    }

    /**
     * 构造器
     *
     * @param jsonObject jsonObject
     */
    public ComprehensiveEvaluationResult(JSONObject jsonObject) {
        // A missing "id" gives 0 and a missing "evaluationResultId" gives "", not null.
        this.id = jsonObject.optLong("id");
        this.evaluationResultId = jsonObject.optString("evaluationResultId");

        // 解析用户信息
        ComprehensiveEvaluationUserInfo comprehensiveEvaluationUserInfo = new ComprehensiveEvaluationUserInfo();
        // userInfo is always non-null after this constructor, because an absent "userInfo" object
        // leaves a fresh, empty instance.
        if (jsonObject.optJSONObject("userInfo") != null) {
            comprehensiveEvaluationUserInfo.setUserId(jsonObject.optJSONObject("userInfo").optString("userId"));
            comprehensiveEvaluationUserInfo.setDeviceId(jsonObject.optJSONObject("userInfo").optString("deviceId"));
        }
        this.userInfo = comprehensiveEvaluationUserInfo;

        // 解析评估结果
        Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> map = new HashMap<>();
        // Only the DONE_BEFORE and DONE_AFTER keys are read, so the map holds at most two entries
        // and any other key is ignored. The map is never null, and floorPlanInfo, which
        // toJSONObject may write, is not read back here.
        JSONObject jsonEvaluationResultList = jsonObject.optJSONObject("evaluationResultList");
        if (jsonEvaluationResultList != null && jsonEvaluationResultList.has(WiFiTestGroup.DONE_BEFORE.name())) {
            JSONObject jsonObjectDoneBefore = jsonEvaluationResultList.optJSONObject(WiFiTestGroup.DONE_BEFORE.name());
            if (jsonObjectDoneBefore != null) {
                SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResultDoneBefore = new SingleFrequencyBandEvaluationResult(jsonObjectDoneBefore);
                map.put(WiFiTestGroup.DONE_BEFORE, singleFrequencyBandEvaluationResultDoneBefore);
            }
        }
        if (jsonEvaluationResultList != null && jsonEvaluationResultList.has(WiFiTestGroup.DONE_AFTER.name())) {
            JSONObject jsonObjectDoneAfter = jsonEvaluationResultList.optJSONObject(WiFiTestGroup.DONE_AFTER.name());
            if (jsonObjectDoneAfter != null) {
                SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResultDoneAfter = new SingleFrequencyBandEvaluationResult(jsonObjectDoneAfter);
                map.put(WiFiTestGroup.DONE_AFTER, singleFrequencyBandEvaluationResultDoneAfter);
            }
        }
        this.evaluationResultList = map;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * 设置id
     *
     * @param id 数据id
     */
    public void setId(Long id) {
        this.id = id;
    }

    public ComprehensiveEvaluationUserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    public void setUserInfo(ComprehensiveEvaluationUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public WiFiTestFloorPlan getFloorPlanInfo() {
        return this.floorPlanInfo;
    }

    /**
     * 设置户型图参数
     *
     * @param floorPlanInfo 户型图参数
     */
    public void setFloorPlanInfo(WiFiTestFloorPlan floorPlanInfo) {
        this.floorPlanInfo = floorPlanInfo;
    }

    public Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> getEvaluationResultList() {
        return this.evaluationResultList;
    }

    /**
     * 设置评估结果列表
     *
     * @param evaluationResultList 评估结果列表
     */
    public void setEvaluationResultList(Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList) {
        this.evaluationResultList = evaluationResultList;
    }

    /**
     * Merges a cloud reply into this object and returns this for chaining, and a null reply
     * changes nothing. User and device ids are copied only when userInfo is already set, so on an
     * object from the no-argument constructor they are dropped.
     */
    public ComprehensiveEvaluationResult cloudJson2Instance(final JSONObject jsonObject) {
        if (jsonObject == null) {
            return this;
        }
        try {
            this.evaluationResultId = jsonObject.optString("evaluation-result-id"); // 平台评估结果ID
            if (this.userInfo != null) {
                this.userInfo.setUserId(jsonObject.optString("user-id")); // 用户ID
                this.userInfo.setDeviceId(jsonObject.optString("device-id")); // 设备ID

            }
            // getJSONArray throws when "evaluation-group-lists" is missing or not an array. The
            // exception is caught below, and only the result id and user fields already set stay.
            JSONArray jsonArray = jsonObject.getJSONArray("evaluation-group-lists");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String id = jsonObject1.optString("id");
                    String evaluationScore = jsonObject1.optString("evaluation-score");
                    long testDate = jsonObject1.optLong("test-date");
                    SingleFrequencyBandEvaluationResult evaluationResult = new SingleFrequencyBandEvaluationResult();
                    // An empty id becomes 0. The score must parse as an int: a missing or
                    // non-numeric score throws NumberFormatException, which ends the loop and
                    // keeps any groups already put.
                    evaluationResult.setId(StringUtils.isEmpty(id) ? 0L : Long.parseLong(id));
                    evaluationResult.setEvaluationScore(Integer.parseInt(evaluationScore));
                    // The test date arrives in seconds, so a "test-date" of 60 becomes a Date
                    // 60,000 ms after the epoch.
                    evaluationResult.setTestDate(new Date(testDate * 1000L));
                    // The map is created only when needed, so parsed groups are added to any
                    // existing entries. Entries for the same group replace earlier ones, and
                    // entries whose group is neither name are parsed but discarded.
                    if (this.evaluationResultList == null) {
                        this.evaluationResultList = new HashMap<>();
                    }
                    if (jsonObject1.optString("group").equals("DONE_BEFORE")) {
                        this.evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, evaluationResult);
                    } else if (jsonArray.getJSONObject(i).optString("group").equals("DONE_AFTER")) {
                        this.evaluationResultList.put(WiFiTestGroup.DONE_AFTER, evaluationResult);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error("ComprehensiveEvaluationResult", "cloudJson2Instance JSONException" + e.getMessage());
        } catch (NumberFormatException e) {
            Logger.error("ComprehensiveEvaluationResult", "cloudJson2Instance NumberFormatException" + e.getMessage());
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEvaluationResultId() {
        return evaluationResultId;
    }

    /**
     * 设置平台评估结果ID
     *
     * @param evaluationResultId 平台评估结果ID
     */
    public void setEvaluationResultId(String evaluationResultId) {
        this.evaluationResultId = evaluationResultId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null id is written as 0, so both a null id and a real 0 read back as 0.
        out.writeLong(this.id == null ? 0L : this.id);
        out.writeValue(this.userInfo);
        out.writeMap(this.evaluationResultList);
    }

    /**
     * Builds {"evaluation-result": {...}} with hyphenated keys. userInfo and evaluationResultList
     * are dereferenced directly, so both must be set before the call. Each group's cloud object
     * gets a "group" field naming its key, which cloudJson2Instance uses to sort entries back into
     * the map.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject result = new JSONObject();
        // evaluation-result
        try {
            JSONObject jsonObjectOne = new JSONObject();
            jsonObjectOne.put("id", this.id); // 综合评估ID
            jsonObjectOne.put("user-id", this.userInfo.getUserId()); // 用户ID
            jsonObjectOne.put("device-id", this.userInfo.getDeviceId()); // 设备ID
            // The test user comes from the stored "account" preference, not from this object.
            jsonObjectOne.put("test-user", BaseSharedPreferences.getString("account")); // 测试人user
            // evaluation-group-lists
            JSONArray evaluationGroupLists = new JSONArray();
            // HashMap iteration order is not fixed, so the array order can vary; the "group"
            // field, not the position, identifies each entry.
            for (Map.Entry<WiFiTestGroup, SingleFrequencyBandEvaluationResult> entry : this.evaluationResultList.entrySet()) {
                JSONObject jsonObjectThree = entry.getValue().toCloudJSONObject();
                jsonObjectThree.put("group", entry.getKey().name());
                evaluationGroupLists.put(jsonObjectThree);
            }
            jsonObjectOne.put("evaluation-group-lists", evaluationGroupLists);
            result.put("evaluation-result", jsonObjectOne);
        } catch (JSONException e) {
            // The inner object is attached only at the end, so after a JSONException the returned
            // result is empty.
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }
        return result;
    }

    /**
     * Writes the camelCase form read by the JSON constructor, with each group under its name, e.g.
     * {"DONE_BEFORE": {...}}. Like the cloud form, it needs userInfo and evaluationResultList to
     * be non-null, and floorPlanInfo is written only when set.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("id", this.id);
            result.put("evaluationResultId", this.evaluationResultId);
            result.put("userInfo", this.userInfo.toJSONObject());

            if (this.floorPlanInfo != null) {
                result.put("floorPlanInfo", this.floorPlanInfo.toJSONObject());
            }
            JSONObject jsonObjectTwo = new JSONObject();
            for (Map.Entry<WiFiTestGroup, SingleFrequencyBandEvaluationResult> entry : this.evaluationResultList.entrySet()) {
                jsonObjectTwo.put(entry.getKey().name(), entry.getValue().toJSONObject());
            }
            result.put("evaluationResultList", jsonObjectTwo);
        } catch (JSONException e) {
            // A JSONException is logged and the keys already put remain in the returned object.
            Logger.error("SinglePointTestResult JSONException", e.getMessage());
        }
        return result;
    }
}
