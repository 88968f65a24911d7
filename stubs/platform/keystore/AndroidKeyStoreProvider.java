/*
 * Stand-in for the device's "AndroidKeyStore" security provider, which a device installs at process start and
 * the JVM host (Robolectric) lacks: an in-memory key store with RSA key pair generation under an alias, so the
 * app's keystore-backed encryption (KeyStoreUtil, RSAEncryptUtil, RSADecryptUtil) runs on this machine.
 * The host calls install() before the app starts (tests, the start class); keys live for the process only.
 */
package platform.keystore;

import java.security.Provider;
import java.security.Security;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "in-memory stand-in for the device key store");
        put("KeyStore." + NAME, StandInKeyStoreSpi.class.getName());
        // Only RSA key pairs are offered, while the device provider also registers EC key pairs
        // and AES and HMAC key generators.
        put("KeyPairGenerator.RSA", StandInKeyPairGeneratorSpi.class.getName());
    }

    /**
     * Registers the provider (again), so KeyStore.getInstance("AndroidKeyStore") and
     * KeyPairGenerator.getInstance("RSA", "AndroidKeyStore") resolve; earlier keys are dropped.
     */
    public static synchronized void install() {
        Security.removeProvider(NAME);
        StandInKeyStoreSpi.clear();
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
