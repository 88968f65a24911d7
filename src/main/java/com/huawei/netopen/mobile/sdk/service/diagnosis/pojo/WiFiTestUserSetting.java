/*
 * Holds one user id for a Wi-Fi test and serialises it either as a JSON object with a "userId" key
 * or as a single parcel value, which the CREATOR reads back into a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiTestUserSetting implements Parcelable,IJSONObject{

	private String userId;

	@Override
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// For a null userId, org.json's put drops the key, so the result is {} rather than an
			// object with a null entry.
			jsonObject.put("userId", this.userId);
		} catch (JSONException e) {
			Logger.error("WiFiTestUserSetting", "toJSONObject JSONException");
		}
		return jsonObject;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Save the object to a parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.userId);
	}

	public static final Parcelable.Creator<WiFiTestUserSetting> CREATOR = new Parcelable.Creator<WiFiTestUserSetting>() {
		@Override
		public WiFiTestUserSetting createFromParcel(Parcel source) {
			WiFiTestUserSetting setting = new WiFiTestUserSetting();
			// readValue pairs with writeValue, which tags the type, so a null id comes back as
			// null.
			setting.userId = (String) source.readValue(String.class.getClassLoader());
			return setting;
		}

		@Override
		public WiFiTestUserSetting[] newArray(int size) {
			return new WiFiTestUserSetting[size];
		}
	};

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
