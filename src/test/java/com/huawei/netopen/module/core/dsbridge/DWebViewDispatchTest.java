package com.huawei.netopen.module.core.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A page's call through window._dsbridge reaches the registered object's method and its result comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DWebViewDispatchTest {
    /** What a page may call: annotated methods only. */
    public static class PageApi {
        @JavascriptInterface
        public String getName(Object args) {
            return "gw-" + ((JSONObject) args).optString("id");
        }

        @JavascriptInterface
        public void queryDevices(Object args, CompletionHandler<Object> handler) {
            handler.setProgressData("half");
            handler.complete(new JSONObject(java.util.Collections.singletonMap("count", 3)));
        }

        public String secret(Object args) {
            return "hidden";
        }
    }

    private static DWebView.InnerJavascriptInterface bridgeOf(DWebView webView) {
        return (DWebView.InnerJavascriptInterface) Shadows.shadowOf(webView).getJavascriptInterface("_dsbridge");
    }

    @Test
    public void callsReachAnnotatedMethodsOnlyAndAnswerThePage() throws Exception {
        DWebView webView = new DWebView(RuntimeEnvironment.getApplication());
        webView.addJavascriptObject(new PageApi(), "gateway");
        DWebView.InnerJavascriptInterface bridge = bridgeOf(webView);

        JSONObject sync = new JSONObject(bridge.call("gateway.getName", "{\"data\":{\"id\":\"7\"}}"));
        assertEquals(0, sync.getInt("code"));
        assertEquals("gw-7", sync.getString("data"));

        JSONObject async = new JSONObject(bridge.call("gateway.queryDevices",
                "{\"data\":{},\"_dscbstub\":\"dscb1\"}"));
        assertEquals(0, async.getInt("code"));
        String script = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window[\"dscb1\"]({\"code\":0,\"data\":{\"count\":3}})"));
        assertTrue(script, script.contains("delete window[\"dscb1\"]"));

        // Unnamespaced, only the annotated methods are found; an unknown namespace finds nothing.
        DWebView plain = new DWebView(RuntimeEnvironment.getApplication());
        plain.addJavascriptObject(new PageApi(), null);
        bridge = bridgeOf(plain);
        assertEquals(-1, new JSONObject(bridge.call("secret", "{\"data\":{}}")).getInt("code"));
        assertEquals(-1, new JSONObject(bridge.call("gateway.getName", "{\"data\":{}}")).getInt("code"));
        assertEquals(0, new JSONObject(bridge.call("getName", "{\"data\":{\"id\":\"1\"}}")).getInt("code"));
        JSONObject has = new JSONObject(bridge.call("_dsb.hasNativeMethod", "{\"data\":{\"name\":\"secret\"}}"));
        assertEquals(false, has.getBoolean("data"));
    }
}
