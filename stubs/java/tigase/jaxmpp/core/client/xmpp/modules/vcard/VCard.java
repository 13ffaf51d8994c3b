// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): a vCard: nickname and photo.
package tigase.jaxmpp.core.client.xmpp.modules.vcard;

import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;

/**
 * Holds only the nickname and photo; jaxmpp's VCard also carries full name, email, addresses and
 * more, which this stub neither writes nor reads.
 */
public class VCard {
    public static final String XMLNS = "vcard-temp";

    private String nickName;
    private String photoType;
    private String photoVal;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public void setPhotoVal(String photoVal) {
        this.photoVal = photoVal;
    }

    public Element makeElement() {
        Element vcard = ElementFactory.create("vCard", null, XMLNS);
        if (nickName != null) {
            vcard.addChild(ElementFactory.create("NICKNAME", nickName, null));
        }
        if (photoType != null || photoVal != null) {
            Element photo = vcard.addChild(ElementFactory.create("PHOTO"));
            photo.addChild(ElementFactory.create("TYPE", photoType, null));
            photo.addChild(ElementFactory.create("BINVAL", photoVal, null));
        }
        return vcard;
    }

    static VCard fromElement(Element vcard) {
        VCard card = new VCard();
        Element nick = vcard.getFirstChild("NICKNAME");
        card.nickName = nick == null ? null : nick.getValue();
        Element photo = vcard.getFirstChild("PHOTO");
        if (photo != null) {
            Element type = photo.getFirstChild("TYPE");
            Element val = photo.getFirstChild("BINVAL");
            card.photoType = type == null ? null : type.getValue();
            card.photoVal = val == null ? null : val.getValue();
        }
        return card;
    }

    @Override
    public String toString() {
        return "VCard{nickName=" + nickName + ", photoType=" + photoType + ", photoVal=" + photoVal + "}";
    }
}
