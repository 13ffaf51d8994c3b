// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): an error the server answered, with its condition.
package tigase.jaxmpp.core.client;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

public class XMPPException extends JaxmppException {

    public enum ErrorCondition {
        bad_request, conflict, feature_not_implemented, forbidden, item_not_found, not_allowed,
        not_authorized, service_unavailable, undefined_condition;

        /**
         * The condition named like the element in an error answer ("item-not-found").
         */
        public static ErrorCondition byElementName(String name) {
            for (ErrorCondition c : values()) {
                if (c.name().replace('_', '-').equals(name)) {
                    return c;
                }
            }
            return undefined_condition;
        }
    }

    private final ErrorCondition condition;

    public XMPPException(ErrorCondition condition) {
        super(condition.name());
        this.condition = condition;
    }

    public ErrorCondition getCondition() {
        return condition;
    }
}
