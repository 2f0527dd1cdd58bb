package range;

import java.util.Iterator;

import common.Analytics;
import markers.MappedMarker;

public abstract class CharProgression implements Iterable, MappedMarker {
    public final char first;
    public final char last;
    public final int step;

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.first, this.last, this.step);
    }

    public CharProgression(char c, char c2) {
        this.first = c;
        // Step is always 1 here. last is passed through progressionLast before being stored.
        this.last = (char) Analytics.progressionLast(c, c2, 1);
        this.step = 1;
    }
}
