/*
 * Callback that Broadcaster.broadcastMessage invokes for each message, once per time the listener
 * was added.
 */
package com.elmerel.message;

public interface MessageListener {

	void messageReceived(Message message);
}
