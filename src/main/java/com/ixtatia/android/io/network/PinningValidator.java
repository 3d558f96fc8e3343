/*
 * Lets the platform trust manager verify the server's chain for the host. It then hashes the
 * public key of each certificate in the verified chain. The connection is accepted if any hash is
 * a pin; otherwise the method throws.
 */
package com.ixtatia.android.io.network;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Checks a connected server's certificate chain, as the trust store accepts it, for a public key
 * whose SHA-256 hash (Base64) is one of the pins.
 */
public final class PinningValidator {
    private PinningValidator() {
    }

    public static void validatePinning(String authority, X509TrustManagerExtensions trustManagerExtensions,
                                       HttpsURLConnection connection, Set<String> pins)
            throws java.io.IOException, GeneralSecurityException {
        // Drops a trailing port, so host:8443 becomes host, since the trust check takes a bare
        // host name.
        String host = authority.replaceFirst(":\\d+$", "");
        Certificate[] certificates = connection.getServerCertificates();
        X509Certificate[] chain = Arrays.copyOf(certificates, certificates.length, X509Certificate[].class);
        // Throws when the chain is not trusted; the returned list is the chain as verified, and
        // the pins are matched against it rather than against what the server sent.
        List<X509Certificate> trusted = trustManagerExtensions.checkServerTrusted(chain, "RSA", host);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (X509Certificate certificate : trusted) {
            String pin = Base64.encodeToString(digest.digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP);
            // Any certificate of the chain, leaf or issuer, may carry the pin; the first match
            // ends the check.
            if (pins.contains(pin)) {
                return;
            }
        }
        throw new SSLPeerUnverifiedException("No pinned key in the certificate chain of " + host);
    }
}
