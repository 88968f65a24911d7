/*
 * Holds two lazily built SSLContexts, one over BaseHTTPSTrustManager and one over
 * NearHTTPSTrustManager, plus a cached instance of each trust manager. The protocol comes from the
 * "sslProtocolsVersion" property, and cipher names come from the comma-separated "cipherSuites" or
 * "nearCipherSuites" properties. A trust manager passed to a setter reaches a context only when
 * that context is rebuilt through its reset method.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Build;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class SSLCertificateManager {
    private static final String TAG = SSLCertificateManager.class.getName();

    /**
     * Built on the first getSslContext call and built again by resetSslContext.
     */
    private static SSLContext sslContext = null;

    /**
     * Declared volatile, so a context rebuilt by resetNearSslContext is visible to other threads
     * reading it.
     */
    private static volatile SSLContext nearSslContext = null;

    private static BaseHTTPSTrustManager trustManager = null;

    private static NearHTTPSTrustManager nearTrustManager = null;

    private SSLCertificateManager() {
    }

    private static void initSslContext() {
        try {
            sslContext = SSLContext.getInstance(Util.getProperty("sslProtocolsVersion"));
            BaseHTTPSTrustManager btm = getTrustManager();
            // API level 26 and later seed the context with SecureRandom.getInstanceStrong; older
            // levels use a default SecureRandom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Uses the cached base trust manager, building it first if needed.
                sslContext.init(null, new TrustManager[]{btm}, SecureRandom.getInstanceStrong());
            } else {
                sslContext.init(null, new TrustManager[]{btm}, new SecureRandom());
            }
            String[] cipherSuites = Util.getProperty("cipherSuites").split(",");
            SSLEngine ssle = sslContext.createSSLEngine();
            ssle.setEnabledCipherSuites(cipherSuites);
        } catch (KeyManagementException e) {
            Logger.error("SSLCertificateManager", "KeyManagementException", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("SSLCertificateManager", "NoSuchAlgorithmException", e);
        }
    }

    /**
     * If construction throws, the error is logged and null is returned; the next call tries again.
     */
    public static NearHTTPSTrustManager getNearTrustManager() {
        if (nearTrustManager == null) {
            try {
                nearTrustManager = new NearHTTPSTrustManager();
            } catch (NoSuchAlgorithmException e) {
                Logger.error(TAG, "resetHttpsTrustManager NoSuchAlgorithmException: ", e);
            } catch (KeyStoreException e) {
                Logger.error(TAG, "resetHttpsTrustManager KeyStoreException: ", e);
            }
        }
        return nearTrustManager;
    }

    public static SSLContext getSslContext() {
        if (sslContext == null) {
            initSslContext();
        }
        return sslContext;
    }

    /**
     * The first call builds the context; later calls return the same one until resetNearSslContext
     * replaces it.
     */
    public static SSLContext getSslContextNear() {
        if (nearSslContext == null) {
            resetNearSslContext();
        }
        return nearSslContext;
    }

    public static BaseHTTPSTrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                trustManager = new BaseHTTPSTrustManager();
            } catch (NoSuchAlgorithmException e) {
                Logger.error(TAG, "resetHttpsTrustManager NoSuchAlgorithmException: ", e);
            } catch (KeyStoreException e) {
                Logger.error(TAG, "resetHttpsTrustManager KeyStoreException: ", e);
            }
        }
        return trustManager;
    }

    /**
     * Creates a new SSLContext on every call and uses the cached near trust manager, so a manager
     * installed by setNearTrustManager takes effect here.
     */
    public static void resetNearSslContext() {
        try {
            nearSslContext = SSLContext.getInstance(Util.getProperty("sslProtocolsVersion"));
            NearHTTPSTrustManager hntm = getNearTrustManager();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nearSslContext.init(null, new X509TrustManager[]{hntm}, SecureRandom.getInstanceStrong());
            } else {
                nearSslContext.init(null, new X509TrustManager[]{hntm}, new SecureRandom());
            }
            String[] cipherSuites = Util.getProperty("nearCipherSuites").split(",");
            SSLEngine ssle = nearSslContext.createSSLEngine();
            ssle.setEnabledCipherSuites(cipherSuites);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Logger.error(TAG, "NoSuchAlgorithmException|KeyManagementException", e);
        }
    }

    /**
     * Rebuilds the base context with the cached base trust manager, the same way the first
     * getSslContext call does.
     */
    public static void resetSslContext() {
        initSslContext();
    }

    /**
     * Only replaces the cached manager; resetNearSslContext must follow before the near context
     * uses it.
     */
    public static void setNearTrustManager(NearHTTPSTrustManager nearTrustManager) {
        SSLCertificateManager.nearTrustManager = nearTrustManager;
    }

    /**
     * The base context uses this manager only after resetSslContext rebuilds it.
     */
    public static void setTrustManager(BaseHTTPSTrustManager trustManager) {
        SSLCertificateManager.trustManager = trustManager;
    }

}
