/*
 * Part of the stand-in for the device's "AndroidKeyStore" provider (see AndroidKeyStoreProvider):
 * the key store, holding generated key pairs by alias in memory.
 */
package platform.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInKeyStoreSpi extends KeyStoreSpi {
    private static final Map<String, KeyPair> ENTRIES = new ConcurrentHashMap<>();

    static void put(String alias, KeyPair pair) {
        ENTRIES.put(alias, pair);
    }

    static void clear() {
        ENTRIES.clear();
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        KeyPair pair = ENTRIES.get(alias);
        return pair == null ? null : pair.getPrivate();
    }

    /** The device store hands out its entries without a password. */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
        KeyPair pair = ENTRIES.get(alias);
        return pair == null ? null : new KeyStore.PrivateKeyEntry(pair.getPrivate(), engineGetCertificateChain(alias));
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        Certificate certificate = engineGetCertificate(alias);
        return certificate == null ? null : new Certificate[]{certificate};
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        KeyPair pair = ENTRIES.get(alias);
        return pair == null ? null : new KeyCertificate(pair.getPublic());
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        // Gives the time of the call, not the creation time that the device store keeps for each
        // key.
        return ENTRIES.containsKey(alias) ? new Date() : null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        // The device store imports keys and certificates given to it, but this stub refuses every
        // entry that its key pair generator did not make.
        throw new UnsupportedOperationException("keys are made by the key pair generator");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("keys are made by the key pair generator");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        throw new UnsupportedOperationException("keys are made by the key pair generator");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        ENTRIES.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(ENTRIES.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return ENTRIES.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return ENTRIES.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return ENTRIES.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, KeyPair> e : ENTRIES.entrySet()) {
            if (e.getValue().getPublic().equals(cert.getPublicKey())) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        // kept in memory only
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // nothing to load: the device store needs no stream or password
    }

    /** The certificate of a stored pair: carries its public key. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        /**
         * The device store hands out a self-signed X509Certificate, but this is a plain
         * Certificate: casting it to X509Certificate fails, getEncoded gives only the public key's
         * encoding, and verify never throws.
         */
        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
            // self-made: nothing signs it
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            // self-made: nothing signs it
        }

        @Override
        public String toString() {
            return "stand-in certificate for " + publicKey.getAlgorithm() + " key";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }
}
