// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): sends a file to an address, inline in a message (base64).
package tigase.jaxmpp.j2se.filetransfer;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import tigase.jaxmpp.core.client.Context;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;

public class FileTransferManager {
    private final Context context;

    public FileTransferManager(Context context) {
        this.context = context;
    }

    public void sendFile(JID to, File file) throws JaxmppException {
        byte[] data = new byte[(int) file.length()];
        try {
            InputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < data.length) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new JaxmppException(e);
        }
        Message m = Message.create();
        m.setTo(to);
        // The whole file goes inline as base64 in one message; jaxmpp's manager negotiates the
        // transfer and moves the bytes over a separate bytestream.
        Element f = m.addChild(ElementFactory.create("file", Base64.encodeToString(data, Base64.NO_WRAP),
                "urn:xmpp:jingle:apps:file-transfer:5"));
        f.setAttribute("name", file.getName());
        context.getWriter().write(m);
    }
}
