/*
 * When the panel's MediaPlayer finishes, releases it and returns the panel to state 4. It also
 * passes -1 as play progress to both waveforms and refreshes the UI, the same steps the play
 * button takes to stop playback by hand.
 */
package speech;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecordPanel recorder;

    public PlaybackCompletionListener(AudioRecordPanel audioRecordPanel) {
        this.recorder = audioRecordPanel;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioRecordPanel audioRecordPanel = this.recorder;
        audioRecordPanel.releasePlayer();
        audioRecordPanel.panelState = 4;
        audioRecordPanel.primaryWaveform.setPlayProgress(-1);
        audioRecordPanel.secondaryWaveform.setPlayProgress(-1);
        audioRecordPanel.updateUi();
    }
}
