/*
 * Supplies empty page actions for a web view hosted in a fragment and sends openPage requests to
 * openUrl. The rest of the interface is left to subclasses.
 */
package com.huawei.netopen.homenetwork.home.fragment;

import com.huawei.netopen.module.core.dsbridge.CompletionHandler;
import com.huawei.netopen.module.core.dsbridge.IWebView;

import org.json.JSONObject;

/**
 * Page actions of a web tab embedded in a fragment: the tab handles navigation, styling and
 * reloading; it has no page to close, no refresh control, no sub-page and no picture picker.
 */
public abstract class JsCallback implements IWebView {
    @Override
    public void closePage() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void openPage(String url, String title) {
        // The title argument is dropped, and only the URL is passed on.
        openUrl(url);
    }

    @Override
    public void selectPicture(CompletionHandler<JSONObject> handler) {
    }
}
