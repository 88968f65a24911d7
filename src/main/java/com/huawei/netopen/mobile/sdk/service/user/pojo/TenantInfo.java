/*
 * Holds a tenant's name, description and custom attribute as strings, and converts them to and
 * from both JSON and an Android Parcel. The JSON constructor and toJSONObject use the keys name,
 * desc and customAttribute; writeToParcel and CREATOR move the same three fields in that order.
 * JSON errors are logged, not thrown, so callers always get an object back, possibly with fields
 * left null.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租户信息的pojo类
 * 
 */
public class TenantInfo implements Parcelable {
    
    private static final String TAG = TenantInfo.class.getName();
    
    public static final Creator<TenantInfo> CREATOR = new Creator<TenantInfo>() {
        @Override
        public TenantInfo createFromParcel(final Parcel parcel) {
            TenantInfo item = new TenantInfo();
            item.setName(parcel.readString());
            item.setDesc(parcel.readString());
            item.setCustomAttribute(parcel.readString());
            return item;
        }
        
        @Override
        public TenantInfo[] newArray(final int arg0) {
            return new TenantInfo[arg0];
        }
    };
    
    private String name;
    
    private String desc;
    
    private String customAttribute;
    
    public TenantInfo() {
    }
    
    public TenantInfo(JSONObject json) {
        try {
            // getString throws when a key is missing, and the catch then skips the remaining keys:
            // with desc absent, name is set but desc and customAttribute stay null.
            setName(json.getString("name"));
            setDesc(json.getString("desc"));
            setCustomAttribute(json.getString("customAttribute"));
        } catch (JSONException jSONException) {
            Logger.error(TAG, "transfer TenantInfo to JsonString error");
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getCustomAttribute() {
        return customAttribute;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public String getName() {
        return name;
    }
    
    public void setCustomAttribute(String customAttribute) {
        this.customAttribute = customAttribute;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * 转为JSONObject
     */
    public JSONObject toJSONObject() {
        JSONObject tennantInfo = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset fields are left out
            // of the object rather than written as null.
            tennantInfo.put("name", this.name);
            tennantInfo.put("desc", this.desc);
            tennantInfo.put("customAttribute", this.customAttribute);
        } catch (JSONException jSONException) {
            Logger.error(TAG, "transfer TenantInfo to JsonObject error");
        }
        return tennantInfo;
    }
    
    @Override
    public String toString() {
        // Unset fields print as the text null inside the quotes, for example name='null'.
        return "TenantInfo{" + "name='" + name + '\'' + ", desc='" + desc + '\'' + ", customAttribute='"
                + customAttribute + '\'' + '}';
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(name);
        parcel.writeString(desc);
        parcel.writeString(customAttribute);
    }
    
}
