/*
 * Accepts file names that start with the prefix followed by a dot and ignores the directory. With
 * prefix "a", "a.txt" passes but "ab.txt" does not.
 */
package app.io;

import java.io.File;
import java.io.FilenameFilter;

public final class NamePrefixFilter implements FilenameFilter {
    public final String prefix;

    public NamePrefixFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(this.prefix + ".");
    }
}
