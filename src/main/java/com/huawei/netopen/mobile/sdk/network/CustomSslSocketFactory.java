/*
 * Wraps another SSLSocketFactory so that every socket it creates is limited to the protocol and
 * cipher suites named by the "sslProtocolsVersion" and "cipherSuites" properties. The default and
 * supported suite lists are reported unchanged from the delegate. HwHttpUrlConnecttion installs it
 * around its SSL context's factory on HTTPS connections, and each createSocket overload delegates
 * and then passes the result through configureSocket.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.Util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CustomSslSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    public CustomSslSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Non-SSL sockets are returned untouched. Exactly one protocol is enabled: the single property
     * value. The cipherSuites property is split on commas, so "A,B" enables two suites. The
     * SSLSocket setters throw IllegalArgumentException for names the socket does not support.
     */
    private static Socket configureSocket(Socket socket) {
        Socket enableSocket = socket;
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(new String[] { Util.getProperty("sslProtocolsVersion") });
            String cipherSuites = Util.getProperty("cipherSuites");
            sslSocket.setEnabledCipherSuites(cipherSuites.split(","));
            enableSocket = sslSocket;
        }
        return enableSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return configureSocket(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return configureSocket(delegate.createSocket(address, port, localAddress, localPort));
    }
}
