/*
 * Callback handed the recorded file when recording ends; the listener shown here treats null as no
 * file.
 */
package speech;

import java.io.File;

public interface RecordingFinishListener {
    void onFileReady(File f);
}
