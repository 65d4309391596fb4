/*
 * Common base for atlas model messages; adds nothing to Message.
 */
package com.elmerel.cd.atlas.model.message;

import com.elmerel.message.Message;

public abstract class AtlasModelMessage implements Message {

}
