/*
 * Builds the platform's default X.509 trust manager once, in the constructor. Every client check,
 * server check and accepted-issuer request is then forwarded to it, so certificate chains are
 * judged exactly as the platform's own trust store judges them.
 */
package cn.valrerex.sdk.promotion.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server certificates against the platform's trusted authorities.
 */
public class PromotionTrustManager implements X509TrustManager {
    private final X509TrustManager platform;

    public PromotionTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default store of trusted
            // authorities.
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // When the factory returns several X509TrustManagers, the last one in the array is
            // kept.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                }
            }
            platform = found;
        } catch (Exception e) {
            // Any lookup or init failure surfaces as an unchecked exception from the constructor.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
