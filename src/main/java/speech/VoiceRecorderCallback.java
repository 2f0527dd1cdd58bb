/*
 * Callback through which the recorder reports a failure as a VoiceRecorder$ErrorCode.
 */
package speech;

import com.cyveria.invoice.util.audio_stt.VoiceRecorder$ErrorCode;

public interface VoiceRecorderCallback
{
  void onRecordError(VoiceRecorder$ErrorCode paramErrorCode);
}
