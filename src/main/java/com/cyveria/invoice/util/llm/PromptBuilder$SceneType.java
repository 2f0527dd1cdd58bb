package com.cyveria.invoice.util.llm;

import kotlin.enums.EnumEntriesKt;
import qf.EnumEntries;

/**
 * Each scene carries a lowercase label; ITEM's label is "item/service", not the constant name.
 */
public enum PromptBuilder$SceneType {
    ITEM("item/service"),
    CLIENT("client"),
    BUSINESS("business"),
    AUDIO("audio");
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    public static EnumEntries getEntries() {
        return entries;
    }

    private PromptBuilder$SceneType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
