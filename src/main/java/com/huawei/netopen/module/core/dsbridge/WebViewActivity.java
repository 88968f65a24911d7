/*
 * Supplies default IWebView behaviour for activities. Every operation except getAppStyle and
 * getCurrentUrl only writes a verbose log naming the runtime subclass. getCurrentUrl logs and
 * returns null, so subclasses replace the operations they actually support.
 */
package com.huawei.netopen.module.core.dsbridge;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ColorUtils;
import com.huawei.netopen.module.core.ModuleResources;
import com.huawei.netopen.module.core.activity.UIActivity;

import org.json.JSONObject;

public abstract class WebViewActivity extends UIActivity implements IWebView
{
    private static final String TAG = WebViewActivity.class.getSimpleName();

    @Override
    public void back()
    {
        Logger.verbose(TAG, "%s is back.", getClass().getSimpleName());
    }

    @Override
    public void closePage()
    {
        Logger.verbose(TAG, "%s is closePage.", getClass().getSimpleName());
    }

    @Override
    public String getAppStyle()
    {
        // Reads the theme colour resource as an int, with no theme passed to getColor, and
        // converts it to a hex string through ColorUtils.
        return ColorUtils.intToHex(getResources().getColor(ModuleResources.ColorResources.theme_color, null));
    }

    @Override
    public String getCurrentUrl()
    {
        Logger.verbose(TAG, "get current url");
        // Null is the default answer, so callers of this base version receive no URL.
        return null;
    }

    @Override
    public void onRefresh()
    {
        Logger.verbose(TAG, "%s is onRefresh.", getClass().getSimpleName());
    }

    @Override
    public void openPage(String url, String title)
    {
        Logger.verbose(TAG, "%s is openPage.", getClass().getSimpleName());
    }

    @Override
    public void openUrl(String url)
    {
        Logger.verbose(TAG, "%s is openUrl.", getClass().getSimpleName());
    }

    @Override
    public void reload()
    {
        Logger.verbose(TAG, "%s is reload.", getClass().getSimpleName());
    }

    @Override
    public void selectPicture(CompletionHandler<JSONObject> handler)
    {
        // The handler is never invoked here, so a caller waiting on it gets no result unless a
        // subclass overrides this method.
        Logger.verbose(TAG, "%s is selectPicture.", getClass().getSimpleName());
    }

    @Override
    public void setBarStyle(String barStyle, boolean showButton)
    {
        Logger.verbose(TAG, "%s is setBarStyle.", getClass().getSimpleName());
    }
}
