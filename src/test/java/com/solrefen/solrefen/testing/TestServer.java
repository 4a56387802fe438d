package com.solrefen.solrefen.testing;

import com.solrefen.stubserver.StubServer;

/**
 * The stand-in server for a test run: started once on a free local port, with the app's server
 * address setting ({@code solrefen.server.url}) pointed at it.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {}

    public static synchronized StubServer get() {
        if (server == null) {
            // Retrofit and OkHttp choose their Android platform by this name, as on a device:
            // Retrofit's callbacks then run on the main looper.
            System.setProperty("java.vm.name", "Dalvik");
            // Android's default key store is BouncyCastle's BKS, which keeps raw secret keys (the
            // stored login); the JVM's PKCS12 refuses them.
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
            java.security.Security.setProperty("keystore.type", "BKS");
            System.setProperty("javax.net.ssl.trustStoreType", "JKS");
            server = new StubServer();
            server.start(0);
            System.setProperty("solrefen.server.url", server.getBaseUrl());
        }
        return server;
    }
}
