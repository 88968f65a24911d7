/*
 * Checks server certificates for nearby connections. The constructor fills a key store with the
 * bundled "trust.cer" certificates, every entry of the Android system CA store and the cached
 * certificates. It then keeps the first X509 trust manager that a default-algorithm factory builds
 * from that store. checkServerTrusted tests each certificate's dates and then hands the chain to
 * that delegate, reporting each failure through the SDK's untrusted-server callback as INVALID or
 * UNTRUSTED. Client checks go straight to the delegate.
 */
package com.huawei.netopen.mobile.sdk.network;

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
import java.util.Enumeration;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NearHTTPSTrustManager implements X509TrustManager {
    private static final String TAG = NearHTTPSTrustManager.class.getName();

    private X509TrustManager defaultTrustManager = null;

    /**
     * Reports the chain unless an equal HwCertificate is already in the SDK's certificate list,
     * and returns whether it reported. An empty list always leads to a report.
     */
    private static boolean notifyUntrustedCertificate(X509Certificate[] chain, CertificateType type) {
        UntrustServerNotifyCallback untrustNotifyCallback = HwNetopenMobileSDK.getUntrustServerNotifyCallback();
        List<HwCertificate> cerList = HwNetopenMobileSDK.getHwCertificates();
        HwCertificate cert = new HwCertificate(chain, type);
        if (cerList.isEmpty() || !cerList.contains(cert)) {
            untrustNotifyCallback.untrustServerNotify(cert);
            return true;
        }
        return false;
    }

    /**
     * NearHTTPSTrustManager
     *
     * @throws NoSuchAlgorithmException
     *             NoSuchAlgorithmException
     * @throws KeyStoreException
     *             KeyStoreException
     *
     */
    public NearHTTPSTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        super();
        TrustManagerFactory trustManagerFactory = null;
        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore ks = null;
        ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try {
            // Loading a null stream gives an empty store, which is needed before any entry can be
            // set.
            ks.load(null, null);
            // One counter numbers the aliases across all three sources, so none of these entries
            // overwrites another. For example, two bundled certificates become trustcert_0 and
            // trustcert_1, and the first system CA becomes trustcert_2.
            int count = 0;
            X509Certificate[] chain = Util.getX509Certificates("trust.cer");
            for (X509Certificate certificate : chain) {
                X509Certificate cert = certificate;
                ks.setCertificateEntry("trustcert_" + String.valueOf(count), cert);
                count++;
            }
            KeyStore aks = KeyStore.getInstance("AndroidCAStore");
            aks.load(null, null);
            Enumeration<String> aliases = aks.aliases();
            while (aliases.hasMoreElements()) {
                ks.setCertificateEntry("trustcert_" + String.valueOf(count), aks.getCertificate(aliases.nextElement()));
                count++;
            }

            Util.loadCachedCerts(ks, "trustcert_", count);
            trustManagerFactory.init(ks);
        } catch (IOException e) {
            Logger.error(TAG, "getHttpsKeyStore IOException", e);
        } catch (CertificateException e) {
            Logger.error(TAG, "setCertificateEntry KeyStoreException", e);
        }

        TrustManager[] tms = trustManagerFactory.getTrustManagers();
        if (tms.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first X509TrustManager is kept; if none is of that type, construction fails
        // with KeyStoreException.
        for (TrustManager tm : tms) {
            if (tm instanceof javax.net.ssl.X509TrustManager) {
                this.defaultTrustManager = (X509TrustManager) tm;
                return;
            }
        }
        throw new KeyStoreException("Couldn't initialize");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // An expired or not-yet-valid certificate aborts the check only when the chain was
        // reported as new. A chain already in the SDK list goes on to the delegate check.
        for (X509Certificate certificate : chain) {
            try {
                certificate.checkValidity();
            } catch (CertificateExpiredException | CertificateNotYetValidException iex) {
                Logger.error(TAG, "Server certificates invalid", iex);
                if (notifyUntrustedCertificate(chain, CertificateType.INVALID)) {
                    throw new CertificateException("Certificates invalid", iex);
                }
            }
        }
        try {
            this.defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException ex) {
            notifyUntrustedCertificate(chain, CertificateType.UNTRUSTED);
            Logger.error(TAG, "CertificateException", ex);
            throw ex;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
