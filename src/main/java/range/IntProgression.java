/*
 * Arithmetic sequence of ints with a non-zero step. Its end is normalised to the last value
 * actually reached, and both equals and hashCode treat every empty progression as the same value.
 */
package range;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public class IntProgression implements Iterable, KMappedMarker {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            // toString negates the step, and negating Integer.MIN_VALUE overflows back to itself.
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = first;
        // Normalises last to the last reachable element. For example, first 1, last 10, step 4
        // visits 1, 5, 9, so last becomes 9. The iterator's stop test depends on this exact value.
        this.last = ProgressionUtilKt.getProgressionLastElement(first, last, step);
        this.step = step;
    }

    public final IntProgressionIterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            // Any two empty progressions are equal regardless of their bounds or step.
            return isEmpty() && ((IntProgression) other).isEmpty() || (this.first == ((IntProgression) other).first && this.last == ((IntProgression) other).last && this.step == ((IntProgression) other).step);
        }
        return false;
    }

    public int hashCode() {
        // Empty progressions all hash to -1, which matches equals treating them as equal.
        if (isEmpty()) return -1;
        return (this.first * 31 + this.last) * 31 + this.step;
    }

    public boolean isEmpty() {
        int st = this.step;
        int l = this.last; int f = this.first;
        return st > 0 ? f > l : f < l;
    }

    public String toString() {
        int f = this.first, l = this.last, st = this.step;
        // (10, 1, -3) normalises last to 1 and prints "10 downTo 1 step 3".
        return st > 0 ? (f + ".." + l + " step " + st) : (f + " downTo " + l + " step " + (-st));
        }
}
