package launcher;

import android.content.Intent;

/**
 * Receives an activity's result code and data once it is delivered.
 */
public interface ActivityResultLauncherCallback {
    /**
     * data may be null when the launched activity set no result data.
     */
    void onResult(int resultCode, Intent data);
}
