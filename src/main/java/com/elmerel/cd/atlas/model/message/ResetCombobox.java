/*
 * Atlas model message with no state, shared through the single INSTANCE.
 */
package com.elmerel.cd.atlas.model.message;

public final class ResetCombobox extends AtlasModelMessage{
    private ResetCombobox(){}
    
    public final static ResetCombobox INSTANCE = new ResetCombobox();
}
