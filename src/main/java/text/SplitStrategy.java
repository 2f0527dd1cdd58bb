package text;

import com.google.common.base.Splitter;

import java.util.Iterator;

/** Splits a sequence for a Splitter into an iterator over its parts. */
public interface SplitStrategy {
    /**
     * Returns the parts of toSplit in order, for the given splitter.
     */
    Iterator iterator(Splitter splitter, CharSequence toSplit);
}
