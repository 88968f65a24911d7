/*
 * Sends one length-prefixed request over a plain or TLS TCP socket and reads back one
 * length-prefixed reply as a UTF-8 string. initSSL builds an unconnected TLS socket from the
 * near-side SSL context. sendNearRequest uses that socket or a plain Socket, then connects and
 * writes a 4-byte big-endian length followed by the payload. It then reads a 4-byte length header
 * and collects that many body bytes. Failures are logged and returned as values instead of thrown:
 * an empty string, or "911" for TLS errors.
 */
package com.huawei.netopen.common.util;

import android.annotation.TargetApi;

import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

public final class TCPUtils {

    private static final String logTag = TCPUtils.class.getName();

    private TCPUtils() {
    }

    /**
     * Returns a socket that is not yet connected, so the caller must connect it; any IOException
     * is logged and yields null.
     */
    public static Socket initSSL() {
        try {
            SSLSocketFactory factory = SSLCertificateManager.getSslContextNear()
                .getSocketFactory();
            return factory.createSocket();
        } catch (UnknownHostException e) {
            Logger.error(logTag, "UnknownHostException", e);
        } catch (IOException e) {
            Logger.error(logTag, "IOException", e);
        }
        return null;
    }

    @TargetApi(19)
    public static String sendNearRequest(String ip, int port, String data, boolean ssl) {
        String respData = "";
        long start = System.currentTimeMillis();
        // Try-with-resources accepts a null resource, so a failed initSSL reaches the null check
        // below, and the socket is closed on every exit path.
        try (Socket socket = ssl ? initSSL() : new Socket()) {
            if (null == socket) {
                Logger.error(logTag, "SSLSocket socket is null");
                return "";
            }

            socket.setTcpNoDelay(true);
            socket.setReuseAddress(true);
            // Each blocking read waits at most 20 seconds; the resulting timeout is caught as an
            // IOException, which yields an empty result.
            socket.setSoTimeout(20000);
            socket.setSoLinger(true, 5);
            socket.setSendBufferSize(1024);
            socket.setReceiveBufferSize(1024);
            socket.setKeepAlive(true);
            int length = data.getBytes("UTF-8").length;

            // Big-endian prefix of the UTF-8 byte count, not the char count; for example, 300
            // bytes gives 00 00 01 2C.
            byte[] lengthByte = new byte[4];
            lengthByte[3] = (byte) (length & 0xff);
            lengthByte[2] = (byte) (length >> 8 & 0xff);
            lengthByte[1] = (byte) (length >> 16 & 0xff);
            lengthByte[0] = (byte) (length >>> 24);

            // Gives up connecting after 3 seconds; the options above are applied before the
            // connection is made.
            socket.connect(new InetSocketAddress(ip, port), 3000);

            byte[] utf8 = data.getBytes("UTF-8");
            int u8Length = utf8.length;
            byte[] allBytes = new byte[u8Length + 4];

            allBytes[0] = lengthByte[0];
            allBytes[1] = lengthByte[1];
            allBytes[2] = lengthByte[2];
            allBytes[3] = lengthByte[3];
            System.arraycopy(utf8, 0, allBytes, 4, u8Length);

            Logger.info(logTag, "START=====================socket.getOutputStream()");
            try (OutputStream out = socket.getOutputStream();
                InputStream in = socket.getInputStream()) {
                Logger.info(logTag, "END=====================socket.getOutputStream()");
                out.write(allBytes);
                Logger.info(logTag, "END=====================out.write(data)");
                byte[] headPacket = new byte[4];
                int headCount;
                Logger.info(logTag, "START=====================in.read(headPacket, 0, 4)");
                // A return of -1 means the peer closed before replying, which returns an empty
                // string.
                headCount = in.read(headPacket, 0, 4);
                Logger.info(logTag, "END=====================in.read(headPacket, 0, 4)");
                if (headCount != -1) {
                    // Rebuilds the big-endian length the same way the send side built it; a set
                    // top bit makes the value negative, and it is rejected.
                    int packLen =
                        ((headPacket[0] & 0xff) << 24) + ((headPacket[1] & 0xff) << 16) + ((headPacket[2] & 0xff) << 8)
                            + (headPacket[3] & 0xff);
                    if (packLen < 0) {
                        Logger.error(logTag, "invalid packet length");
                        return "";
                    }
                    byte[] temp = new byte[1024];
                    // Initial capacity is capped at the 1024-byte chunk size, so a large announced
                    // length does not preallocate it all.
                    ByteArrayOutputStream responData = new ByteArrayOutputStream(Math.min(packLen, temp.length));
                    int nReadByte = 0;
                    int count = 0;
                    int timeout = 0;
                    // Reads chunks until packLen bytes are collected and never copies past
                    // packLen; with packLen 0, the first read ends the loop with an empty body.
                    do {
                        count = in.read(temp);
                        if (count == -1 && nReadByte < packLen) {
                            // stream ended early: wait and retry, counting the retries
                            Thread.sleep(100);
                            timeout++;
                        }
                        else {
                            int copyLen = Math.min(count, packLen - nReadByte);
                            if (copyLen > 0) {
                                responData.write(temp, 0, copyLen);
                                nReadByte += copyLen;
                            }
                            if (nReadByte >= packLen) {
                                break;
                            }
                        }
                        // More than 50 early end-of-stream retries, about 5 seconds of sleeping,
                        // end the loop; the bytes collected so far are still decoded and returned.
                        if (timeout > 50) {
                            Logger.error(logTag, "inputStream is incomplete");
                            break;
                        }
                    }
                    while (true);

                    respData = new String(responData.toByteArray(), "UTF-8");
                    Logger.info(logTag, "respData " + respData);
                } else {
                    return "";
                }
            }
        } catch (SSLException e) {
            Logger.error(logTag, "SSLException", e);
            // TLS failures return "911" instead of the empty string used for every other failure.
            respData = "911";
        } catch (SocketException e) {
            Logger.error(logTag, "SocketException", e);
        } catch (UnsupportedEncodingException e) {
            Logger.error(logTag, "UnsupportedEncodingException", e);
        } catch (IllegalArgumentException e) {
            Logger.error(logTag, "IllegalArgumentException", e);
        } catch (IOException e) {
            Logger.error(logTag, "", e);
        } catch (InterruptedException e) {
            Logger.error(logTag, "InterruptedException", e);
        }
        // Paths that return early above skip this timing log.
        Logger.error(logTag, "COST_TIME::::::::::::::" + (System.currentTimeMillis() - start));
        return respData;
    }
}
