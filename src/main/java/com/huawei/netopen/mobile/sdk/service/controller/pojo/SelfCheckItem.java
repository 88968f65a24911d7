package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自检项结果
 *
 *
 */
public class SelfCheckItem implements Parcelable, IJSONObject {

    private static final String tag = SelfCheckItem.class.getSimpleName();

    /**
     * Recreates items from a parcel; must read the three strings in the same order writeToParcel
     * writes them.
     */
    public static final Creator<SelfCheckItem> CREATOR = new Creator<SelfCheckItem>() {
        @Override
        public SelfCheckItem createFromParcel(Parcel source) {
            return new SelfCheckItem(source);
        }

        @Override
        public SelfCheckItem[] newArray(int size) {
            return new SelfCheckItem[size];
        }
    };

    private String checkItemId;
    private String optimizedItemId;
    private String descriptionId;

    public SelfCheckItem() {
    }

    /**
     * Order is checkItemId, optimizedItemId, descriptionId; any change here needs the same change
     * in writeToParcel.
     */
    protected SelfCheckItem(Parcel in) {
        this.checkItemId = in.readString();
        this.optimizedItemId = in.readString();
        this.descriptionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for property <tt>checkItemId</tt>.
     *
     * @return property value of checkItemId
     */
    public String getCheckItemId() {
        return checkItemId;
    }

    /**
     * Getter method for property <tt>descriptionId</tt>.
     *
     * @return property value of descriptionId
     */
    public String getDescriptionId() {
        return descriptionId;
    }

    /**
     * Getter method for property <tt>optimizedItemId</tt>.
     *
     * @return property value of optimizedItemId
     */
    public String getOptimizedItemId() {
        return optimizedItemId;
    }

    /**
     * Setter method for property <tt>checkItemId</tt>.
     *
     * @param checkItemId value to be assigned to property checkItemId
     */
    public void setCheckItemId(String checkItemId) {
        this.checkItemId = checkItemId;
    }

    /**
     * Setter method for property <tt>descriptionId</tt>.
     *
     * @param descriptionId value to be assigned to property descriptionId
     */
    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    /**
     * Setter method for property <tt>optimizedItemId</tt>.
     *
     * @param optimizedItemId value to be assigned to property optimizedItemId
     */
    public void setOptimizedItemId(String optimizedItemId) {
        this.optimizedItemId = optimizedItemId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key, so null ids are absent from the output
        // rather than written as null.
        try {
            jsonObject.put("checkItemId", checkItemId);
            jsonObject.put("optimizedItemId", optimizedItemId);
            jsonObject.put("descriptionId", descriptionId);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned, not null.
            Logger.error(tag, String.valueOf(e));
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the parcel constructor.
        dest.writeString(this.checkItemId);
        dest.writeString(this.optimizedItemId);
        dest.writeString(this.descriptionId);
    }
}
