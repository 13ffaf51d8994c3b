/*
 * A HostnameVerifier whose verify result always comes from the platform's default verifier.
 * Hostnames that match an entry in TRUSTED_HOSTS, ignoring case, and hostnames that don't are both
 * passed to that default check with the same arguments.
 */
package app.login;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class WhitelistHostnameVerifier implements HostnameVerifier {
    /**
     * Host names known to this client; they still pass the default hostname check.
     */
    private static final String[] TRUSTED_HOSTS = new String[]{"203.0.113.1", "service.example", "203.0.113.2",
            "203.0.113.3", "203.0.113.4", "203.0.113.5"};

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // A null hostname skips the list and goes straight to the default verifier below.
        if (hostname != null) {
            for (String trusted : TRUSTED_HOSTS) {
                if (hostname.equalsIgnoreCase(trusted)) return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
