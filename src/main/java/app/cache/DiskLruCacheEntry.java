/*
 * Holds the state of one disk-cache key: a length and a clean/dirty file pair per value, a
 * readable flag and the current editor. File names come from the key and value index, e.g. key
 * "abc" gives abc.0 and abc.0.tmp inside the cache directory.
 */
package app.cache;

import java.io.File;

public final class DiskLruCacheEntry
{
  public final String key;
  public final DiskLruCache cache;
  /*
   * Lengths of this entry's files.
   */
  public final long[] lengths;
  public boolean readable;
  public BitMatrixParser editor;
  /*
   * The files for this entry.
   */
  public final File[] cleanFiles;
  public final File[] dirtyFiles;

  public DiskLruCacheEntry (final DiskLruCache cache, final String key) {
    this.cache = cache;
    this.key = key;
    final int valueCount = cache.valueCount;
    lengths = new long[valueCount];
    cleanFiles = new File[valueCount];
    dirtyFiles = new File[valueCount];

    // One builder is re-used for all file names.
    final StringBuilder fileBuilder = new StringBuilder(key).append('.');
    // The builder is cut back to "key." after each index, so names never pile up.
    final int truncateTo = fileBuilder.length();
    for (int i = 0; i < cache.valueCount; i++) {
      fileBuilder.append(i);
      cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
      fileBuilder.append(".tmp");
      dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
      fileBuilder.setLength(truncateTo);
    }
  }

  public final String joinLengths () {
    final StringBuilder builder = new StringBuilder();
    for (final long size : lengths) {
      // Each length gets a leading space, so {12, 0} yields " 12 0", and no values yields an empty
      // string.
      builder.append(' ').append(size);
    }
    return builder.toString();
  }
}
