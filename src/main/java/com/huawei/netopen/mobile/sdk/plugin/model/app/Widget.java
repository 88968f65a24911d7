package com.huawei.netopen.mobile.sdk.plugin.model.app;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.model.IMetadata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Widget.
 *
 */
public class Widget implements IMetadata {

    private static final String TAG = Widget.class.getName();

    private String name;

    private String title;

    private String entry;

    /**
     * Gets entry.
     *
     * @return the entry
     */
    public String getEntry() {
        return entry;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        try {
            // Null fields are left out because JSONObject.put with a null value removes the key.
            // Errors are logged and the object is still returned.
            obj.put("name", this.name);
            obj.put("title", this.title);
            obj.put("entry", this.entry);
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
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
