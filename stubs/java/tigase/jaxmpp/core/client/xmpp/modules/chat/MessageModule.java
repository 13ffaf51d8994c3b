// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): one-to-one messages: sending, and the event of one received.
package tigase.jaxmpp.core.client.xmpp.modules.chat;

import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.XmppModule;
import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

public class MessageModule extends XmppModule {

    public interface MessageReceivedHandler extends EventHandler {
        /**
         * The handler gets no chat object in this stub, unlike jaxmpp, whose received-message
         * handler is also passed the Chat the message belongs to.
         */
        void onMessageReceived(SessionObject sessionObject, Message stanza);

        class MessageReceivedEvent extends Event<MessageReceivedHandler> {
            private final Message stanza;

            public MessageReceivedEvent(SessionObject sessionObject, Message stanza) {
                super(sessionObject);
                this.stanza = stanza;
            }

            public Message getMessage() {
                return stanza;
            }

            @Override
            protected void dispatch(MessageReceivedHandler handler) {
                handler.onMessageReceived(getSessionObject(), stanza);
            }
        }
    }

    public void sendMessage(JID to, String subject, String body) throws JaxmppException {
        Message m = Message.create();
        m.setTo(to);
        m.setType(StanzaType.chat);
        m.setSubject(subject);
        m.setBody(body);
        writeMessage(m);
    }

    public void writeMessage(Message message) throws JaxmppException {
        write(message);
    }

    /**
     * Takes the messages that are not room messages (those are MucModule's).
     */
    @Override
    protected boolean process(Element element) {
        if (!(element instanceof Message) || ((Message) element).getType() == StanzaType.groupchat) {
            return false;
        }
        context.getEventBus().fire(new MessageReceivedHandler.MessageReceivedEvent(
                context.getSessionObject(), (Message) element));
        return true;
    }
}
