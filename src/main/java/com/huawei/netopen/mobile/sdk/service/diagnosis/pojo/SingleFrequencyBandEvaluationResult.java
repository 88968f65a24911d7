/*
 * Holds the evaluation of one frequency band from a Wi-Fi test: a score, per-point test results,
 * poor-signal positions, suggestions, a test date and per-item results keyed by name. An instance
 * is filled either from a JSON object with camelCase keys or through setters, then written out in
 * one of three ways. toJSONObject uses the same camelCase keys, toCloudJSONObject uses hyphenated
 * keys and gives the date in epoch seconds, and writeToParcel writes an Android Parcel. The parcel
 * carries no field names, so writeToParcel and CREATOR must keep one field order. Both JSON
 * writers iterate the three lists directly, so those lists must be non-null: the JSON constructor
 * sets them to empty lists, while the no-argument constructor leaves them null until they are set.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleFrequencyBandEvaluationResult implements Parcelable, ICloudJSONObject, IJSONObject {
  /**
   * Rebuilds an instance by reading values in exactly the order writeToParcel writes them;
   * changing either order alone shifts every later field onto the wrong setter.
   */
  public static final Creator<SingleFrequencyBandEvaluationResult> CREATOR =
      new Creator<SingleFrequencyBandEvaluationResult>() {
        @SuppressWarnings("deprecation")
        @Override
        public SingleFrequencyBandEvaluationResult createFromParcel(Parcel in) {
          SingleFrequencyBandEvaluationResult singleFrequencyBand = new SingleFrequencyBandEvaluationResult();
          singleFrequencyBand.setId(in.readLong());
          singleFrequencyBand.setEvaluationScore(in.readInt());
          singleFrequencyBand.setSinglePointTestResultList(in.readArrayList(SinglePointTestResult.class.getClassLoader()));
          singleFrequencyBand.setContractedBandwidth(in.readInt());
          singleFrequencyBand.setQualifiedRate(in.readDouble());
          singleFrequencyBand.setPoorSignalPointList(in.readArrayList(SingleTestPosition.class.getClassLoader()));
          singleFrequencyBand.setRecommendedChannel(in.readInt());
          singleFrequencyBand.setSuggestionList(in.readArrayList(WiFiTestSuggestion.class.getClassLoader()));
          // readValue gives back null when a null date was written, and setTestDate ignores null,
          // so testDate then stays null.
          singleFrequencyBand.setTestDate((Date) in.readValue(Date.class.getClassLoader()));
          // The map was written with writeValue, so it comes back as a HashMap; the cast is
          // unchecked.
          singleFrequencyBand.setTestItemResult((HashMap<String, TestItemResult>) in.readValue(HashMap.class.getClassLoader()));
          return singleFrequencyBand;
        }

        @Override
        public SingleFrequencyBandEvaluationResult[] newArray(int size) {
          return new SingleFrequencyBandEvaluationResult[size];
        }
      };
  /**
   * Boxed, but the JSON constructor always sets it, using 0 when the key is missing.
   */
  private Long id;
  private int evaluationScore;
  private List<SinglePointTestResult> singlePointTestResultList;
  private int contractedBandwidth;
  private double qualifiedRate;
  private List<SingleTestPosition> poorSignalPointList;
  private int recommendedChannel;
  private Date testDate;
  private List<WiFiTestSuggestion> suggestionList;
  /**
   * Keys are the item names taken from the JSON object's keys; the cloud form moves each key into
   * a "name" field instead.
   */
  private Map<String, TestItemResult> testItemResult;

  /**
   * 构造方法.
   */
  public SingleFrequencyBandEvaluationResult() {
    super();
  }

  /**
   * 构造方法.
   *
   * @param obj JSON 对象
   */
  public SingleFrequencyBandEvaluationResult(JSONObject obj) {
    Logger.info("SingleFrequencyBandEvaluationResult", "obj=" + obj.toString());
    // The opt* getters return defaults for missing keys (0, 0.0) instead of
    // throwing. An absent field is therefore indistinguishable from a zero value.
    this.id = obj.optLong("id");
    this.evaluationScore = obj.optInt("evaluationScore");
    // Each list starts empty, so a missing or non-array key yields an empty list, not null;
    // elements that are not JSON objects are skipped, so [{...}, 5, {...}] gives two results.
    this.singlePointTestResultList = new ArrayList<>();
    JSONArray singlePointTestResults = obj.optJSONArray("singlePointTestResultList");
    if (null != singlePointTestResults) {
      int length = singlePointTestResults.length();
      for (int i = 0; i < length; i++) {
        JSONObject o = singlePointTestResults.optJSONObject(i);
        if (null != o) {
          SinglePointTestResult s = new SinglePointTestResult(o);
          this.singlePointTestResultList.add(s);
        }
      }
    }
    this.contractedBandwidth = obj.optInt("contractedBandwidth");
    this.qualifiedRate = obj.optDouble("qualifiedRate", 0.0);
    this.poorSignalPointList = new ArrayList<>();
    JSONArray poorSignalPoints = obj.optJSONArray("poorSignalPointList");
    if (null != poorSignalPoints) {
      int length = poorSignalPoints.length();
      for (int i = 0; i < length; i++) {
        JSONObject o = poorSignalPoints.optJSONObject(i);
        if (null != o) {
          SingleTestPosition s = new SingleTestPosition(o);
          this.poorSignalPointList.add(s);
        }
      }
    }
    this.recommendedChannel = obj.optInt("recommendedChannel");
    // Util.getTime parses the string form here, and toJSONObject uses the same helper to turn the
    // date back into a string.
    this.testDate = Util.getTime(obj.optString("testDate"));

    // Only keys whose value is a JSON object are kept; a key mapped to a number or a string is
    // dropped.
    Map<String, TestItemResult> tItemResults = new HashMap<>();
    JSONObject tItems = obj.optJSONObject("testItemResult");
    if (null != tItems) {
      Iterator<String> items = tItems.keys();
      while (items.hasNext()) {
        String key = String.valueOf(items.next());
        JSONObject jsonObject = tItems.optJSONObject(key);
        if (null != jsonObject) {
          tItemResults.put(key, new TestItemResult(jsonObject));
        }
      }
    }
    this.testItemResult = tItemResults;

    List<WiFiTestSuggestion> suggestions = new ArrayList<>();
    JSONArray ss = obj.optJSONArray("suggestionList");
    if (null != ss) {
      int length = ss.length();
      for (int i = 0; i < length; i++) {
        JSONObject o = ss.optJSONObject(i);
        if (null != o) {
          // Suggestions are built field by field from two keys; a missing suggestionCode becomes
          // 0.
          WiFiTestSuggestion wiFiTestSuggestion = new WiFiTestSuggestion();
          wiFiTestSuggestion.setSuggestionCode(o.optInt("suggestionCode"));
          wiFiTestSuggestion.setSuggestionHTML(o.optString("suggestionHTML"));
          suggestions.add(wiFiTestSuggestion);
        }
      }
    }
    this.suggestionList = suggestions;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getContractedBandwidth() {
    return this.contractedBandwidth;
  }

  public int getEvaluationScore() {
    return this.evaluationScore;
  }

  public Long getId() {
    return this.id;
  }

  public List<SingleTestPosition> getPoorSignalPointList() {
    return this.poorSignalPointList;
  }

  public double getQualifiedRate() {
    return this.qualifiedRate;
  }

  public int getRecommendedChannel() {
    return this.recommendedChannel;
  }

  public List<SinglePointTestResult> getSinglePointTestResultList() {
    return this.singlePointTestResultList;
  }

  public List<WiFiTestSuggestion> getSuggestionList() {
    return this.suggestionList;
  }

  public Date getTestDate() {
    // Returns a copy, so a caller changing the returned Date leaves the stored one unchanged.
    if (testDate == null) {
      return null;
    } else {
      return (Date) this.testDate.clone();
    }
  }

  public Map<String, TestItemResult> getTestItemResult() {
    return testItemResult;
  }

  public void setContractedBandwidth(int contractedBandwidth) {
    this.contractedBandwidth = contractedBandwidth;
  }

  public void setEvaluationScore(int evaluationScore) {
    this.evaluationScore = evaluationScore;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setPoorSignalPointList(List<SingleTestPosition> poorSignalPointList) {
    this.poorSignalPointList = poorSignalPointList;
  }

  public void setQualifiedRate(double qualifiedRate) {
    this.qualifiedRate = qualifiedRate;
  }

  public void setRecommendedChannel(int recommendedChannel) {
    this.recommendedChannel = recommendedChannel;
  }

  public void setSinglePointTestResultList(List<SinglePointTestResult> singlePointTestResultList) {
    this.singlePointTestResultList = singlePointTestResultList;
  }

  public void setSuggestionList(List<WiFiTestSuggestion> suggestionList) {
    this.suggestionList = suggestionList;
  }

  /**
   * Stores a copy; a null argument is ignored, so this setter cannot clear a date once it is set.
   */
  public void setTestDate(Date testDate) {
    if (testDate != null) {
      this.testDate = (Date) testDate.clone();
    }
  }

  public void setTestItemResult(Map<String, TestItemResult> testItemResult) {
    this.testItemResult = testItemResult;
  }

  /*
     * (non-Javadoc)
     *@see com.huawei.netopen.mobile.sdk.ICloudJSONObject#toCloudJSONObject()
     *@return JSONObject
     */
  @Override
  public JSONObject toCloudJSONObject() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("id", id);
      obj.put("evaluation-score", evaluationScore);
      JSONArray singlePointTestResults = new JSONArray();
      // Iterates the list directly, so the list must be non-null by now; the same holds for the
      // poor-signal and suggestion lists below.
      for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
        singlePointTestResults.put(singlePointTestResult.toCloudJSONObject());
      }
      obj.put("single-point-test-results", singlePointTestResults);
      obj.put("contracted-band-width", contractedBandwidth);
      obj.put("qualified-rate", qualifiedRate);
      JSONArray poorSignalPoints = new JSONArray();
      for (SingleTestPosition pointList : poorSignalPointList) {
        poorSignalPoints.put(pointList.toCloudJSONObject());
      }
      obj.put("poor-signal-points", poorSignalPoints);
      obj.put("recommended-channel", recommendedChannel);
      JSONArray suggestions = new JSONArray();
      for (WiFiTestSuggestion wiFiTestSuggestion : suggestionList) {
        suggestions.put(wiFiTestSuggestion.toCloudJSONObject());
      }
      obj.put("suggestion-list", suggestions);
      // The map becomes an array; each non-null value's cloud object gains a "name" field holding
      // its key, so {"k1": r} gives [{..., "name": "k1"}]. The order follows the map's iteration
      // order.
      JSONArray testItemResults = new JSONArray();
      if (testItemResult != null) {
        for (Map.Entry<String, TestItemResult> entry : testItemResult.entrySet()) {
          if (entry.getValue() != null) {
            JSONObject tItem = entry.getValue().toCloudJSONObject();
            tItem.put("name", entry.getKey());
            testItemResults.put(tItem);
          }
        }
      }
      obj.put("test-item-results", testItemResults);

      // The date is sent as whole seconds since the epoch, for example 1500000000999 ms becomes
      // 1500000000. A null testDate is left out.
      if (testDate != null) {
        obj.put("test-date", testDate.getTime() / 1000L);
      }
    } catch (JSONException e) {
      Logger.error("SingleFrequencyBandEvaluationResult", "JSONException");
    }
    return obj;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("id", id);
      obj.put("evaluationScore", evaluationScore);
      JSONArray singlePointTestResultLists = new JSONArray();
      for (SinglePointTestResult singlePointTestResult : singlePointTestResultList) {
        singlePointTestResultLists.put(singlePointTestResult.toJSONObject());
      }
      obj.put("singlePointTestResultList", singlePointTestResultLists);
      obj.put("contractedBandwidth", contractedBandwidth);
      obj.put("qualifiedRate", qualifiedRate);
      JSONArray poorSignalPointLists = new JSONArray();
      for (SingleTestPosition poorSignalPoint : poorSignalPointList) {
        poorSignalPointLists.put(poorSignalPoint.toJSONObject());
      }
      obj.put("poorSignalPointList", poorSignalPointLists);
      obj.put("recommendedChannel", recommendedChannel);
      JSONArray suggestionLists = new JSONArray();
      for (WiFiTestSuggestion wiFiTestSuggestion : suggestionList) {
        suggestionLists.put(wiFiTestSuggestion.toJSONObject());
      }
      obj.put("suggestionList", suggestionLists);
      // Unlike the cloud form, the map stays a JSON object keyed by item name, the shape the JSON
      // constructor reads.
      JSONObject testItemResultJson = new JSONObject();
      if (testItemResult != null) {
        for (Map.Entry<String, TestItemResult> tItem : testItemResult.entrySet()) {
          if (tItem.getValue() != null) {
            testItemResultJson.put(tItem.getKey(), tItem.getValue().toJSONObject());
          }
        }
      }
      obj.put("testItemResult", testItemResultJson);
      obj.put("testDate", Util.getTime(this.testDate));
    } catch (JSONException e) {
      Logger.error("SingleFrequencyBandEvaluationResult", "JSONException");
    }
    return obj;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeLong unboxes id, so id must be non-null here; the order below must match CREATOR.
    dest.writeLong(this.id);
    dest.writeInt(this.evaluationScore);
    dest.writeList(this.singlePointTestResultList);
    dest.writeInt(this.contractedBandwidth);
    dest.writeDouble(this.qualifiedRate);
    dest.writeList(this.poorSignalPointList);
    dest.writeInt(this.recommendedChannel);
    dest.writeList(this.suggestionList);
    // writeValue accepts null, so the date and the map may be absent.
    dest.writeValue(this.testDate);
    dest.writeValue(this.testItemResult);
  }
}
