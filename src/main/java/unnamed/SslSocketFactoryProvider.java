/*
 * Builds the TLS socket factory and hostname verifier used for HTTPS requests. A lazily created
 * singleton holds no other state. createSslSocketFactory sets up an SSLContext whose protocol name
 * comes from the sslProtocolsVersion property, with one HTTPSTrustManager, default key managers
 * and a random source chosen by API level. It then wraps the context's factory in
 * CustomSslSocketFactory. createHostnameVerifier is independent of it and can be called in any
 * order.
 */
package unnamed;

import android.os.Build;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketFactory;
import com.huawei.netopen.mobile.sdk.network.HTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * description: SSL网络请求工具类
 * 
 */
public final class SslSocketFactoryProvider {
    private static final String TAG = SslSocketFactoryProvider.class.getSimpleName();

    private static SslSocketFactoryProvider instance;

    private SslSocketFactoryProvider() {
    }

    /**
     * getInstance
     * 
     * @return SslSocketFactoryProvider
     */
    public static synchronized SslSocketFactoryProvider getInstance() {
        // Because the method is synchronized, the null check and the creation happen atomically,
        // so concurrent first calls share one instance.
        if (instance == null) {
            instance = new SslSocketFactoryProvider();
        }
        return instance;
    }
    
    /**
     * createSslSocketFactory
     * 
     * @return SSLSocketFactory
     */
    public SSLSocketFactory createSslSocketFactory() {
        try {
            // getInstance throws NoSuchAlgorithmException when the configured protocol name is not
            // supported.
            SSLContext sslContext = SSLContext.getInstance(Util.getProperty("sslProtocolsVersion"));
            // SecureRandom.getInstanceStrong exists only from API 26 (Android O), so earlier
            // versions use a default SecureRandom.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sslContext.init(null, createTrustManagers(), SecureRandom.getInstanceStrong());
            } else {
                sslContext.init(null, createTrustManagers(), new SecureRandom());
            }
            // Each socket from the returned factory gets the configured protocol and cipher suites.
            return new CustomSslSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "NoSuchAlgorithmException");
        } catch (KeyManagementException e) {
            Logger.error(TAG, "KeyManagementException");
        } catch (KeyStoreException e) {
            Logger.error(TAG, "KeyStoreException");
        }
        // Every caught failure is logged and produces null, so callers must check for null before
        // use.
        return null;
    }
    
    /**
     * A new verifier is created on every call.
     */
    public HostnameVerifier createHostnameVerifier() {
        return new HwHostnameVerifier();
    }

    /**
     * The declared KeyStoreException and NoSuchAlgorithmException are handled by
     * createSslSocketFactory's catch blocks.
     */
    private TrustManager[] createTrustManagers() throws KeyStoreException, NoSuchAlgorithmException {
        return new TrustManager[] { new HTTPSTrustManager() };
    }
}
