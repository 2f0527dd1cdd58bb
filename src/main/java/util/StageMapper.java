package util;

/**
 * Maps AudioRecordPanel's panel states 1 to 6 (idle, recording, paused, done, playing, analyzing)
 * to the switch index 0 to 5 its callers use.
 */
public final class StageMapper {
    public static int ordinal(int panelState) {
        // State 1 maps to 0 and 6 to 5. Values outside 1 to 6 pass through shifted, so 0 gives -1.
        return panelState - 1;
    }
}
