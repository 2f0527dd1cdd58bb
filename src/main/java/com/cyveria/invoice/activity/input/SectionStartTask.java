/*
 * Starts voice input for one of three screens, chosen by the mode set when the task is built. The
 * given activity must be the matching subclass. Each branch logs "start" on its section's logger,
 * makes that screen's audio panel visible, then starts recording. invoke always returns null.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;

import kotlin.jvm.functions.Function0;
import speech.AnalyticsLogger;

/**
 * Starts the voice assistant on the business, client or items screen: logs the start,
 * shows the assistant panel and starts listening.
 */
public final class SectionStartTask implements Function0<Object> {
    /**
     * The value 0 means business info, 1 means client info, and any other value means items. A
     * mismatched activity fails the cast with ClassCastException.
     */
    public final int mode;
    public final BaseDocumentChildActivity activity;

    public SectionStartTask(BaseDocumentChildActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                AnalyticsLogger.ofFrom().logEvent("start");
                InputBusinessInfoActivity activity0 = (InputBusinessInfoActivity) activity;
                // The panel is made visible before startRecording is called.
                activity0.audioPanelView.setVisibility(View.VISIBLE);
                activity0.assistantController.startRecording();
                return null;
            case 1:
                AnalyticsLogger.ofClient().logEvent("start");
                InputClientInfoActivity activity1 = (InputClientInfoActivity) activity;
                activity1.audioView.setVisibility(View.VISIBLE);
                activity1.contactPicker.startRecording();
                return null;
            default:
                AnalyticsLogger.ofItem().logEvent("start");
                InputItemsInfoActivity activity2 = (InputItemsInfoActivity) activity;
                activity2.audioLayout.setVisibility(View.VISIBLE);
                activity2.audioRecordPanel.startRecording();
                return null;
        }
    }
}
