/*
 * Opens the Android keystore once as a process-wide static and, on API 18 and above, creates an
 * RSA key pair under a given alias when none exists yet. getInstance returns a lazily created
 * singleton under a class lock. initKeyStore must run before getKeyStore returns anything but
 * null. Key creation uses KeyGenParameterSpec on API 23+ and KeyPairGeneratorSpec on API 18–22.
 * The checked keystore and generator failures this code catches are logged, not thrown, so a call
 * that fails this way returns normally.
 */
package com.huawei.netopen.common.util;

import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * KeyStore 工具
 *
 */
public final class KeyStoreUtil {
    private static final String logTag = KeyStoreUtil.class.getName();

    /**
     * Shared by every instance and caller; stays null until initKeyStore has obtained it.
     */
    private static KeyStore keyStore;

    private static KeyStoreUtil instance;

    private KeyStoreUtil() {

    }

    /**
     * getInstance
     *
     * @return KeyStoreUtil
     */
    public static KeyStoreUtil getInstance() {
        // The class lock makes the null check and the creation atomic, so concurrent first calls
        // receive the same instance.
        synchronized (KeyStoreUtil.class) {
            if (null == instance) {
                instance = new KeyStoreUtil();
            }
            return instance;
        }
    }

    /**
     * 获取安全存储信息
     *
     * @return KeyStore
     */
    public KeyStore getKeyStore() {
        return keyStore;
    }

    /**
     * 初始化KeyStore
     *
     * @param alias String
     */
    public void initKeyStore(final String alias) {
        String defaultAlias = alias;
        try {
            if (null == keyStore) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The Android keystore is opened by loading with a null parameter; no file or
                // password is involved.
                keyStore.load(null);
                Logger.info(logTag, "init key store");
            }

            // Below API 18 no key is generated, and an alias that already exists is left alone, so
            // repeated calls never replace an existing key pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !keyStore.containsAlias(defaultAlias)) {

                // Create new key if needed
                if (!StringUtils.isEmpty(defaultAlias)) {
                    try {
                        if (!keyStore.containsAlias(defaultAlias)) {
                            Calendar start = Calendar.getInstance();
                            Calendar end = Calendar.getInstance();
                            // Validity window for the self-signed certificate on the API 18–22
                            // path: from now until one year later.
                            end.add(Calendar.YEAR, 1);
                            // Naming the AndroidKeyStore provider makes generateKeyPair store the
                            // new pair in that keystore under the alias, with no separate store
                            // step.
                            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                            AlgorithmParameterSpec spec;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // On API 23+ the key is limited to encrypt and decrypt, with OAEP
                                // padding and SHA-256 or SHA-512 digests, at 3072 bits.
                                spec = new KeyGenParameterSpec.Builder(defaultAlias,
                                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                                    .setKeySize(3072).build();
                                generator.initialize(spec);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                // API 18–22 needs a Context from MobileSDKInitalCache, a
                                // certificate subject, serial number 1 and the validity dates
                                // above; the key size is again 3072.
                                spec = new KeyPairGeneratorSpec.Builder(
                                    MobileSDKInitalCache.getInstance().getCtx()).setAlias(defaultAlias)
                                    .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                                    .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime())
                                    .setEndDate(end.getTime()).setKeySize(3072).build();
                                generator.initialize(spec);
                            }
                            generator.generateKeyPair();
                        }

                    } catch (NoSuchAlgorithmException | KeyStoreException | NoSuchProviderException
                        | InvalidAlgorithmParameterException e) {
                        // Generation failures are only logged, and the info line below still runs
                        // afterwards.
                        Logger.error(logTag, "createNewKeys error");
                    }
                }
                Logger.info(logTag, "create new key");
            }


        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            Logger.info(logTag, "initKeyStore error", e);
        }
    }
}
