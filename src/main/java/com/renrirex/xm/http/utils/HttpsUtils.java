/*
 * Produces the SSLSocketFactory and X509TrustManager pair an OkHttp client takes, returned
 * together in SSLParams. Every public overload funnels into getSslSocketFactoryBase. It loads an
 * optional client key from a BKS stream and builds trust from optional X.509 certificate streams.
 * A trust manager passed in wins, then the one built from the certificates, and only when no
 * certificates were given the platform default. The chosen manager is installed in a TLS
 * SSLContext and also returned, so the factory and manager always agree.
 */
package com.renrirex.xm.http.utils;

import com.renrirex.xm.log.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    private final static String TAG = "HttpsUtils";

    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };


    public static HostnameVerifier UnSafeHostnameVerifier = (hostname, session) -> true;

    /**
     * With no arguments the varargs array is empty, so the platform's default trust is used.
     */
    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactoryBase(null, null, null);
    }

    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, null, null);
    }


    /**
     * Each stream must hold one X.509 certificate; all of them are read and closed here.
     */
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactoryBase(null, null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        return getSslSocketFactoryBase(null, bksFile, password, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, bksFile, password);
    }


    /**
     * The prepare helpers report any failure by logging and returning null. Only the checked
     * algorithm and key store errors listed below reach the catch, where they become
     * AssertionError.
     */
    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            if (null == trustManager) {
                if (trustManagers != null) {
                    trustManager = chooseTrustManager(trustManagers);
                } else if (certificates != null && certificates.length > 0) {
                    // 指定的证书读取失败，不能退回到其它信任方式
                    throw new IllegalArgumentException("certificates unreadable");
                } else {
                    // 若没有指定证书，使用系统默认信任的证书
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null key store makes the factory use the platform's installed CA
                    // certificates.
                    trustManagerFactory.init((KeyStore) null);
                    trustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The null SecureRandom lets the context pick its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when the stream or password is absent, or after logging any load error. A wrong
     * password or corrupt file therefore means no client certificate rather than an exception. The
     * same password opens the store and its private keys.
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return null;
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            XLog.e(TAG, "prepareKeyManager", e);
        }
        return null;
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        try {
            // Null or empty input returns null, which the caller treats as no certificates given.
            if (certificates == null || certificates.length <= 0) return null;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store to receive the certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the positions 0, 1, 2 and so on, giving each certificate a distinct
                // entry.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null)
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        XLog.e(TAG, "prepareTrustManager", e);
                    }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Create a TrustManager that trusts the CAs in our keyStore
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            XLog.e(TAG, "prepareTrustManager", e);
        }
        return null;
    }

    /**
     * Takes the first X509TrustManager in the array, or null if none is present.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Holds the factory and its trust manager together, since OkHttp's sslSocketFactory(factory,
     * trustManager) wants both.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

}
