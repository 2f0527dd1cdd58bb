/*
 * One class serves three roles, chosen by constructor: reading format and version bits from a QR
 * BitMatrix and unmasking it, tracking sign changes across a long array, and editing one
 * DiskLruCache entry. The fields source, aux and result hold different objects in each role. A
 * method works only on an instance built by the matching constructor; otherwise its casts throw
 * ClassCastException. In QR mode, readFormatInfo caches its result in result, which unmask needs,
 * and readVersion caches into aux. mirrored swaps read coordinates in QR mode and marks pending
 * work for computeChanges in array mode.
 */
package app.cache;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Version;

import java.io.File;
import java.io.IOException;

import mask.MaskPattern;
import qrcode.FormatInformation;
import util.StringBuilderUtils;

public final class BitMatrixParser
{
  public final Object source; // BitMatrix / long[] / DiskLruCacheEntry
  public Object aux; // Version / boolean[] / boolean[]
  public Object result; // FormatInformation / int[] / DiskLruCache
  public boolean mirrored;

  public BitMatrixParser (final BitMatrix source)
  throws FormatException {
    final int dimension = source.getHeight();
    // Side length must be at least 21 and one more than a multiple of four: 21, 25 and 29 pass,
    // while 23 fails because 23 & 3 is 3.
    if (dimension < 21 || (dimension & 0x03) != 1) {
      throw FormatException.getFormatInstance();
    }
    this.source = source;
  }

  public BitMatrixParser (final int size) {
    this.source = new long[size];
    this.aux = new boolean[size];
    this.result = new int[size];
  }

  public BitMatrixParser (final DiskLruCache cache, final DiskLruCacheEntry entry) {
    this.result = cache;
    this.source = entry;
    // Per-value written flags exist only while the entry is not yet readable; for a readable entry
    // aux stays null.
    this.aux = entry.readable ? null : new boolean[cache.valueCount];
  }

  public void commit () throws IOException {
    // Passes true to completeEdit as the success flag for this editor.
    DiskLruCache.completeEdit((DiskLruCache)result, this, true);
  }

  public int readBit (int i, int j, int bitIndex) {
    final boolean bit = mirrored
            ? ((BitMatrix)source).get(j, i)
            : ((BitMatrix)source).get(i, j);
    // Shifts the accumulator left and appends the module as the low bit, so 0b101 with a set
    // module becomes 0b1011.
    return bit ? (bitIndex << 1) | 0x01 : bitIndex << 1;
  }

  public int[] computeChanges () {
    synchronized (this) {
      int i = 0;
      if (mirrored) {
        for (long j : (long[])source) {
          // Only strictly positive values count as true; zero and negatives are false.
          final boolean newValue = j > 0L;
          // 1: became positive, 2: became non-positive, 0: unchanged
          if (newValue != ((boolean[])aux)[i]) {
            ((int[])result)[i] = newValue ? 1 : 2;
          }
          else {
            ((int[])result)[i] = 0;
          }
          ((boolean[])aux)[i] = newValue;
          i++;
        }
        // Clearing the flag means the next call returns null until mirrored is set again.
        mirrored = false;
        // Returns a copy, so callers cannot change the buffer that later calls overwrite.
        return ((int[])result).clone();
      }
    }
    return null;
  }

  public FormatInformation readFormatInfo () throws FormatException {
    if ((FormatInformation)result != null) {
      return (FormatInformation)result;
    }
    // Read top-left format info bits
    int formatInfoBits1 = 0;
    // The first pass collects 15 bits in total (6, then 3, then 6), skipping index 6 on both axes.
    for (int i = 0; i < 6; i++) {
      formatInfoBits1 = readBit(i, 8, formatInfoBits1);
    }
    // .. and skip a bit in the timing pattern ...
    formatInfoBits1 = readBit(7, 8, formatInfoBits1);
    formatInfoBits1 = readBit(8, 8, formatInfoBits1);
    formatInfoBits1 = readBit(8, 7, formatInfoBits1);
    // .. and skip a bit in the timing pattern ...
    for (int j = 5; j >= 0; j--) {
      formatInfoBits1 = readBit(8, j, formatInfoBits1);
    }
    // Read the top-right/bottom-left pattern too
    final int dimension = ((BitMatrix)source).getHeight();
    int formatInfoBits2 = 0;
    // The second pass also gathers 15 bits: 7 along the far end of row 8, then 8 along column 8.
    int jMin = dimension - 7;
    for (int j = dimension - 1; j >= jMin; j--) {
      formatInfoBits2 = readBit(8, j, formatInfoBits2);
    }
    for (int i = dimension - 8; i < dimension; i++) {
      formatInfoBits2 = readBit(i, 8, formatInfoBits2);
    }
    final FormatInformation formatInfo = FormatInformation.decode(formatInfoBits1, formatInfoBits2);
    // If the raw words do not decode, both are retried after XOR with 0x5412; a failure of both
    // leaves result null and throws.
    this.result = formatInfo != null ? formatInfo : FormatInformation.decode(
      formatInfoBits1 ^ 0x5412,
      formatInfoBits2 ^ 0x5412);
    if ((FormatInformation)result != null) {
      return (FormatInformation)result;
    }
    else {
      throw FormatException.getFormatInstance();
    }
  }

  public Version readVersion () throws FormatException {
    if ((Version)aux != null) {
      return (Version)aux;
    }
    final int dimension = ((BitMatrix)source).getHeight();
    // Derives the version from size alone, e.g. 21 gives 1 and 45 gives 7; versions up to 6 return
    // here without caching in aux.
    final int provisionalVersion = (dimension - 17) / 4;
    if (provisionalVersion <= 6) {
      return Version.getVersionForNumber(provisionalVersion);
    }
    // Read top-right version info: 3 wide by 6 tall
    int versionBits = 0;
    // Reads a 3 by 6 block, 18 bits, from the top-right corner.
    final int ijMin = dimension - 11;
    for (int j = 5; j >= 0; j--) {
      for (int i = dimension - 9; i >= ijMin; i--) {
        versionBits = readBit(i, j, versionBits);
      }
    }
    Version theParsedVersion;
    // A decoded version is accepted only if its dimension matches the matrix; otherwise the
    // bottom-left copy is tried.
    if ((theParsedVersion = Version.b(versionBits)) != null && theParsedVersion.getDimensionForVersion() == dimension) {
      this.aux = theParsedVersion;
      return theParsedVersion;
    }
    // Hmm, failed. Try bottom left: 6 wide by 3 tall
    versionBits = 0;
    for (int i = 5; i >= 0; i--) {
      for (int j = dimension - 9; j >= ijMin; j--) {
        versionBits = readBit(i, j, versionBits);
      }
    }
    if ((theParsedVersion = Version.b(versionBits)) != null && theParsedVersion.getDimensionForVersion() == dimension) {
      this.aux = theParsedVersion;
      return theParsedVersion;
    }
    throw FormatException.getFormatInstance();
  }

  public void unmask () {
    if ((FormatInformation)result == null) {
      return; // no format info?
    }
    // The format's dataMask picks the mask value from the array that MaskPattern.values(8)
    // returns.
    final int dataMask = MaskPattern.values(8)[((FormatInformation)result).dataMask];
    final BitMatrix bits = (BitMatrix)source;
    final int dimension = bits.getHeight();
    for (int i = 0; i < dimension; i++) {
      for (int j = 0; j < dimension; j++) {
        // isMasked takes (i, j) while flip takes (j, i); the same swapped order must be kept if
        // either changes.
        if (StringBuilderUtils.isMasked(dataMask, i, j)) {
          bits.flip(j, i);
        }
      }
    }
  }

  public File newFile () {
    synchronized ((DiskLruCache)result) {
      final DiskLruCacheEntry entry = (DiskLruCacheEntry)source;
      // Only the entry's current editor may obtain a file; any other instance gets
      // IllegalStateException.
      if (entry.editor != this) {
        throw new IllegalStateException();
      }
      if (!entry.readable) {
        ((boolean[])aux)[0] = true;
      }
      final File dirtyFile = entry.dirtyFiles[0];
      // Recreates the cache directory if it is missing so the returned file's parent exists.
      if (!((DiskLruCache)result).directory.exists()) {
        ((DiskLruCache)result).directory.mkdirs();
      }
      return dirtyFile;
    }
  }
}
