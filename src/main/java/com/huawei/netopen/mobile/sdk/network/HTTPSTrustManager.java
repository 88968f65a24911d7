/*
 * Adds nothing to BaseHTTPSTrustManager; constructing it builds the same key store and delegate.
 */
package com.huawei.netopen.mobile.sdk.network;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

public class HTTPSTrustManager extends BaseHTTPSTrustManager {
    public HTTPSTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
    }
}
