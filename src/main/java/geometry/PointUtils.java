package geometry;

import android.graphics.PointF;

/** A shared scratch point for the parsers' interpolation steps (main thread only). */
public final class PointUtils {
    /**
     * Shared across calls; copy its values out before the next caller overwrites them.
     */
    public static final PointF point = new PointF();

    private PointUtils() {
    }
}
