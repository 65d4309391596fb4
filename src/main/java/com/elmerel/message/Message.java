package com.elmerel.message;

/** A message that the Broadcaster delivers to its listeners. */
public interface Message {
}
