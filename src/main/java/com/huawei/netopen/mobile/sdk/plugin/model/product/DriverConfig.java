/*
 * Describes a driver through a discover mode, an implementation class name, a detect class name
 * and free-form string properties. It moves across an Android Parcel or out to JSON. writeToParcel
 * and the Parcel constructor share one field order. getMetadata puts the three strings under their
 * own keys and nests the properties as a JSON object built by toJsonObject.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.model.IMetadata;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * driver config element
 *
 */
public class DriverConfig implements Parcelable, IMetadata {

    private static final String TAG = DriverConfig.class.getName();

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<DriverConfig> CREATOR = new Parcelable.Creator<DriverConfig>() {
        @Override
        public DriverConfig createFromParcel(Parcel source) {
            return new DriverConfig(source);
        }

        @Override
        public DriverConfig[] newArray(int size) {
            return new DriverConfig[size];
        }
    };

    private String discoveMode;

    private String implementClass;

    private String detectClass;

    /**
     * Starts as an empty map, so getMetadata has a map to walk on a new instance; setProperties
     * stores the given map by reference.
     */
    private Map<String, String> properties = new HashMap<>();

    /**
     * constructor
     */
    public DriverConfig() {
        super();
    }

    @SuppressWarnings("unchecked")
    private DriverConfig(Parcel source) {
        // The order matches writeToParcel: the three strings first, then the property map.
        discoveMode = source.readString();
        implementClass = source.readString();
        detectClass = source.readString();
        // writeMap writes each value with writeValue, and readHashMap reads them back with
        // readValue, which returns String values as strings.
        properties = source.readHashMap(Map.class.getClassLoader());
    }

    /**
     * Copies each entry into a flat JSON object, so the map {"port":"8080"} becomes
     * {"port":"8080"}. A JSONException stops the copy and is logged, and the entries put so far
     * are returned.
     */
    private static JSONObject toJsonObject(Map<String, String> map) {
        final JSONObject obj = new JSONObject();
        final Set<Map.Entry<String, String>> set = map.entrySet();
        try {
            for (final Map.Entry<String, String> entry : set) {
                obj.put(entry.getKey(), entry.getValue());
            }
        } catch (final JSONException e) {
            Logger.error(TAG, "getFromMap has json err", e);
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * get detectClass
     *
     * @return the detectClass
     */
    public String getDetectClass() {
        return detectClass;
    }

    /**
     * get discoveMode
     *
     * @return the discoveMode
     */
    public String getDiscoveMode() {
        return discoveMode;
    }

    /**
     * @return the implementClass
     */
    public String getImplementClass() {
        return implementClass;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        try {
            // org.json leaves a key out when its value is null. The properties go in as a nested
            // object, which is {} for an empty map.
            obj.put("discoveMode", discoveMode);
            obj.put("implementClass", implementClass);
            obj.put("detectClass", detectClass);
            obj.put("properties", toJsonObject(properties));
        } catch (final JSONException e) {
            Logger.error(TAG, "getMetadata has json err", e);
        }

        return obj;
    }

    /**
     * @return the properties
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * set Detect-Class
     *
     * @param detectClass the detectClass to set
     */
    public void setDetectClass(String detectClass) {
        this.detectClass = detectClass;
    }

    /**
     * set Discover-Mode
     *
     * @param discoveMode the discoveMode to set
     */
    public void setDiscoveMode(String discoveMode) {
        this.discoveMode = discoveMode;
    }

    /**
     * @param implementClass the implementClass to set
     */
    public void setImplementClass(String implementClass) {
        this.implementClass = implementClass;
    }

    /**
     * @param properties the properties to set
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, so adding a field means adding its write
        // and its read at the same position in both.
        dest.writeString(discoveMode);
        dest.writeString(implementClass);
        dest.writeString(detectClass);
        dest.writeMap(properties);
    }
}
