/*
 * Part of the stand-in for the device's "AndroidKeyStore" provider (see AndroidKeyStoreProvider):
 * generates an RSA key pair of the requested size and keeps it under the spec's alias.
 */
package platform.keystore;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public final class StandInKeyPairGeneratorSpi extends KeyPairGeneratorSpi {
    private static final int DEFAULT_KEY_SIZE = 2048;

    private String alias;

    private int keySize = DEFAULT_KEY_SIZE;

    /**
     * Only the size is kept; the device generator rejects a bare key size and needs a key store
     * spec.
     */
    @Override
    public void initialize(int keysize, SecureRandom random) {
        keySize = keysize;
    }

    /**
     * Reads the alias and key size of the platform's spec (KeyGenParameterSpec or KeyPairGeneratorSpec)
     * by name, since the spec classes come from the host's Android jar.
     */
    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        try {
            alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
            int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            keySize = size > 0 ? size : DEFAULT_KEY_SIZE;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new InvalidAlgorithmParameterException("not a key store spec: " + params);
        }
    }

    @Override
    public KeyPair generateKeyPair() {
        if (alias == null) {
            throw new IllegalStateException("initialize with a key store spec first");
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
            generator.initialize(keySize);
            // These are software keys: this private key's getEncoded gives its bytes, where a
            // device key store private key gives null.
            KeyPair pair = generator.generateKeyPair();
            StandInKeyStoreSpi.put(alias, pair);
            return pair;
        } catch (NoSuchAlgorithmException | java.security.NoSuchProviderException e) {
            throw new IllegalStateException(e);
        }
    }
}
