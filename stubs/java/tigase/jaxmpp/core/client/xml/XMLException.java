// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a malformed element (unchecked here: the callers read elements without
// declaring it).
package tigase.jaxmpp.core.client.xml;

public class XMLException extends RuntimeException {
    public XMLException(String message) {
        super(message);
    }

    public XMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
