// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the checked exception of the library.
package tigase.jaxmpp.core.client.exceptions;

public class JaxmppException extends Exception {
    public JaxmppException() {
    }

    public JaxmppException(String message) {
        super(message);
    }

    public JaxmppException(Throwable cause) {
        super(cause);
    }

    public JaxmppException(String message, Throwable cause) {
        super(message, cause);
    }
}
