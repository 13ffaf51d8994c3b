// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): an XML element: name, attributes, text and children, written out as one
// line of XML.
package tigase.jaxmpp.core.client.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Element {
    private final String name;
    private String value;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<Element> children = new ArrayList<Element>();

    protected Element(String name) {
        this.name = name;
    }

    /**
     * A copy of src's attributes, text and children under the same name.
     */
    protected Element(Element src) {
        this(src.name);
        this.value = src.value;
        this.attributes.putAll(src.attributes);
        this.children.addAll(src.children);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAttribute(String attName) {
        return attributes.get(attName);
    }

    /**
     * A null value removes the attribute.
     */
    public void setAttribute(String attName, String attValue) {
        if (attValue == null) {
            attributes.remove(attName);
        } else {
            attributes.put(attName, attValue);
        }
    }

    public String getXMLNS() {
        return getAttribute("xmlns");
    }

    public Element addChild(Element child) {
        children.add(child);
        return child;
    }

    public void removeChild(Element child) {
        children.remove(child);
    }

    public List<Element> getChildren() {
        return new ArrayList<Element>(children);
    }

    public List<Element> getChildren(String childName) {
        List<Element> result = new ArrayList<Element>();
        for (Element child : children) {
            if (child.name.equals(childName)) {
                result.add(child);
            }
        }
        return result;
    }

    public Element getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    public Element getFirstChild(String childName) {
        for (Element child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first child of that name whose xmlns is xmlns.
     */
    public Element getChildrenNS(String childName, String xmlns) {
        for (Element child : children) {
            if (child.name.equals(childName) && xmlns.equals(child.getXMLNS())) {
                return child;
            }
        }
        return null;
    }

    public String getAsString() {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        if (value == null && children.isEmpty()) {
            return sb.append("/>").toString();
        }
        sb.append('>');
        if (value != null) {
            sb.append(escape(value));
        }
        for (Element child : children) {
            sb.append(child.getAsString());
        }
        return sb.append("</").append(name).append('>').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append("&#10;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
