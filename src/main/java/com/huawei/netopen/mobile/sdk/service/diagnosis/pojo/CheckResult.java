/*
 * Carries the outcome of one check item (id, status, score, failure reason and a list of
 * optimization details) and converts it between three forms. The JSON constructor reads it from a
 * JSON object, toJSONObject writes it back to one, and CREATOR with writeToParcel move it through
 * an Android Parcel. The details are CheckResultDetail objects, which parse, write and parcel
 * themselves, so this class only loops over them. Both parcel methods depend on one fixed field
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义返回结果CheckResult 的实体类
 */
public class CheckResult implements Parcelable, IJSONObject {
    public static final Parcelable.Creator<CheckResult> CREATOR = new Parcelable.Creator<CheckResult>() {
        @Override
        public CheckResult createFromParcel(Parcel in) {
            // Reads fields in exactly the order writeToParcel writes them: id, status, score,
            // reason, then the detail list. The class loaders let readValue and readArrayList
            // rebuild the enum and the Parcelable details.
            CheckResult checkResult = new CheckResult();
            checkResult.setCheckItemId(in.readString());
            checkResult.setCheckStatus((CheckStatus) in.readValue(CheckStatus.class.getClassLoader()));
            checkResult.setScore(in.readInt());
            checkResult.setFailReason(in.readString());
            checkResult.setCheckResultDetailList(in.readArrayList(CheckResultDetail.class.getClassLoader()));
            return checkResult;
        }

        @Override
        public CheckResult[] newArray(int size) {
            return new CheckResult[size];
        }
    };

    /**
     * 检测项ID
     */
    private String checkItemId;

    /**
     * 检测状态 NOTSTARTED-未开始 CHECKING-检测中 SUCCESS-通过 FAILED-未通过
     */
    private CheckStatus checkStatus;

    /**
     * 优化建议详情列表
     */
    private List<CheckResultDetail> checkResultDetailList;

    /**
     * 分值
     */
    private int score;

    /**
     * 失败原因
     */
    private String failReason;

    /**
     * 定义构造器
     */
    public CheckResult() {
    }

    /**
     * 定义构造器
     *
     * @param jsonObject jsonObject
     */
    public CheckResult(JSONObject jsonObject) {
        // Absent keys give "" for checkItemId and failReason and 0 for score, never null.
        this.checkItemId = jsonObject.optString("checkItemId");

        // Only the four exact, case-sensitive names map to a status, and any other value or a
        // missing key leaves checkStatus null. For example, "success" in lower case gives null.
        if (jsonObject.optString("checkStatus").equals("NOTSTARTED")) {
            this.checkStatus = CheckStatus.NOTSTARTED;
        } else if (jsonObject.optString("checkStatus").equals("CHECKING")) {
            this.checkStatus = CheckStatus.CHECKING;
        } else if (jsonObject.optString("checkStatus").equals("SUCCESS")) {
            this.checkStatus = CheckStatus.SUCCESS;
        } else if (jsonObject.optString("checkStatus").equals("FAILED")) {
            this.checkStatus = CheckStatus.FAILED;
        }

        this.score = jsonObject.optInt("score");
        this.failReason = jsonObject.optString("failReason");

        // CheckResultDetail数组解析校验
        JSONArray jsonArray = jsonObject.optJSONArray("checkResultDetailList");
        // The list is always non-null after this constructor and is empty when the array is
        // absent. Entries that are not JSON objects are skipped, so an array holding one object
        // and the number 5 yields one detail.
        List<CheckResultDetail> checkResultDetailList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.optJSONObject(i) != null) {
                    CheckResultDetail checkResultDetail = new CheckResultDetail(jsonArray.optJSONObject(i));
                    checkResultDetailList.add(checkResultDetail);
                }
            }
        }
        this.checkResultDetailList = checkResultDetailList;
    }

    public String getCheckItemId() {
        return this.checkItemId;
    }

    /**
     * 设置checkItemId
     *
     * @param checkItemId checkItemId
     */
    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    public CheckStatus getCheckStatus() {
        return this.checkStatus;
    }

    /**
     * 设置checkStatus
     *
     * @param checkStatus checkStatus
     */
    public void setCheckStatus(CheckStatus checkStatus) {
        this.checkStatus = checkStatus;
    }

    public List<CheckResultDetail> getCheckResultDetailList() {
        return this.checkResultDetailList;
    }

    /**
     * 设置checkResultDetailList
     *
     * @param checkResultDetailList checkResultDetailList
     */
    public void setCheckResultDetailList(List<CheckResultDetail> checkResultDetailList) {
        this.checkResultDetailList = checkResultDetailList;
    }

    public int getScore() {
        return this.score;
    }

    /**
     * 设置score
     *
     * @param score score
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getFailReason() {
        return this.failReason;
    }

    /**
     * 设置failReason
     *
     * @param failReason failReason
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match createFromParcel. The status goes through writeValue, so a null
        // status is carried as well.
        out.writeString(this.checkItemId);
        out.writeValue(this.checkStatus);
        out.writeInt(this.score);
        out.writeString(this.failReason);
        out.writeList(this.checkResultDetailList);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is logged without its cause, and the keys put before it stay in the
        // returned object.
        try {
            jsonObject.put("checkItemId", this.checkItemId);
            jsonObject.put("checkStatus", this.checkStatus);
            jsonObject.put("score", this.score);
            jsonObject.put("failReason", this.failReason);
            // A null list produces an empty array and null entries are skipped, so
            // "checkResultDetailList" is always written as an array.
            JSONArray jsonArray = new JSONArray();
            if (this.checkResultDetailList != null) {
                for (CheckResultDetail checkResultDetail : this.checkResultDetailList) {
                    // List中CheckResultDetail存在非法对象校验
                    if (checkResultDetail != null) {
                        jsonArray.put(checkResultDetail.toJSONObject());
                    }
                }
            }
            jsonObject.put("checkResultDetailList", jsonArray);
        } catch (JSONException e) {
            Logger.error("CheckResult", "toJSONObject JSONException");
        }
        return jsonObject;
    }
}
