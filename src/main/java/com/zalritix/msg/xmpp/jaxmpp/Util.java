/*
 * Converts between jaxmpp Message stanzas and the application's Message objects, which carry their
 * routing data in a custom yst child element. Inbound conversion reads from, to, type and
 * persistent out of yst, removing each one, and keeps every remaining child as an extension.
 * Outbound conversion builds one stanza per recipient, each holding the full yst block. Small
 * helpers map ComNode objects to elements and back, build a callback that only wakes waiters, and
 * resolve room addresses.
 */
package com.zalritix.msg.xmpp.jaxmpp;

import com.zalritix.msg.xmpp.ComNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.AsyncCallback;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.Stanza;

public class Util {

    private static final Logger log = LoggerFactory.getLogger(Util.class);

    private static final String ELE_YST = "yst";
    private static final String ELE_FROM = "from";
    private static final String ELE_TO = "to";
    private static final String ATTR_UID = "uid";
    private static final String ATTR_JID = "jid";
    private static final String ATTR_NICKNAME = "nickname";
    private static final String ELE_TYPE = "type";
    private static final String ELE_PERSISTENT = "persistent";

    private Util() {
    }

    /**
     * 将jaxmpp的Message对象转换为公共的Message对象
     */
    public static com.zalritix.msg.xmpp.Message convertToMessage(Message message) {
        com.zalritix.msg.xmpp.Message msg = new com.zalritix.msg.xmpp.Message();
        msg.setBody(message.getBody());
        msg.setSubject(message.getSubject());

        Element yst = message.getFirstChild(ELE_YST);
        if (yst == null) {
            return msg;
        }
        Element from = yst.getFirstChild(ELE_FROM);
        if (from != null) {
            msg.setFrom(element2Node(from));
            yst.removeChild(from);
        } else {
            // With no from child, the sender falls back to the stanza's from address with its
            // resource stripped.
            ComNode comNode = new ComNode();
            comNode.setJid(message.getFrom().getBareJid().toString());
            msg.setFrom(comNode);
        }
        List<Element> tos = yst.getChildren(ELE_TO);
        ComNode[] toNodes = null;
        if(tos != null){
            List<ComNode> nodes = new ArrayList<ComNode>();
            for (Element to : tos) {
                nodes.add(element2Node(to));
                yst.removeChild(to);
            }
            toNodes = nodes.toArray(new ComNode[nodes.size()]);
        }else {
            // When getChildren returns null, the stanza sender is used as the single recipient.
            ComNode comNode = new ComNode();
            comNode.setJid(message.getFrom().getBareJid().toString());
            toNodes = new ComNode[] {comNode};
        }
        msg.setTo(toNodes);
        
        Element type = yst.getFirstChild(ELE_TYPE);
        if (type != null) {
            // A non-numeric value makes Integer.valueOf throw NumberFormatException, which this
            // method does not catch.
            msg.setType(Integer.valueOf(type.getValue()));
            yst.removeChild(type);
        } else {
            log.warn("no type found in message");
        }
        Element persistent = yst.getFirstChild(ELE_PERSISTENT);
        if (persistent != null) {
            msg.setPersistent(Integer.valueOf(persistent.getValue()));
            yst.removeChild(persistent);
        } else {
            log.warn("no persistent found in message");
        }
        HashMap<String, String> extensions = new HashMap<String, String>();
        // Each remaining child becomes an entry keyed by element name; two children with the same
        // name keep only the last value.
        for (Element extension : yst.getChildren()) {
            extensions.put(extension.getName(), extension.getValue());
        }
        msg.setExtensions(extensions);
        return msg;
    }

    /**
     * 将业务层的message转换为jaxmppmessage
     */
    public static Message convertToMessage(String jid, String subject, String body, Map<String, String> extensions)
            throws XMLException, Stanza.UnkownStanzaTypeException {
        com.zalritix.msg.xmpp.Message message = new com.zalritix.msg.xmpp.Message();
        message.setSubject(subject);
        message.setBody(body);

        // 以jid作为接收者节点
        ComNode toNode = new ComNode();
        toNode.setJid(jid);
        message.setTo(new ComNode[] {toNode});
        message.setExtensions(extensions);

        return convertToStanza(message)[0];
    }

    /**
     * 将发布消息转换为发送消息，即使一个to也是新建一个消息
     */
    public static Message[] convertToStanza(com.zalritix.msg.xmpp.Message msg) throws XMLException,
            Stanza.UnkownStanzaTypeException {
        ComNode[] toNodes = msg.getTo();
        if (toNodes == null) {
            log.warn("no to found");
            return new Message[0];
        }
        Message[] messages = new Message[toNodes.length];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = Message.create();
            messages[i].setSubject(msg.getSubject());
            messages[i].setBody(msg.getBody());
            Element yst = ElementFactory.create(ELE_YST);
            messages[i].addChild(yst);

            Element type = ElementFactory.create(ELE_TYPE);
            type.setValue(String.valueOf(msg.getType()));
            yst.addChild(type);

            Element from = node2Element(msg.getFrom(), ELE_FROM);
            if (from != null) {
                yst.addChild(from);
            }
            for (ComNode node : toNodes) {
                Element to = node2Element(node, ELE_TO);
                yst.addChild(to);
            }
            // 协议是一对一，只能将to写为jid
            messages[i].setTo(JID.jidInstance(toNodes[i].getJid()));

            Element persistent = ElementFactory.create(ELE_PERSISTENT);
            persistent.setValue(String.valueOf(msg.getPersistent()));
            yst.addChild(persistent);

            Map<String, String> extensions = msg.getExtensions();
            if (extensions != null && !extensions.isEmpty()) {
                for (String key : extensions.keySet()) {
                    Element extension = ElementFactory.create(key);
                    extension.setValue(extensions.get(key));
                    yst.addChild(extension);
                }
            }
        }

        return messages;
    }

    /**
     * Gives a callback that only wakes threads waiting on it, for any outcome; the caller must
     * hold its monitor while sending and waiting.
     */
    public static AsyncCallback createBlocker() {
        return new AsyncCallback() {
            @Override
            public void onError(Stanza responseStanza, XMPPException.ErrorCondition error) {
                synchronized (this) { notifyAll(); }
            }

            @Override
            public void onSuccess(Stanza responseStanza) {
                synchronized (this) { notifyAll(); }
            }

            @Override
            public void onTimeout() {
                synchronized (this) { notifyAll(); }
            }
        };
    }

    /**
     * Missing attributes become null fields on the ComNode.
     */
    private static ComNode element2Node(Element element) {
        ComNode comNode = new ComNode();
        comNode.setUid(element.getAttribute(ATTR_UID));
        comNode.setJid(element.getAttribute(ATTR_JID));
        comNode.setNickname(element.getAttribute(ATTR_NICKNAME));
        return comNode;
    }

    /**
     * Returns null for a null node, and writes only the attributes that are non-null.
     */
    private static Element node2Element(ComNode node, String element) {
        if (node == null) {
            return null;
        }
        Element renturnEle = ElementFactory.create(element);
        if (node.getUid() != null) {
            renturnEle.setAttribute(ATTR_UID, node.getUid());
        }
        if (node.getJid() != null) {
            renturnEle.setAttribute(ATTR_JID, node.getJid());
        }
        if (node.getNickname() != null) {
            renturnEle.setAttribute(ATTR_NICKNAME, node.getNickname());
        }
        return renturnEle;
    }
    
    /**
     * Only an '@' after the first character selects the full-address form; for "room1" the JID is
     * room1 at defaultDomain, and a leading '@' also takes this default-domain path.
     */
    public static BareJID toRoomJid(String address, String defaultDomain) {
        if(address.indexOf('@') > 0) {
            return BareJID.bareJIDInstance(address);
        }
        return BareJID.bareJIDInstance(address, defaultDomain);
    }
}
