// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a message stanza: subject and body.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.xml.Element;

public class Message extends Stanza {

    Message(Element src) {
        super(src);
    }

    private Message() {
        super("message");
    }

    public static Message create() {
        return new Message();
    }

    public String getBody() {
        return getChildText("body");
    }

    public void setBody(String body) {
        setChildText("body", body);
    }

    public String getSubject() {
        return getChildText("subject");
    }

    public void setSubject(String subject) {
        setChildText("subject", subject);
    }
}
