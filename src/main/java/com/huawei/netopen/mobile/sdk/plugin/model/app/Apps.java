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
     * Each element that implements IMetadata is put as its metadata; other elements are skipped
     * and a null list gives an empty array.
     */
    private static JSONArray toJsonArray(List<?> list) {
        final JSONArray array = new JSONArray();
        if (list == null) {
            return array;
        }
        for (final Object obj : list) {
            if (obj instanceof IMetadata) {
                array.put(((IMetadata) obj).getMetadata());
            }
        }
        return array;
    }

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
            // Each app is put as its own metadata. A JSONException is logged and the partly built
            // object is returned.
            obj.put("app", toJsonArray(appList));
            // The key is "Widgets" with a capital W, unlike "resource" and "app".
            obj.put("Widgets", toJsonArray(widgets));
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
