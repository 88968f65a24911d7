/*
 * Holds the score of one test item: the maximum possible points, the points scored and a text
 * appraisal. One JSON shape with keys total, score and appraise serves both local and cloud
 * output, and the JSONObject constructor reads it back. The three fields cross a Parcel in that
 * same order.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class TestItemResult implements Parcelable, ICloudJSONObject, IJSONObject {
    /** CREATOR */
    public static final Creator<TestItemResult> CREATOR = new Creator<TestItemResult>() {
        
        @Override
        public TestItemResult createFromParcel(Parcel source) {
            // Reads total, score and appraise in the order writeToParcel writes them.
            TestItemResult res = new TestItemResult();
            res.setTotal(source.readInt());
            res.setScore(source.readInt());
            res.setAppraise(source.readString());

            return res;
        }
        
        @Override
        public TestItemResult[] newArray(int size) {
            return new TestItemResult[size];
        }
    };
    
    /** 测试最大可能分数 */
    private int total;
    
    /** 实际测试项得分 */
    private int score;
    
    /** 项评价 */
    private String appraise;
    
    public TestItemResult() {
        
    }
    
    public TestItemResult(JSONObject obj) {
        // Missing numbers become 0 and a missing appraise becomes an empty string, so this
        // constructor never leaves appraise null.
        total = obj.optInt("total");
        score = obj.optInt("score");
        appraise = obj.optString("appraise");
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * 获取appraise
     * 
     * @return appraise
     */
    public String getAppraise() {
        return appraise;
    }
    
    /**
     * 获取score
     * 
     * @return score
     */
    public int getScore() {
        return score;
    }
    
    /**
     * 获取total
     * 
     * @return total
     */
    public int getTotal() {
        return total;
    }
    
    /**
     * 设置appraise
     * 
     * @param appraise appraise
     */
    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }
    
    /**
     * 设置score
     * 
     * @param score score
     */
    public void setScore(int score) {
        this.score = score;
    }
    
    /**
     * 设置total
     * 
     * @param total total
     */
    public void setTotal(int total) {
        this.total = total;
    }
    
    @Override
    public JSONObject toCloudJSONObject() {
        // The cloud and local forms are identical; SinglePointTestResult adds "name" and
        // "parameter" on top of this object for the cloud.
        return toJSONObject();
    }
    
    @Override
    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("total", total);
            obj.put("score", score);
            // A null appraise removes the key instead of writing JSON null.
            obj.put("appraise", appraise);
        } catch (JSONException e) {
            Logger.error("TestItemResult", "toJSONObject JSONException");
        }
        return obj;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(score);
        dest.writeString(appraise);
    }
}
