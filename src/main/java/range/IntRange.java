/*
 * Int progression whose equality, hashing, emptiness, containment and text use only first and
 * last, ignoring step.
 */
package range;

public final class IntRange extends IntProgression {
    /**
     * First 1 greater than last 0 makes this range empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public final boolean contains(int value) {
        // Checks the bounds inclusively and does not check alignment to step.
        return this.first <= value && value <= this.last;
    }

    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            return isEmpty() && ((IntRange) other).isEmpty() || (this.first == ((IntRange) other).first && this.last == ((IntRange) other).last);
        }
        return false;
    }

    public final int hashCode() {
        if (isEmpty()) return -1;
        // Leaves out step, which keeps the hash consistent with equals, which also ignores it.
        return this.first * 31 + this.last;
    }

    public final boolean isEmpty() {
        // Empty only when first is greater than last, whatever the step.
        return this.first > this.last;
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}
