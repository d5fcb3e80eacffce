/*
 * Socket factory for Commons HttpClient https connections. Every socket comes from the JVM's
 * default SSL factory, so certificates are checked against the default trust store. Each socket
 * then passes through verifyHost, so the handshake also checks that the certificate matches the
 * host name. The HttpConnectionParams variant drops its params and delegates to the four-argument
 * form.
 */
package com.quavirel.sso.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * https连接：按JVM的信任库校验服务端证书，并校验证书与主机名相符
 */
public class MySecureProtocolSocketFactory implements SecureProtocolSocketFactory {

    private static SSLSocketFactory getSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    /**
     * A plain SSLSocket has no endpoint identification. Setting it to HTTPS before the handshake
     * makes the handshake reject a certificate whose names do not match the host given to
     * createSocket. The cast relies on the default factory returning SSLSockets.
     */
    private static Socket verifyHost(Socket socket) {
        SSLSocket sslSocket = (SSLSocket) socket;
        SSLParameters params = sslSocket.getSSLParameters();
        params.setEndpointIdentificationAlgorithm("HTTPS");
        sslSocket.setSSLParameters(params);
        return sslSocket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return verifyHost(getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return verifyHost(getSocketFactory().createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params) throws IOException {
        return createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over a socket that is already connected; host is still used for the name
        // check.
        return verifyHost(getSocketFactory().createSocket(socket, host, port, autoClose));
    }
}
