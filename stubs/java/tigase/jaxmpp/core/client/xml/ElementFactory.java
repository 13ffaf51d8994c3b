// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): makes elements, and reads them back from their XML text.
package tigase.jaxmpp.core.client.xml;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementFactory {

    public static Element create(String name) {
        return new Element(name) {
        };
    }

    public static Element create(String name, String value, String xmlns) {
        Element e = create(name);
        e.setValue(value);
        e.setAttribute("xmlns", xmlns);
        return e;
    }

    /**
     * The element written as xml by Element.getAsString.
     */
    public static Element parse(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            org.w3c.dom.Element root = f.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            return convert(root);
        } catch (Exception e) {
            throw new XMLException("bad element: " + xml, e);
        }
    }

    private static Element convert(org.w3c.dom.Element dom) {
        Element e = create(dom.getTagName());
        for (int i = 0; i < dom.getAttributes().getLength(); i++) {
            Attr a = (Attr) dom.getAttributes().item(i);
            e.setAttribute(a.getName(), a.getValue());
        }
        StringBuilder text = null;
        NodeList nodes = dom.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                e.addChild(convert((org.w3c.dom.Element) n));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                if (text == null) {
                    text = new StringBuilder();
                }
                text.append(n.getNodeValue());
            }
        }
        if (text != null) {
            e.setValue(text.toString());
        }
        return e;
    }
}
