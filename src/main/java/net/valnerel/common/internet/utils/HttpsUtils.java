/*
 * Builds TLS settings from the platform's default trust store and hostname check, for HTTP clients
 * that need a socket factory together with its trust manager. getSslSocketFactory finds an X509
 * trust manager and wraps it in a TLS context, and SSLParams carries the two together.
 */
package net.valnerel.common.internet.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the app's HTTP clients: the platform's trusted certificates and host check.
 */
public final class HttpsUtils {
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private HttpsUtils() {
    }

    public static final class SSLParams {
        public final SSLSocketFactory sslSocketFactory;
        public final X509TrustManager trustManager;

        SSLParams(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }

    public static SSLParams getSslSocketFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The factory can return several managers; the loop keeps the first X509TrustManager
            // it finds, and finding none is an error.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // The same manager goes into the context and into SSLParams, since
            // OkHttpClient.Builder.sslSocketFactory takes both and they must match.
            context.init(null, new TrustManager[]{trustManager}, null);
            return new SSLParams(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            // Checked security errors are rethrown unchecked, so callers need no try block; an
            // unavailable algorithm fails here.
            throw new IllegalStateException(e);
        }
    }
}
