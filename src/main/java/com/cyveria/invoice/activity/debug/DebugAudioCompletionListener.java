/*
 * Releases the audio screen's player once playback ends, so the player never outlives the clip.
 */
package com.cyveria.invoice.activity.debug;

import android.media.MediaPlayer;

public final class DebugAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DebugAudioActivity activity;

    public DebugAudioCompletionListener(DebugAudioActivity debugAudioActivity) {
        this.activity = debugAudioActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.releasePlayer();
    }
}
