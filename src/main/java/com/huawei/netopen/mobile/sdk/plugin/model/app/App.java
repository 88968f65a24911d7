package com.huawei.netopen.mobile.sdk.plugin.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.model.IMetadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App
 *
 */
public class App implements Parcelable, IMetadata {

    private static final String TAG = App.class.getName();

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<App> CREATOR = new Parcelable.Creator<App>() {
        @Override
        public App createFromParcel(Parcel source) {
            return new App(source);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    private String name;

    private String title;

    private String icon;

    private String entry;

    private String extendsPoint;

    private List<String> featureExps;

    /**
     * Starts as an empty map; setManifestInfo may replace it with null.
     */
    private Map<String, String> manifestInfo = new HashMap<>();

    private String resourcePath;

    /**
     * Instantiates a new App.
     */
    public App() {
        super();
    }

    private App(Parcel source) {
        // Only the five string fields cross a parcel. featureExps, manifestInfo and resourcePath
        // are not written, so an unparcelled App has a null featureExps, an empty manifestInfo and
        // a null resourcePath.
        name = source.readString();
        title = source.readString();
        icon = source.readString();
        entry = source.readString();
        extendsPoint = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets entry.
     *
     * @return the entry
     */
    public String getEntry() {
        return entry;
    }

    /**
     * Gets extends point.
     *
     * @return the extends point
     */
    public String getExtendsPoint() {
        return extendsPoint;
    }

    /**
     * Gets feature exps.
     *
     * @return the feature exps
     */
    public List<String> getFeatureExps() {
        return featureExps;
    }

    /**
     * Gets icon.
     *
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Gets manifest info.
     *
     * @return the manifest info
     */
    public Map<String, String> getManifestInfo() {
        return manifestInfo;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        try {
            // Only the five string fields go into the metadata. A null value removes the key
            // instead of storing it, so null fields are simply absent.
            obj.put("name", this.name);
            obj.put("title", this.title);
            obj.put("entry", this.entry);
            obj.put("icon", this.icon);
            obj.put("extendsPoint", this.extendsPoint);
        } catch (final JSONException e) {
            Logger.error(TAG, "getMetadata has json err", e);
        }

        return obj;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets resource path.
     *
     * @return the resource path
     */
    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets entry.
     *
     * @param entry the entry
     */
    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * Sets extends point.
     *
     * @param extendsPoint the extends point
     */
    public void setExtendsPoint(String extendsPoint) {
        this.extendsPoint = extendsPoint;
    }

    /**
     * Sets feature exps.
     *
     * @param featureExps the feature exps
     */
    public void setFeatureExps(List<String> featureExps) {
        this.featureExps = featureExps;
    }

    /**
     * Sets icon.
     *
     * @param icon the icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Sets manifest info.
     *
     * @param manifestInfo the manifest info
     */
    public void setManifestInfo(Map<String, String> manifestInfo) {
        this.manifestInfo = manifestInfo;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets resource path.
     *
     * @param resourcePath the resource path
     */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: name, title, icon, entry, extendsPoint.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(entry);
        dest.writeString(extendsPoint);
    }
}
