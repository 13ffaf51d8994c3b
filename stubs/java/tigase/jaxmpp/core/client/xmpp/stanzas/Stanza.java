// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a message, iq or presence element with its addressing.
package tigase.jaxmpp.core.client.xmpp.stanzas;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public abstract class Stanza extends Element {

    public static class UnkownStanzaTypeException extends JaxmppException {
        public UnkownStanzaTypeException(String message) {
            super(message);
        }
    }

    protected Stanza(String name) {
        super(name);
    }

    protected Stanza(Element src) {
        super(src);
    }

    /**
     * The received element as its stanza class, or null when it is none.
     */
    public static Stanza create(Element element) {
        if ("message".equals(element.getName())) {
            return new Message(element);
        }
        if ("iq".equals(element.getName())) {
            return new IQ(element);
        }
        if ("presence".equals(element.getName())) {
            return new Presence(element);
        }
        return null;
    }

    public JID getFrom() {
        String from = getAttribute("from");
        return from == null ? null : JID.jidInstance(from);
    }

    public void setFrom(JID from) {
        setAttribute("from", from == null ? null : from.toString());
    }

    public JID getTo() {
        String to = getAttribute("to");
        return to == null ? null : JID.jidInstance(to);
    }

    public void setTo(JID to) {
        setAttribute("to", to == null ? null : to.toString());
    }

    public String getId() {
        return getAttribute("id");
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    /**
     * The type attribute, null when it is missing or none of StanzaType.
     */
    public StanzaType getType() {
        String type = getAttribute("type");
        if (type == null) {
            return null;
        }
        try {
            // Types missing from this enum, such as subscribe or probe, give null here; jaxmpp's
            // StanzaType includes them.
            return StanzaType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setType(StanzaType type) {
        setAttribute("type", type == null ? null : type.name());
    }

    protected String getChildText(String name) {
        Element child = getFirstChild(name);
        return child == null ? null : child.getValue();
    }

    protected void setChildText(String name, String text) {
        Element child = getFirstChild(name);
        if (child != null) {
            removeChild(child);
        }
        if (text != null) {
            Element e = tigase.jaxmpp.core.client.xml.ElementFactory.create(name);
            e.setValue(text);
            addChild(e);
        }
    }
}
