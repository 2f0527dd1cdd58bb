/*
 * Declares a nested enum of four scene kinds, each carrying a fixed label string returned by
 * getLabel.
 */
package com.cyveria.invoice.util.llm;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/** Holds the scene types that the extraction prompts are built for. */
public final class PromptBuilder {
public enum SceneType {
    ITEM("item/service"),
    CLIENT("client"),
    BUSINESS("business"),
    AUDIO("audio");
    
    /**
     * Created once from values(), so getEntries yields ITEM, CLIENT, BUSINESS, AUDIO in that
     * order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    public static EnumEntries getEntries() {
        return entries;
    }

    private SceneType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
}
