/*
 * Wraps one integer transaction id for a Wi-Fi estimate and exposes it both as a one-key JSON
 * object and as a parcel of exactly one int; an unset id is 0.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiEstimateTransaction  implements Parcelable,IJSONObject {

	private int txId;

	public int getTxId() {
		return txId;
	}

	public void setTxId(int txId) {
		this.txId = txId;
	}

	public static final Parcelable.Creator<WifiEstimateTransaction> CREATOR = new Parcelable.Creator<WifiEstimateTransaction>() {
		@Override
		public WifiEstimateTransaction createFromParcel(Parcel source) {
			WifiEstimateTransaction wifiEstimateTransaction = new WifiEstimateTransaction();
			// Reads the single int written by writeToParcel; any new field must be written and
			// read at the same position on both sides.
			wifiEstimateTransaction.setTxId(source.readInt());
			return wifiEstimateTransaction;
		}

		@Override
		public WifiEstimateTransaction[] newArray(int size) {
			return new WifiEstimateTransaction[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// On a JSONException the error is logged and the object is returned as built so far;
			// for txId 7 the result is {"txId":7}.
			jsonObject.put("txId",txId);
		} catch (JSONException e) {
			Logger.error("WifiEstimateTransaction", "toJSONObject error");
		}
		return jsonObject;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.txId);
	}
}
