/*
 * Iterable range of characters whose step is always 1. With step 1, the last-element normalisation
 * leaves the end character unchanged. Iteration is handed to Kotlin's CharProgressionIterator, so
 * 'a' to 'e' yields a, b, c, d, e, and an end below the start yields nothing.
 */
package range;

import java.util.Iterator;

import kotlin.ranges.CharProgressionIterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class CharProgression implements Iterable, KMappedMarker {
    public final char first;
    public final char last;
    public final int step;

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }

    public CharProgression(char c, char c2) {
        this.first = c;
        this.last = (char) ProgressionUtilKt.getProgressionLastElement(c, c2, 1);
        this.step = 1;
    }
}
