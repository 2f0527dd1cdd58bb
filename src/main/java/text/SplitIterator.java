package text;

import com.google.common.base.Splitter;
import com.google.common.collect.AbstractIterator;

/**
 * The parts of a sequence split by a strategy. Kind 3 is the fixed-length split: chunks of the
 * strategy's colorCount characters, the last one possibly shorter.
 */
public final class SplitIterator extends AbstractIterator<String> {
    public final SplitStrategy strategy;
    public final Splitter splitter;
    public final CharSequence toSplit;
    public final int kind;
    public int offset;

    public SplitIterator(SplitStrategy strategy, Splitter splitter, CharSequence toSplit, int kind) {
        this.strategy = strategy;
        this.splitter = splitter;
        this.toSplit = toSplit;
        this.kind = kind;
    }

    @Override
    protected String computeNext() {
        // For an empty sequence, offset 0 passes this check once, so one empty part is returned
        // before the end.
        if (offset > toSplit.length() || (offset == toSplit.length() && offset > 0)) {
            return endOfData();
        }
        // colorCount must be at least 1; with 0, a non-empty sequence yields empty parts without
        // advancing.
        int length = ((com.cyveria.invoice.activity.GradientColorParser) strategy).colorCount;
        int end = Math.min(offset + length, toSplit.length());
        String part = toSplit.subSequence(offset, end).toString();
        // Stepping one past the end marks that the last part was returned. For example, "abcdefg"
        // split by 3 gives "abc", "def", "g", with offset ending at 8. "abcdef" gives no trailing
        // empty part.
        offset = end == toSplit.length() ? end + 1 : end;
        return part;
    }
}
