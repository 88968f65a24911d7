/*
 * A WebView that routes calls made on its injected bridge object to annotated methods of
 * registered Java objects. The constructor turns on JavaScript, installs its own chrome client and
 * bridge, and registers the bridge's own probe object, so a page call for a namespace not yet
 * registered only gets code -1. Every call goes through dispatch. dispatch splits the method name,
 * picks the target from the namespace map and finds a matching method by reflection. It then
 * either returns the result inline or hands over a CompletionHandler whose values are sent back as
 * scripts. All script execution passes through evaluateJavascriptCallback, which moves it onto the
 * main thread.
 */
package com.huawei.netopen.module.core.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.netopen.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.util.HashMap;
import java.util.Map;

/**
 * 带JS桥的WebView：页面通过window._dsbridge.call("命名空间.方法", '{"data":参数,"_dscbstub":"回调名"}')
 * 调用addJavascriptObject注册的对象上标注了@JavascriptInterface的方法。
 * 有回调名时为异步调用，方法签名为(Object, CompletionHandler)，结果经回调名对应的JS函数返回；
 * 否则为同步调用，方法签名为(Object)，返回{"code":0,"data":结果}。
 */
public class DWebView extends WebView {
    private static final String TAG = DWebView.class.getSimpleName();

    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Namespace used by the bridge's own InnerJavascriptObject. It shares one map with page-facing
     * objects, so an addJavascriptObject call with this same namespace would replace the probe
     * object.
     */
    private static final String INNER_NAMESPACE = "_dsb";

    /**
     * Maps a namespace to the object whose annotated methods serve it, with "" as the default
     * namespace. A second put for the same namespace replaces the earlier object.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    /**
     * Bound to the main looper, so posted scripts run on the UI thread whatever thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays the WebView's real chrome client for the view's whole life. The overridden
     * setWebChromeClient only passes other clients into it.
     */
    private final WebViewWebChromeClient innerChromeClient;

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bridge depends entirely on page scripts, so JavaScript is enabled before anything
        // else is wired.
        getSettings().setJavaScriptEnabled(true);
        innerChromeClient = new WebViewWebChromeClient(context);
        // super is called directly because this class's own setWebChromeClient does not install
        // anything. An unqualified call would leave innerChromeClient uninstalled.
        super.setWebChromeClient(innerChromeClient);
        // Exposes InnerJavascriptInterface to the page under BRIDGE_NAME. This single entry point
        // receives every call, whatever its namespace.
        super.addJavascriptInterface(new InnerJavascriptInterface(this), BRIDGE_NAME);
        // Registering the probe object in the same map lets "_dsb.hasNativeMethod" travel the same
        // dispatch path as any other call.
        javaScriptNamespaceInterfaces.put(INNER_NAMESPACE, new InnerJavascriptObject());
    }

    /**
     * 注册供页面调用的对象
     *
     * @param object    对象，其@JavascriptInterface方法可被调用
     * @param namespace 命名空间，null为默认（空）命名空间
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null object is ignored, and whatever was registered under that namespace stays in
        // place.
        if (object == null) {
            return;
        }
        // A null namespace is stored as "", the same key dispatch uses when a method name has no
        // dot.
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /**
     * 页面的alert/confirm/prompt是否不再阻塞页面（立即确认）
     *
     * @param disable true为不阻塞
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        // The flag is inverted on the way in: disable true passes false to setAlertBoxBlock, and
        // disable false passes true.
        innerChromeClient.setAlertBoxBlock(!disable);
    }

    /**
     * Does not replace the installed client. The caller's client is handed to innerChromeClient
     * through setChromeClient, so the bridge's client stays in place.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        innerChromeClient.setChromeClient(client);
    }

    /**
     * 在主线程执行脚本，结果交给callback
     *
     * @param script   脚本
     * @param callback 结果回调
     */
    public void evaluateJavascriptCallback(String script, ValueCallback<String> callback) {
        // Page calls arrive off the main thread while evaluateJavascript must run on it, so the
        // work is wrapped and routed through runOnMainThread.
        runOnMainThread(() -> evaluateJavascript(script, callback));
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the script runs at once, inside the caller's stack; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void callbackToJs(String callbackName, Object value, boolean complete) {
        // Values that JSONObject cannot wrap are sent as the literal null; everything else goes
        // through toJsLiteral.
        String data = JSONObject.wrap(value) == null ? "null" : toJsLiteral(value);
        // With callbackName "cb1", value 5 and complete true, the script is:
        // try{window["cb1"]({"code":0,"data":5});delete window["cb1"];}catch(e){}
        StringBuilder script = new StringBuilder("try{window[\"").append(callbackName).append("\"](")
                .append("{\"code\":0,\"data\":").append(data).append("});");
        if (complete) {
            // Deleting the page's function on completion means later sends for the same call find
            // nothing. The surrounding try/catch then swallows the resulting error.
            script.append("delete window[\"").append(callbackName).append("\"];");
        }
        script.append("}catch(e){}");
        // A null callback means the script's own return value is not collected.
        evaluateJavascriptCallback(script.toString(), null);
    }

    private static String toJsLiteral(Object value) {
        // A String is JSON-quoted with its quotes and escapes, so text such as a"b becomes "a\"b"
        // and stays one JS string literal.
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        // JSONObject, JSONArray, numbers and booleans print as JSON through String.valueOf. When
        // wrap yields a String for some other object, it is quoted like a plain string.
        Object wrapped = JSONObject.wrap(value);
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }

    /**
     * 处理页面的一次调用
     *
     * @param methodName "命名空间.方法"或"方法"
     * @param argStr     {"data":参数,"_dscbstub":"回调名"}
     * @return 同步调用的结果JSON
     */
    String dispatch(String methodName, String argStr) {
        // The reply starts as code -1, so every early return and every caught exception reports
        // failure without extra work.
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            // The split is at the last dot. "a.b.c" gives namespace "a.b" and name "c", and "foo"
            // gives namespace "" and name "foo".
            int dot = methodName == null ? -1 : methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = dot < 0 ? methodName : methodName.substring(dot + 1);
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            // name is null only when methodName itself was null. That case and an unknown
            // namespace both return the -1 reply.
            if (target == null || name == null) {
                Logger.error(TAG, "js call unknown method: %s", methodName);
                return ret.toString();
            }
            // A null or empty argStr becomes an empty object, so data is null and the call is
            // synchronous. Malformed JSON throws JSONException, which is caught below and returns
            // -1.
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            String callbackName = args.optString("_dscbstub", "");
            // A missing or empty _dscbstub makes the call synchronous. Any non-empty value selects
            // the two-argument asynchronous form.
            boolean async = !callbackName.isEmpty();
            // The lookup depends on the call mode. A target with only a synchronous foo answers an
            // asynchronous call to foo with -1.
            Method method = findMethod(target.getClass(), name, async);
            if (method == null) {
                Logger.error(TAG, "js call unknown method: %s", methodName);
                return ret.toString();
            }
            // PrivilegedMethodInvoker is run for the found method inside a privileged block before
            // the invoke.
            AccessController.doPrivileged(new PrivilegedMethodInvoker(method));
            if (async) {
                // All three handler methods send through callbackToJs with this call's
                // callbackName. complete() and complete(value) pass true, which removes the page's
                // function. setProgressData passes false, so it can send any number of times
                // before completion.
                method.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete() {
                        callbackToJs(callbackName, null, true);
                    }

                    @Override
                    public void complete(Object retValue) {
                        callbackToJs(callbackName, retValue, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        callbackToJs(callbackName, value, false);
                    }
                });
                // Code 0 here only means the method was started without an exception. The real
                // result reaches the page later through the callback.
                ret.put("code", 0);
            } else {
                // A matched synchronous method may take no parameter; in that case data is ignored
                // and the method is invoked without it.
                Object result = method.getParameterTypes().length == 0 ? method.invoke(target)
                        : method.invoke(target, data);
                ret.put("code", 0);
                // JSONObject.NULL keeps the "data" key in the reply, so a null result reads
                // {"code":0,"data":null}. A plain put with null would drop the key instead.
                ret.put("data", result == null ? JSONObject.NULL : JSONObject.wrap(result));
            }
        } catch (JSONException | IllegalAccessException e) {
            // For both failure kinds the reply keeps code -1 and carries no detail. The same holds
            // for an exception thrown inside the called method, caught just below.
            Logger.error(TAG, "js call error: %s", methodName);
        } catch (InvocationTargetException e) {
            Logger.error(TAG, "js call method threw: %s", methodName);
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> cls, String name, boolean async) {
        // getMethods lists only public methods, inherited ones included. Its order is unspecified,
        // so among overloads that match alike, which one is returned is not fixed.
        for (Method method : cls.getMethods()) {
            // Methods without @JavascriptInterface are skipped even when public, so only annotated
            // methods can be reached from the page.
            if (!method.getName().equals(name) || method.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            // The second parameter must be exactly CompletionHandler; a parameter declared as a
            // subtype does not match.
            if (async && types.length == 2 && types[1] == CompletionHandler.class) {
                return method;
            }
            // Both zero-parameter and one-parameter methods qualify for a synchronous call;
            // dispatch passes data only to the second kind.
            if (!async && types.length <= 1) {
                return method;
            }
        }
        return null;
    }

    /**
     * 页面通过window._dsbridge访问的入口
     */
    public static final class InnerJavascriptInterface {
        private final DWebView webView;

        InnerJavascriptInterface(DWebView webView) {
            this.webView = webView;
        }

        /**
         * 允许反射调用桥接方法
         *
         * @param method 方法
         */
        public static void _lambda$call$0(Method method) {
            // Turns off Java language access checks for the given method, so invoking it no longer
            // fails with IllegalAccessException for access reasons.
            method.setAccessible(true);
        }

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            // Runs on the calling thread and returns dispatch's JSON string straight to the page's
            // synchronous call, including for asynchronous calls.
            return webView.dispatch(methodName, argStr);
        }
    }

    /**
     * 桥自身的方法（命名空间_dsb）
     */
    private final class InnerJavascriptObject {
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            // Call data that is not a JSON object, including a missing data field, answers false.
            if (!(args instanceof JSONObject)) {
                return false;
            }
            // The name is split on its last dot exactly as dispatch does. With
            // {"name":"ui.toast","type":"asyn"} the target is the "ui" object and the name is
            // "toast".
            String methodName = ((JSONObject) args).optString("name", "");
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String type = ((JSONObject) args).optString("type", "all");
            String name = dot < 0 ? methodName : methodName.substring(dot + 1);
            if (target == null) {
                return false;
            }
            // Both modes are probed so the type field can pick either one. The probe object itself
            // is included, so "_dsb.hasNativeMethod" reports synchronous true.
            boolean sync = findMethod(target.getClass(), name, false) != null;
            boolean async = findMethod(target.getClass(), name, true) != null;
            // "syn" checks the synchronous form, "asyn" the asynchronous one, and any other type,
            // or none, answers true if either exists.
            return "syn".equals(type) ? sync : "asyn".equals(type) ? async : sync || async;
        }
    }

    /**
     * 页面选择文件时的回调（旧版WebView）
     */
    public interface FileChooser {
        /**
         * The first overload takes a raw ValueCallback and an accept type; the second takes a Uri
         * callback plus a capture value.
         */
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }
}
