/*
 * Declares the operations a hosted web page can ask of its container: navigation, reload and
 * refresh, bar styling, theme queries and picture selection.
 */
package com.huawei.netopen.module.core.dsbridge;

import org.json.JSONObject;

public interface IWebView
{
    void back();

    void closePage();

    String getAppStyle();

    String getCurrentUrl();

    void onRefresh();

    void openPage(String url, String title);

    void openUrl(String url);

    void reload();

    /**
     * The chosen picture is reported asynchronously as a JSONObject through the handler rather
     * than returned.
     */
    void selectPicture(CompletionHandler<JSONObject> handler);

    void setBarStyle(String barStyle, boolean showButton);
}
