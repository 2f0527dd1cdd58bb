package comparators;

import app.invoice.ui.NameValuePair;

import java.text.Collator;
import java.util.Comparator;

/** Orders list rows by their display name in the device locale's collation (kind 5: country names). */
public final class NameComparator implements Comparator<NameValuePair> {
    public final int kind;
    /**
     * The collator is created once from the default locale, so rows sort in the locale that was
     * current when this comparator was made.
     */
    private final Collator collator = Collator.getInstance();

    public NameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(NameValuePair a, NameValuePair b) {
        return collator.compare(a.name, b.name);
    }
}
