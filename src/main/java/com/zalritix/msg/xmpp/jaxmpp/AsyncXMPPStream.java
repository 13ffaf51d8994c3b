package com.zalritix.msg.xmpp.jaxmpp;

import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xmpp.DefaultXMPPStream;

/**
 * Wraps the session's stream so write only queues the stanza; a daemon thread does the real write,
 * and write errors are logged there instead of reaching the caller. The thread ends once the queue
 * has stayed empty for a second, and the next write starts a new one.
 */
public class AsyncXMPPStream extends DefaultXMPPStream implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(AsyncXMPPStream.class);

	private DefaultXMPPStream xmppStream;

	private final LinkedList<Element> query = new LinkedList<Element>();

	private Thread writer;

	public AsyncXMPPStream(DefaultXMPPStream xmppStream) {
		super();
		this.xmppStream = xmppStream;
	}

	@Override
	public void run() {
		while (true) {
			Element stanza;
			synchronized (query) {
				// The wait lasts at most a second; an interrupt is only logged. With the queue still
				// empty the thread ends.
				if (query.size() < 1) {
					try {
						query.wait(1000);
					} catch (InterruptedException e) {
						log.warn("thread wait interrupted", e);
					}
				}
				if (query.size() < 1) {
					writer = null;
					return;
				}
				stanza = query.removeFirst();
			}
			try {
				xmppStream.write(stanza);
			} catch (JaxmppException e) {
				log.warn("write error", e);
			}

		}
	}

	@Override
	public void write(Element element)  {
		synchronized (query) {
			query.add(element);
			query.notify();
			if (writer == null) {
				writer = new Thread(this, "async-writer");
				writer.setDaemon(true);
				writer.start();
			}
		}
	}

}
