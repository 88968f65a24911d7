/*
 * Encrypts strings with RSA-OAEP using the public key from the certificate of a keystore entry
 * found by alias, and returns the ciphertext as Base64. encryptLocalTokenMapString parses a JSON
 * object and passes each value through encryptString, so every token in its result is encrypted
 * under the same alias. Failures are logged and turned into empty or partial output instead of
 * exceptions.
 */
package com.huawei.netopen.common.util;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RSA加密工具类
 */
public final class RSAEncryptUtil
{
	private static final String LOG_TAG = RSAEncryptUtil.class.getName();

	private static final String CIPHER_INSTANCE_PADDING_SHA_256_AND_MGF1_PADDING = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

	/**
	 * Created lazily by getInstance; the class keeps no per-instance fields, so one shared object
	 * serves every caller.
	 */
	private static RSAEncryptUtil instance;

	private RSAEncryptUtil()
	{

	}

	public static RSAEncryptUtil getInstance()
	{
		// Locking on the class object on every call makes the null check and the assignment one
		// step, so two threads cannot create two instances.
		synchronized (RSAEncryptUtil.class)
		{
			if (instance == null)
			{
				instance = new RSAEncryptUtil();
			}
			return instance;
		}
	}

	/**
	 * 本地token加密
	 * 
	 * @param tokens Token Map
	 * @param alias 查询密钥的别名
	 * @return 加密后的密码
	 */
	public String encryptLocalTokenMapString(String tokens, String alias)
	{
		// Created before parsing so that malformed JSON still yields "{}" rather than null; if
		// reading a value fails midway, the entries encrypted so far are returned.
		JSONObject localToken = new JSONObject();
		try
		{
			JSONObject tokenObject = new JSONObject(tokens);
			Iterator<String> tokenKeys = tokenObject.keys();
			String key = "";
			while (tokenKeys.hasNext())
			{
				key = tokenKeys.next();
				// Each value is replaced by its ciphertext under the same key name; an empty value
				// or a failed encryption stores "" for that key.
				localToken.put(key, encryptString(tokenObject.getString(key), alias));
			}
		}
		catch (JSONException e)
		{
			Logger.error(LOG_TAG, "JSONException", e);
		}
		return localToken.toString();
	}

	/**
	 * 密码加密
	 * 
	 * @param password 需要加密的字符串
	 * @param alias 查询密钥的别名
	 * @return 加密后的字符串
	 */
	public String encryptString(String password, String alias)
	{
		// Whitespace-only text counts as empty here, because StringUtils.isEmpty trims before
		// checking.
		if (StringUtils.isEmpty(password) || StringUtils.isEmpty(alias))
		{
			return "";
		}

		byte[] encryptByte = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // Called for this alias before the entry is read back from the same KeyStoreUtil
            // keystore below.
            KeyStoreUtil.getInstance().initKeyStore(alias);
            try
            {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) KeyStoreUtil.getInstance().getKeyStore().getEntry(alias, null);
                // An alias with no entry gives "" instead of an exception.
                if (privateKeyEntry == null) {
                    return "";
                }
                Cipher input = Cipher.getInstance(CIPHER_INSTANCE_PADDING_SHA_256_AND_MGF1_PADDING);
                // The explicit spec pins the OAEP digest to SHA-256 and the MGF1 digest to SHA-1,
                // so whoever decrypts must use the same pair.
                OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec(
                        "SHA-256", "MGF1", new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);
                // Encryption uses the certificate's public key; the private key of the entry is
                // not used here.
                input.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey(), oaepParameterSpec);

                // 使用CipherOutputStream(cipherOutputStream)密码和加密(input)输出流
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                CipherOutputStream cipherOutputStream = new CipherOutputStream(byteOutputStream, input);

                // 密码写入cipherOutputStream自动加密
                cipherOutputStream.write(password.getBytes("UTF-8"));
                // Closing the stream runs the cipher's final step, and RSA emits its whole output
                // only then, so the buffer must be read after close, not after write.
                cipherOutputStream.close();
                // 返回加密后的密码byte数组
                encryptByte = byteOutputStream.toByteArray();

            }
            catch (IOException | NoSuchAlgorithmException | InvalidKeyException | UnrecoverableEntryException | NoSuchPaddingException | KeyStoreException | InvalidAlgorithmParameterException e)
            {
                // After a logged failure encryptByte is still null, which the check below turns
                // into "".
                Logger.error(LOG_TAG, "encryptString error", e);
            }
        }
        else
        {
            // android 4.3以前
            Logger.error(LOG_TAG, "Android version is lower than 4.4");
            return password;
        }
        if (encryptByte == null) {
            return "";
        }
        // Base64.DEFAULT wraps its output with line breaks, so the returned text can contain
        // newlines.
        return Base64.encodeToString(encryptByte, Base64.DEFAULT);
	}
}
