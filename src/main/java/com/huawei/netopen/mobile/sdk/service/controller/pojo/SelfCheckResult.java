package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自检结果
 *
 *
 */
public class SelfCheckResult implements Parcelable, IJSONObject {

    private static final String tag = SelfCheckResult.class.getSimpleName();

    public static final Creator<SelfCheckResult> CREATOR = new Creator<SelfCheckResult>() {
        @Override
        public SelfCheckResult createFromParcel(Parcel source) {
            return new SelfCheckResult(source);
        }

        @Override
        public SelfCheckResult[] newArray(int size) {
            return new SelfCheckResult[size];
        }
    };

    private String resultId;
    private boolean acknowledge;
    /**
     * 自检项列表
     */
    private List<SelfCheckItem> selfCheckItemList;
    /**
     * 自检时间
     */
    private Date dateTime;

    public SelfCheckResult() {
    }

    /**
     * Read order is resultId, acknowledge byte, time, then item list, mirroring writeToParcel.
     */
    protected SelfCheckResult(Parcel in) {
        this.resultId = in.readString();
        this.acknowledge = in.readByte() != 0;
        // A null dateTime is written as 0, so after a round trip it comes back as a Date at epoch
        // zero, never null.
        dateTime = new Date(in.readLong());
        this.selfCheckItemList = in.createTypedArrayList(SelfCheckItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for property <tt>dateTime</tt>.
     *
     * @return property value of dateTime
     */
    public Date getDateTime() {
        // Returns a copy so callers cannot change the stored time through the returned Date.
        if (dateTime == null) {
            return null;
        }
        return new Date(dateTime.getTime());
    }

    /**
     * Getter method for property <tt>resultId</tt>.
     *
     * @return property value of resultId
     */
    public String getResultId() {
        return resultId;
    }

    /**
     * Getter method for property <tt>selfCheckItemList</tt>.
     *
     * @return property value of selfCheckItemList
     */
    public List<SelfCheckItem> getSelfCheckItemList() {
        return selfCheckItemList;
    }

    /**
     * Getter method for property <tt>acknowledge</tt>.
     *
     * @return property value of acknowledge
     */
    public boolean isAcknowledge() {
        return acknowledge;
    }

    /**
     * Setter method for property <tt>acknowledge</tt>.
     *
     * @param acknowledge value to be assigned to property acknowledge
     */
    public void setAcknowledge(boolean acknowledge) {
        this.acknowledge = acknowledge;
    }

    /**
     * Setter method for property <tt>dateTime</tt>.
     *
     * @param dateTime value to be assigned to property dateTime
     */
    public void setDateTime(Date dateTime) {
        // A null argument is ignored, keeping the previous value, so dateTime cannot be cleared
        // through this setter.
        if (dateTime == null) {
            return;
        }
        // Stores a copy so later changes to the caller's Date do not leak in.
        this.dateTime = new Date(dateTime.getTime());
    }

    /**
     * Setter method for property <tt>resultId</tt>.
     *
     * @param resultId value to be assigned to property resultId
     */
    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    /**
     * Setter method for property <tt>selfCheckItemList</tt>.
     *
     * @param selfCheckItemList value to be assigned to property selfCheckItemList
     */
    public void setSelfCheckItemList(List<SelfCheckItem> selfCheckItemList) {
        this.selfCheckItemList = selfCheckItemList;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultId", this.resultId);
            jsonObject.put("acknowledge", this.acknowledge);
            // A missing time is sent as 0 rather than omitted, matching the parcel encoding.
            jsonObject.put("dateTime", this.dateTime == null ? 0L : this.dateTime.getTime());
            JSONArray jsonArray;
            // Null and empty lists both produce an empty array, so the key is always present.
            if (this.selfCheckItemList == null || this.selfCheckItemList.isEmpty()) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray();
                for (SelfCheckItem selfCheckItem : this.selfCheckItemList) {
                    // Items are serialized in list order; a null element would throw here.
                    jsonArray.put(selfCheckItem.toJSONObject());
                }
            }
            jsonObject.put("selfCheckItemList", jsonArray);
        } catch (JSONException e) {
            Logger.error(tag, String.valueOf(e));
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultId);
        dest.writeByte((byte) (this.acknowledge ? 1 : 0));
        // Null time maps to 0; see the constructor for what that reads back as.
        dest.writeLong(this.dateTime == null ? 0L : this.dateTime.getTime());
        dest.writeTypedList(this.selfCheckItemList);
    }
}
