/*
 * Bundles the inputs of a single-point Wi-Fi test: a test position, a group and a test setting. It
 * is passed through an Android Parcel or written to JSON. Instances start empty and are filled
 * through setters. writeToParcel and CREATOR use the same order: point, group, setting.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SinglePointTestParam implements Parcelable, IJSONObject {
  /**
   * Reads each field with readValue, so a field that was null when written comes back as null.
   */
  public static final Creator<SinglePointTestParam> CREATOR =
      new Creator<SinglePointTestParam>() {

        @SuppressWarnings("deprecation")
        @Override
        public SinglePointTestParam createFromParcel(Parcel in) {
          SinglePointTestParam singlePointTestParam = new SinglePointTestParam();
          singlePointTestParam.setSingleTestPoint(
              (SingleTestPosition) in.readValue(SingleTestPosition.class.getClassLoader()));
          singlePointTestParam.setGroup(
              (WiFiTestGroup) in.readValue(WiFiTestGroup.class.getClassLoader()));
          singlePointTestParam.setSinglePointTestSetting(
              (SinglePointTestSetting) in.readValue(SinglePointTestSetting.class.getClassLoader()));
          return singlePointTestParam;
        }

        @Override
        public SinglePointTestParam[] newArray(int size) {
          return new SinglePointTestParam[size];
        }
      };
  private SingleTestPosition singleTestPoint;
  private WiFiTestGroup group;
  private SinglePointTestSetting singlePointTestSetting;

  @Override
  public int describeContents() {
    return 0;
  }

  public WiFiTestGroup getGroup() {
    return this.group;
  }

  public SinglePointTestSetting getSinglePointTestSetting() {
    return this.singlePointTestSetting;
  }

  public SingleTestPosition getSingleTestPoint() {
    return this.singleTestPoint;
  }

  public void setGroup(WiFiTestGroup group) {
    this.group = group;
  }

  public void setSinglePointTestSetting(SinglePointTestSetting singlePointTestSetting) {
    this.singlePointTestSetting = singlePointTestSetting;
  }

  public void setSingleTestPoint(SingleTestPosition singleTestPoint) {
    this.singleTestPoint = singleTestPoint;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = new JSONObject();
    try {
      // A null point or null setting is simply left out of the JSON.
      if (null != singleTestPoint) {
        obj.put("singleTestPoint", singleTestPoint.toJSONObject());
      }
      // The group is put as the object itself rather than through a toJSONObject call; with a null
      // group, JSONObject.put removes the key, so it does not appear.
      obj.put("group", group);
      if (null != singlePointTestSetting) {
        obj.put("singlePointTestSetting", singlePointTestSetting.toJSONObject());
      }
    } catch (JSONException e) {
      // The error is logged and the partly built object is returned.
      Logger.error("SinglePointTestParam", "toJSONObject JSONException");
    }
    return obj;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each writeValue call allows null; the order must match CREATOR.
    dest.writeValue(this.singleTestPoint);
    dest.writeValue(this.group);
    dest.writeValue(this.singlePointTestSetting);
  }
}
