package gradient;

/** Gradient stops: a color and a position (0 to 1) per stop, in the same order. */
public final class GradientColor {
    public final int[] colors;
    public final float[] positions;

    /**
     * The arrays are stored as given, not copied; both must have the same length.
     */
    public GradientColor(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
    }
}
