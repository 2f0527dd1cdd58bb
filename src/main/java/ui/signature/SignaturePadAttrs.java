package ui.signature;

/**
 * The index constants give positions within the SignaturePad array below, so the order of the
 * array entries must match them; reordering either side makes attribute lookups read the wrong
 * value.
 */
public abstract class SignaturePadAttrs {
    /**
     * Defines whether the signature should be cleared on double click.
     */
    public static final int SignaturePad_clearOnDoubleClick = 0x00000000;

    /**
     * Defines the color of the pen.
     */
    public static final int SignaturePad_penColor = 0x00000001;

    /**
     * Defines the max width of the pen.
     */
    public static final int SignaturePad_penMaxWidth = 0x00000002;

    /**
     * Defines the min width of the pen.
     */
    public static final int SignaturePad_penMinWidth = 0x00000003;

    /**
     * Defines the weight of the velocity filter.
     */
    public static final int SignaturePad_velocityFilterWeight = 0x00000004;

    /**
     * Attributes that can be used with a SignaturePad.
     *
     * @see #SignaturePad_clearOnDoubleClick
     * @see #SignaturePad_penColor
     * @see #SignaturePad_penMaxWidth
     * @see #SignaturePad_penMinWidth
     * @see #SignaturePad_velocityFilterWeight
     */
    public static final int[] SignaturePad = {
            0x7f040114, 0x7f040458, 0x7f040459, 0x7f04045a,
            0x7f0405f6
    };
}
