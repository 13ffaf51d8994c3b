// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): routes fired events to the handlers added for their type.
package tigase.jaxmpp.core.client.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventBus {
    private final Map<Class<?>, List<EventHandler>> handlers = new ConcurrentHashMap<Class<?>, List<EventHandler>>();

    public <H extends EventHandler> void addHandler(Class<? extends Event<H>> type, H handler) {
        add(type, handler);
    }

    public void addListener(Class<? extends Event<?>> type, EventListener listener) {
        add(type, listener);
    }

    /**
     * Takes the handler or listener off every type.
     */
    public void remove(EventHandler handler) {
        for (List<EventHandler> list : handlers.values()) {
            list.remove(handler);
        }
    }

    public void fire(Event<?> event) {
        List<EventHandler> list = handlers.get(event.getClass());
        if (list == null) {
            return;
        }
        for (EventHandler h : new ArrayList<EventHandler>(list)) {
            try {
                event.deliver(h);
            } catch (Exception e) {
                onHandlerException(e);
            }
        }
    }

    protected abstract void onHandlerException(Exception e);

    private synchronized void add(Class<?> type, EventHandler handler) {
        List<EventHandler> list = handlers.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<EventHandler>();
            handlers.put(type, list);
        }
        list.add(handler);
    }
}
