/*
 * Checks server certificate chains against a key store built from two bundled certificate files,
 * the platform CA store and cached certificates, and reports rejected chains to an SDK-registered
 * callback. The constructor builds that store, initializes the default TrustManagerFactory with it
 * and keeps the first X509TrustManager as the delegate; client checks and accepted issuers pass
 * straight to it. Server checks first test each certificate's validity dates, then hand the chain
 * to the delegate. INVALID or UNTRUSTED chains are reported unless the login is local or the chain
 * is already in the SDK's certificate list.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.network.security.CertificateType;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class BaseHTTPSTrustManager implements X509TrustManager {

    private static final String TAG = BaseHTTPSTrustManager.class.getName();
    /**
     * Bundled certificate file names resolved by Util.getX509Certificates; one file may yield
     * several certificates, and each is stored under its own alias.
     */
    private static final List<String> TRUSTED_CERT_FILES = Arrays.asList(
        "Actalis Authentication Root CA.cer",
        "Actalis Organization Validated Server CA G3.cer");
    private X509TrustManager delegate = null;

    public BaseHTTPSTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory localTrustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        localTrustManagerFactory.init(createHttpsKeyStore());
        TrustManager[] arrayOfTrustManager = localTrustManagerFactory.getTrustManagers();
        // An empty array from the factory is reported as a missing algorithm, while an array with
        // no X509TrustManager is reported as a key store failure below.
        if (arrayOfTrustManager.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        for (TrustManager temp : arrayOfTrustManager) {
            if ((temp instanceof X509TrustManager)) {
                // Only the first X509TrustManager is kept, and returning here skips the final
                // throw.
                this.delegate = ((X509TrustManager) temp);
                return;
            }
        }
        throw new KeyStoreException("Couldn't initialize");
    }

    /**
     * Builds an in-memory store whose aliases are "https" plus a running counter. For example, if
     * the first file holds two certificates they become https0 and https1, and the first
     * AndroidCAStore entry becomes https2. The final counter goes to Util.loadCachedCerts so
     * cached certificates continue the numbering. On any checked exception it logs and returns
     * null, and a null store makes TrustManagerFactory.init fall back to the platform default
     * trust.
     */
    private static KeyStore createHttpsKeyStore() {
        KeyStore localKeyStore;
        try {
            localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty store instead of reading
            // one.
            localKeyStore.load(null, null);
            int n = 0;
            for (String temp : TRUSTED_CERT_FILES) {
                X509Certificate[] certList = Util.getX509Certificates(temp);
                for (X509Certificate cert : certList) {
                    localKeyStore.setCertificateEntry("https"
                        .concat(String.valueOf(n)), cert);
                    n++;
                }
            }
            // AndroidCAStore is the Android key store of system and user-installed CAs; copying
            // all its entries keeps platform roots trusted alongside the bundled ones.
            KeyStore androidCaStore = KeyStore.getInstance("AndroidCAStore");
            androidCaStore.load(null, null);
            Enumeration<String> localEnumeration = androidCaStore.aliases();
            while (localEnumeration.hasMoreElements()) {
                String key = localEnumeration.nextElement();
                localKeyStore.setCertificateEntry("https"
                    .concat(String.valueOf(n)), androidCaStore.getCertificate(key));
                n++;
            }
            Util.loadCachedCerts(localKeyStore, "https", n);
            return localKeyStore;
        } catch (CertificateException localCertificateException) {
            Logger.error(TAG, "getHttpsKeyStore CertificateException", localCertificateException);
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            Logger.error(TAG, "getHttpsKeyStore NoSuchAlgorithmException", localNoSuchAlgorithmException);
        } catch (KeyStoreException localKeyStoreException) {
            Logger.error(TAG, "getHttpsKeyStore KeyStoreException", localKeyStoreException);
        } catch (IOException localIOException) {
            Logger.error(TAG, "getHttpsKeyStore IOException", localIOException);
        }
        return null;
    }

    /**
     * Wraps the chain with its type and returns false, without calling the callback, when the
     * SDK's certificate list already contains that wrapper. Otherwise it passes the wrapper to the
     * callback and returns true.
     */
    private static boolean notifyUntrustedServer(X509Certificate[] paramArrayOfX509Certificate,
        UntrustServerNotifyCallback callback, CertificateType type) {
        List<HwCertificate> certificate = HwNetopenMobileSDK.getHwCertificates();
        HwCertificate hwCertificate = new HwCertificate(paramArrayOfX509Certificate, type);
        if (!certificate.isEmpty() && certificate.contains(hwCertificate)) {
            return false;
        }
        callback.untrustServerNotify(hwCertificate);
        return true;
    }

    public void checkClientTrusted(X509Certificate[] x509Certing, String paramString) throws CertificateException {
        this.delegate.checkClientTrusted(x509Certing, paramString);

    }

    public void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
        throws CertificateException {

        // An expired or not-yet-valid certificate throws here only when a callback is registered,
        // the login is not local and notifyUntrustedServer reports the chain as new. In every
        // other case the loop continues and the chain still goes to the delegate.
        for (X509Certificate localX509Certificate : paramArrayOfX509Certificate) {
            try {
                localX509Certificate.checkValidity();
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                Logger.error(TAG, "Server certificates invalid", e);
                UntrustServerNotifyCallback untrustServerCallback = HwNetopenMobileSDK
                    .getUntrustServerNotifyCallback();
                if (untrustServerCallback != null && !LocalTokenManager.isLocalLogin() &&
                    notifyUntrustedServer(paramArrayOfX509Certificate, untrustServerCallback,
                        CertificateType.INVALID)) {
                    throw new CertificateException(
                        "Certificates invalid",
                        e);
                }
            }
        }
        // The delegate does path and signature validation against the built store. On failure the
        // callback may be notified, and a CertificateException always propagates, so the handshake
        // fails either way.
        try {
            this.delegate.checkServerTrusted(paramArrayOfX509Certificate,
                paramString);
        } catch (CertificateException localCertificateException) {
            UntrustServerNotifyCallback untrustServerCallback = HwNetopenMobileSDK
                .getUntrustServerNotifyCallback();
            if (untrustServerCallback != null && !LocalTokenManager.isLocalLogin()) {
                notifyUntrustedServer(paramArrayOfX509Certificate, untrustServerCallback,
                    CertificateType.UNTRUSTED);
            }
            throw new CertificateException("Untrusted Certificates", localCertificateException);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
