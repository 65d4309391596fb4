/*
 * Atlas model message with no state, shared through the single INSTANCE.
 */
package com.elmerel.cd.atlas.model.message;

public final class AtlasIdChanged extends AtlasModelMessage {
    private AtlasIdChanged(){}
    
    public final static AtlasIdChanged INSTANCE = new AtlasIdChanged();
}
