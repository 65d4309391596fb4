/*
 * Atlas model message with no state, shared through the single INSTANCE.
 */
package com.elmerel.cd.atlas.model.message;

public final class ThemeChanged extends AtlasModelMessage {
    private ThemeChanged(){}
    
    public final static ThemeChanged INSTANCE = new ThemeChanged();
}
