/*
 * Walks an int progression from first by step until it reaches last, which must be exactly
 * reachable, as it is after IntProgression's normalisation.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
    public final int finalElement;
    public boolean nextExists;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // Emptiness is decided once, up front. After that, nextExists only changes when the final
        // element is returned.
        boolean hasNext = step > 0 ? (first <= last) : (first >= last);
        this.nextExists = hasNext;
        // For an empty range, nextValue is set to last, so nextInt matches finalElement with
        // nextExists false and throws.
        this.nextValue = hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    public final int nextInt() {
        int value = this.nextValue;
        // Stops only on an exact match. For 1 to 9 step 4, it returns 1, 5, 9 and then clears
        // nextExists.
        if (value == this.finalElement) {
            if (!this.nextExists) {
                throw new NoSuchElementException();
            }
            this.nextExists = false;
        } else {
            this.nextValue = value + this.step;
        }
        return value;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
