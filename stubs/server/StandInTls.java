/*
 * Stand-in (not the real thing): TLS material of the stand-in cloud platform and home gateway, and a stand-in for
 * Android's "AndroidCAStore" key store (the device's system CAs plus the CAs the user installed), which the host
 * (Robolectric on a JVM) lacks. The stand-in's CA is the app's bundled gateway CA asset trust.cer and is installed as
 * a user CA, so the SDK's own trust managers (BaseHTTPSTrustManager, NearHTTPSTrustManager) trust the stand-in the
 * way a device that has the CA installed would. No trust check is switched off.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class StandInTls {
    /** PKCS12 with the stand-in CA ("ca") and the server key and chain ("server", for 127.0.0.1 and localhost). */
    static final String KEY_STORE = "stubs/server/standin.p12";
    private static final char[] PASS = "standin".toCharArray();
    private static final String CA_STORE = "AndroidCAStore";

    private StandInTls() {
    }

    static KeyStore keyStore() throws IOException, GeneralSecurityException {
        File file = new File(KEY_STORE);
        if (!file.isFile()) {
            file = new File(System.getProperty("user.dir"), KEY_STORE);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASS);
        }
        return ks;
    }

    /**
     * The servers' TLS. Under Robolectric, Conscrypt is the first security provider, and the JDK's own TLS then fails
     * to initialise (its EC parameters resolve to Conscrypt); the servers then use Conscrypt as well.
     */
    static SSLContext serverContext() throws IOException, GeneralSecurityException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore(), PASS);
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** A TLS server socket on 127.0.0.1:port whose connections are each served on their own daemon thread. */
    static ServerSocket listen(SSLContext tls, int port, String name, Consumer<Socket> serve) throws IOException {
        ServerSocket server = tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> serve.accept(s), name + " connection");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + " " + port);
        t.setDaemon(true);
        t.start();
        return server;
    }

    /**
     * Installs the stand-in CA as a user CA of the (stand-in) AndroidCAStore, as a user does in the settings. The
     * provider, which the whole JVM shares, also stops the given stand-in when closed: a stand-in that another class
     * loader (another Robolectric sandbox) started is found and stopped through it.
     */
    static void installUserCa(AutoCloseable owner) throws IOException, GeneralSecurityException {
        X509Certificate ca = (X509Certificate) keyStore().getCertificate("ca");
        Map<String, Certificate> entries = new LinkedHashMap<>();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init((KeyStore) null);
        int n = 0;
        for (javax.net.ssl.TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                for (X509Certificate c : ((X509TrustManager) tm).getAcceptedIssuers()) {
                    // The system entries are the JVM's own default trusted CAs, not a device's,
                    // numbered in the order they are listed. Android instead names them "system:"
                    // plus the certificate's file name.
                    entries.put("system:" + n++, c);
                }
            }
        }
        // There is only ever one user CA, under "user:0". Android names user CAs "user:" plus the
        // file name as well.
        entries.put("user:0", ca);
        // A provider registered from an earlier class loader (another Robolectric sandbox) is replaced.
        Security.removeProvider(CA_STORE);
        Security.addProvider(new CaStoreProvider(Collections.unmodifiableMap(entries), owner));
    }

    /** The provider of the read-only "AndroidCAStore" key store. */
    /** Stops the stand-in that another class loader started, if one runs. */
    static void stopOther() throws Exception {
        Provider other = Security.getProvider(CA_STORE);
        if (other instanceof AutoCloseable) {
            ((AutoCloseable) other).close();
        }
    }

    static final class CaStoreProvider extends Provider implements AutoCloseable {
        private static final long serialVersionUID = 1L;
        private final transient AutoCloseable owner;

        @Override
        public void close() throws Exception {
            owner.close();
        }

        CaStoreProvider(final Map<String, Certificate> entries, AutoCloseable owner) {
            super(CA_STORE, "1.0", "Stand-in for Android's system and user CA store");
            this.owner = owner;
            putService(new Service(this, "KeyStore", CA_STORE, CaStore.class.getName(), null, null) {
                @Override
                public Object newInstance(Object param) {
                    return new CaStore(entries);
                }
            });
        }
    }

    /** Read-only key store of trusted certificate entries. */
    static final class CaStore extends KeyStoreSpi {
        private final Map<String, Certificate> entries;

        CaStore(Map<String, Certificate> entries) {
            this.entries = entries;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return entries.get(alias);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Every entry reports the epoch as its creation date. Android's AndroidCAStore reports
            // the time the certificate file was last changed.
            return entries.containsKey(alias) ? new Date(0) : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException("read-only");
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new ArrayList<>(entries.keySet()));
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Certificate> e : entries.entrySet()) {
                if (e.getValue().equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("read-only");
        }

        /**
         * Any stream and password are ignored here. Android's AndroidCAStore rejects a non-null
         * stream.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
