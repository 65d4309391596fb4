/*
 * One shared instance, reached through get(), keeps listeners in the order added and calls each of
 * them directly, on the broadcaster's caller's thread.
 */
package com.elmerel.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Delivers each message to every listener added to it. */
public class Broadcaster {

	private static final Broadcaster INSTANCE = new Broadcaster();

	private List _listeners = new ArrayList();

	public static Broadcaster get() {
		return INSTANCE;
	}

	public void addListener(MessageListener listener) {
		_listeners.add(listener);
	}

	/**
	 * An exception from one listener ends the loop, so the listeners after it miss that message.
	 */
	public void broadcastMessage(Message message) {
		for (Iterator iter = _listeners.iterator(); iter.hasNext();) {
			((MessageListener) iter.next()).messageReceived(message);
		}
	}
}
