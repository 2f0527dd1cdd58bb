/*
 * Swaps the audio screen's active model when the switch toggles, cancelling the outgoing model and
 * updating the label with the new model's name.
 */
package com.cyveria.invoice.activity.debug;

import android.widget.CompoundButton;

public final class DebugModelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DebugAudioActivity activity;

    public DebugModelSwitchListener(DebugAudioActivity debugAudioActivity) {
        this.activity = debugAudioActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugAudioActivity debugAudioActivity = this.activity;
        debugAudioActivity.useGemini = isChecked;
        // `cancel` must run before the reassignment below; afterwards it would reach the newly
        // selected model instead of the old one.
        debugAudioActivity.activeModel.cancel();
        debugAudioActivity.activeModel = debugAudioActivity.useGemini ? debugAudioActivity.geminiModel : debugAudioActivity.gptModel;
        debugAudioActivity.currentModelText.setText("当前模型: " + debugAudioActivity.activeModel.getName());
    }
}
