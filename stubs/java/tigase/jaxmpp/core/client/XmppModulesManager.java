// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the modules of a session; a received element goes to the first that
// takes it.
package tigase.jaxmpp.core.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;

public class XmppModulesManager {
    private final Context context;
    private final List<XmppModule> modules = new CopyOnWriteArrayList<XmppModule>();

    public XmppModulesManager(Context context) {
        this.context = context;
    }

    public <T extends XmppModule> T register(T module) {
        module.setContext(context);
        modules.add(module);
        return module;
    }

    public <T extends XmppModule> T getModule(Class<T> type) {
        for (XmppModule m : modules) {
            if (type.isInstance(m)) {
                return (T) m;
            }
        }
        return null;
    }

    public boolean process(Element element) throws JaxmppException {
        for (XmppModule m : modules) {
            if (m.process(element)) {
                return true;
            }
        }
        return false;
    }
}
