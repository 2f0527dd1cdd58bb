/*
 * Watches audio-focus changes for a VoiceRecorder. On a transient or permanent focus loss during a
 * recording, it stores AUDIO_FOCUS_LOST and clears the shared recording flag. Other changes are
 * ignored.
 */
package speech

import android.media.AudioManager
import com.cyveria.invoice.util.audio_stt.`VoiceRecorder$ErrorCode` as ErrorCode

internal class AudioFocusListener(val recorder:VoiceRecorder) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (recorder.recording.get()) {
                recorder.lastErrorCode = ErrorCode.AUDIO_FOCUS_LOST
                recorder.recording.set(false)
            }
        }
    }
}
