// Reaches material's package-private BottomAppBarTopEdgeTreatment.setHorizontalOffset (no public setter).
package com.google.android.material.bottomappbar;

public final class TopEdgeOffsets {
    public static void setHorizontalOffset(BottomAppBarTopEdgeTreatment edge, float offset) {
        edge.setHorizontalOffset(offset);
    }
}
