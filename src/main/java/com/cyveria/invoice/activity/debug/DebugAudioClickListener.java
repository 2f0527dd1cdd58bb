/*
 * Routes the buttons of the debug audio screen: permission request, record start/stop, playback,
 * audio file picking, transcription, transcription with parsing, and parsing existing text. All
 * branches share state on DebugAudioActivity: the `recording` flag, the `audioFile` produced by
 * the recognizer, the `timeoutTask` posted on `mainHandler`, and the `mediaPlayer`. The
 * transcription actions stop any running recording first so they always read a finished file, and
 * playback releases any earlier player before creating a new one.
 */
package com.cyveria.invoice.activity.debug;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.work.impl.model.l_2;

import com.google.common.reflect.m_2;

import androidx.core.content.ContextCompat;

import java.io.File;

/** Click handler shared by the buttons of the debug audio screen; {@code action} selects the button. */
public final class DebugAudioClickListener implements View.OnClickListener {
    public final int action;
    public final DebugAudioActivity activity;

    public DebugAudioClickListener(DebugAudioActivity debugAudioActivity, int action) {
        this.action = action;
        this.activity = debugAudioActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String obj;
        int action = this.action;
        DebugAudioActivity debugAudioActivity = this.activity;
        // Any action outside 0 to 5, including negative values, takes the default text-parsing
        // branch.
        switch (action) {
            case 0:
                debugAudioActivity.requestRecordPermission();
                return;
            case 1:
                // A result of 0 is PackageManager.PERMISSION_GRANTED; without the permission, the
                // tap only asks for it again and nothing is recorded.
                if (ContextCompat.checkSelfPermission(debugAudioActivity, "android.permission.RECORD_AUDIO") == 0) {
                    if (debugAudioActivity.recording) {
                        // `audioFile` is overwritten even when stop returns null, so a failed stop
                        // clears the previous file and later play or transcribe taps show the
                        // no-file toast.
                        File stop = debugAudioActivity.speechRecognizer.stopRecording();
                        debugAudioActivity.audioFile = stop;
                        debugAudioActivity.recording = false;
                        // Removing `timeoutTask` here keeps it from running against a recording
                        // that has already ended.
                        debugAudioActivity.mainHandler.removeCallbacks(debugAudioActivity.timeoutTask);
                        debugAudioActivity.recordText.setText("录音");
                        if (stop == null) {
                            debugAudioActivity.showToast("录音失败");
                            return;
                        }
                        debugAudioActivity.filePathText.setText(stop.getAbsolutePath());
                        debugAudioActivity.refreshFileInfo();
                        debugAudioActivity.showToast("录音完成: " + debugAudioActivity.audioFile.getName());
                        return;
                    } else if (debugAudioActivity.speechRecognizer.startRecording()) {
                        debugAudioActivity.recording = true;
                        // `elapsedRealtime` is monotonic, so the start time is unaffected by
                        // wall-clock changes during a recording.
                        debugAudioActivity.startTimeMs = SystemClock.elapsedRealtime();
                        debugAudioActivity.recordTimeText.setText("00:00");
                        debugAudioActivity.recordText.setText("停止录音");
                        // Removing before posting guarantees a single queued copy of `timeoutTask`
                        // even if an earlier one was still pending.
                        debugAudioActivity.mainHandler.removeCallbacks(debugAudioActivity.timeoutTask);
                        debugAudioActivity.mainHandler.post(debugAudioActivity.timeoutTask);
                        return;
                    } else {
                        return;
                    }
                } else {
                    debugAudioActivity.requestRecordPermission();
                    return;
                }
            case 2:
                File file = debugAudioActivity.audioFile;
                if (file != null && file.exists()) {
                    debugAudioActivity.filePathText.setText(debugAudioActivity.audioFile.getAbsolutePath());
                    debugAudioActivity.refreshFileInfo();
                    // The old player is released before the field is replaced; otherwise its
                    // reference would be lost while it still holds resources.
                    debugAudioActivity.releasePlayer();
                    debugAudioActivity.mediaPlayer = new MediaPlayer();
                    try {
                        MediaPlayer mediaPlayer = debugAudioActivity.mediaPlayer;
                        mediaPlayer.setDataSource(debugAudioActivity.audioFile.getAbsolutePath());
                        debugAudioActivity.mediaPlayer.setOnCompletionListener(new DebugAudioCompletionListener(debugAudioActivity));
                        // `prepare` is synchronous, so `start` runs only once the file has been
                        // read; any exception from the data source, prepare or start releases the
                        // new player and shows the failure toast.
                        debugAudioActivity.mediaPlayer.prepare();
                        debugAudioActivity.mediaPlayer.start();
                        return;
                    } catch (Exception unused) {
                        debugAudioActivity.releasePlayer();
                        debugAudioActivity.showToast("播放失败");
                        return;
                    }
                } else {
                    debugAudioActivity.showToast("暂无录音文件");
                    return;
                }
            case 3:
                // Launches `permissionLauncher` with a single MIME pattern matching any audio
                // type.
                debugAudioActivity.permissionLauncher.launch(new String[]{"audio/*"});
                return;
            case 4:
                if (ContextCompat.checkSelfPermission(debugAudioActivity, "android.permission.RECORD_AUDIO") == 0) {
                    // Stopping a live recording first makes `audioFile` the just-finished file;
                    // unlike action 1, a null result here produces no failure toast and falls
                    // through to the no-file toast.
                    if (debugAudioActivity.recording) {
                        debugAudioActivity.audioFile = debugAudioActivity.speechRecognizer.stopRecording();
                        debugAudioActivity.recording = false;
                        debugAudioActivity.mainHandler.removeCallbacks(debugAudioActivity.timeoutTask);
                        debugAudioActivity.recordText.setText("录音");
                    }
                    File file2 = debugAudioActivity.audioFile;
                    if (file2 != null && file2.exists()) {
                        // The placeholder is set before transcription starts, so the result field
                        // shows progress straight away.
                        debugAudioActivity.textResultText.setText("识别中...");
                        debugAudioActivity.transcriber.transcribe(debugAudioActivity.audioFile, new l_2(10, debugAudioActivity));
                        return;
                    }
                    debugAudioActivity.showToast("暂无录音文件");
                    return;
                }
                debugAudioActivity.requestRecordPermission();
                return;
            case 5:
                if (ContextCompat.checkSelfPermission(debugAudioActivity, "android.permission.RECORD_AUDIO") == 0) {
                    // Same stop-then-check sequence as action 4; this variant also sets the JSON
                    // field placeholder, because its callback fills both fields.
                    if (debugAudioActivity.recording) {
                        debugAudioActivity.audioFile = debugAudioActivity.speechRecognizer.stopRecording();
                        debugAudioActivity.recording = false;
                        debugAudioActivity.mainHandler.removeCallbacks(debugAudioActivity.timeoutTask);
                        debugAudioActivity.recordText.setText("录音");
                    }
                    File file3 = debugAudioActivity.audioFile;
                    if (file3 != null && file3.exists()) {
                        debugAudioActivity.textResultText.setText("识别中...");
                        debugAudioActivity.jsonResultText.setText("解析中...");
                        debugAudioActivity.transcriber.transcribe(debugAudioActivity.audioFile, new m_2(12, debugAudioActivity));
                        return;
                    }
                    debugAudioActivity.showToast("暂无录音文件");
                    return;
                }
                debugAudioActivity.requestRecordPermission();
                return;
            default:
                // A null `getText` is treated as empty, so the toast below covers both cases and
                // `parseTranscript` never receives an empty string.
                if (debugAudioActivity.textResultText.getText() == null) {
                    obj = "";
                } else {
                    obj = debugAudioActivity.textResultText.getText().toString();
                }
                if (TextUtils.isEmpty(obj)) {
                    debugAudioActivity.showToast("请先生成文字结果");
                    return;
                }
                debugAudioActivity.jsonResultText.setText("解析中...");
                debugAudioActivity.parseTranscript(obj);
                return;
        }
    }
}
