/*
 * Decrypts strings encrypted with an RSA key held in the Android keystore under a given alias,
 * through a singleton that is created on first use. decryptString does the work: it Base64-decodes
 * the text, decrypts it with RSA-OAEP using a SHA-256 digest and SHA-1 for MGF1, and reads the
 * bytes as UTF-8. decryptLocalTokenMapString applies decryptString to every value of a JSON object
 * and keeps the keys.
 */
package com.huawei.netopen.common.util;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RSA非对称解密工具类
 */
public final class RSADecryptUtil {
    private static final String TAG = RSADecryptUtil.class.getName();

    private static RSADecryptUtil instance = null;

    private RSADecryptUtil() {
    }

    /**
     * 获取单例对象
     * 
     * @return RSADecryptUtil
     */
    public static RSADecryptUtil getInstance() {
        // The whole check-and-create step is synchronized on the class, so concurrent first calls
        // share a single instance.
        synchronized (RSADecryptUtil.class) {
            if (instance == null) {
                instance = new RSADecryptUtil();
            }
            return instance;
        }
    }

    /**
     * 解密本地存储的tokenMap
     * 
     * @param encryptTokenMapString 加密的tokenMap字符串
     * @param alias 别名
     * @return String
     */
    public final String decryptLocalTokenMapString(String encryptTokenMapString, final String alias) {
        // Keys are kept and each value is replaced by its decrypted form. On a JSON error, the
        // pairs already processed are returned, so input that cannot be parsed at all yields "{}".
        JSONObject decryptTokenMapJsonObject = new JSONObject();
        try {
            JSONObject encryptTokenMapJsonObject = new JSONObject(encryptTokenMapString);
            for (Iterator<String> it = encryptTokenMapJsonObject.keys(); it.hasNext();) {
                String key = it.next();
                String value = encryptTokenMapJsonObject.getString(key);
                decryptTokenMapJsonObject.put(key, decryptString(value, alias));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
        return decryptTokenMapJsonObject.toString();
    }

    /**
     * 非对称解密，参数为空或密钥不存在时直接返回原字符串，解密失败时返回空串
     * 
     * @param encryptString 密文
     * @param alias 别名
     * @return 明文
     */
    public final String decryptString(final String encryptString, final String alias) {
        // Empty alias or text is returned unchanged. The same holds on API levels below
        // JELLY_BEAN_MR2 and when the alias has no private key entry. Only one of the caught
        // exceptions during decryption produces "".
        if (StringUtils.isEmpty(alias) || StringUtils.isEmpty(encryptString)) {
            return encryptString;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Logger.error(TAG, "Android version is lower than 4.4");
            return encryptString;
        }
        // 从密钥库获取密钥实例
        KeyStoreUtil.getInstance().initKeyStore(alias);
        String decryptResult = "";
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) KeyStoreUtil.getInstance().getKeyStore()
                    .getEntry(alias, null);
            if (privateKeyEntry == null) {
                return encryptString;
            }
            Cipher output = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // The digest settings must match the ones used for encryption: SHA-256 for the message
            // digest and SHA-1 for MGF1.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"),
                    PSource.PSpecified.DEFAULT);
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey(), spec);
            // 使用Cipher创建一个解密的InputStream
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(encryptString, Base64.DEFAULT)),
                    output);
            // The stream is read one byte at a time into a boxed list and then copied into an
            // array of the same length before UTF-8 decoding.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            decryptResult = new String(bytes, 0, bytes.length, "UTF-8");
        } catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException | NoSuchPaddingException
                | KeyStoreException | InvalidAlgorithmParameterException e) {
            Logger.error(TAG, "decryptString error", e);
        }
        return decryptResult;
    }

}
