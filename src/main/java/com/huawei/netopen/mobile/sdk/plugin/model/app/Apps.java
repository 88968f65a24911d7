package com.huawei.netopen.mobile.sdk.plugin.model.app;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.plugin.model.IMetadata;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Apps.
 */
public class Apps implements IMetadata {

    private static final String TAG = Apps.class.getName();

    private List<App> appList;

    private String resource;

    private List<CardWidgest> widgets;

    /**
     * Gets app list.
     *
     * @return the app list
     */
    public List<App> getAppList() {
        return appList;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        try {
            obj.put("resource", this.resource);
            // The lists are wrapped as given, with no conversion of each element to metadata. A
            // JSONException is logged and the partly built object is returned.
            obj.put("app", new JSONArray(appList));
            // The key is "Widgets" with a capital W, unlike "resource" and "app".
            obj.put("Widgets", new JSONArray(widgets));
        } catch (final JSONException e) {
            Logger.error(TAG, "getMetadata has json err", e);
        }

        return obj;
    }

    /**
     * Gets resource.
     *
     * @return the resource
     */
    public String getResource() {
        return resource;
    }

    /**
     * Gets widgets.
     *
     * @return the widgets
     */
    public List<CardWidgest> getWidgets() {
        return widgets;
    }

    /**
     * Sets app list.
     *
     * @param appList the app list
     */
    public void setAppList(List<App> appList) {
        this.appList = appList;
    }

    /**
     * Sets resource.
     *
     * @param resource the resource
     */
    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Sets widgets.
     *
     * @param widgets the widgets
     */
    public void setWidgets(List<CardWidgest> widgets) {
        this.widgets = widgets;
    }
}
