/*
 * Wraps a reflective Method as a PrivilegedAction whose run passes it to
 * DWebView.InnerJavascriptInterface._lambda$call$0 and then returns null.
 */
package com.huawei.netopen.module.core.dsbridge;

import java.lang.reflect.Method;
import java.security.PrivilegedAction;

public final class PrivilegedMethodInvoker implements PrivilegedAction {
    public final Method method;

    public PrivilegedMethodInvoker(Method method){
        this.method = method;
    }

    @Override
    public final Object run() {
        DWebView.InnerJavascriptInterface._lambda$call$0(method);
        return null;
    }
}
