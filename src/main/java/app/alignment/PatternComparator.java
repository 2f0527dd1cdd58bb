/*
 * Orders FinderPattern objects for sorting, measured against an average module size fixed at
 * construction. Mode 0 selects one ordering and any other mode selects the other. Example with an
 * average of 4.0 and sizes 3.5 and 5.0: with equal counts, mode 0 puts 3.5 first (distance 0.5
 * against 1.0), while other modes put 5.0 first.
 */
package app.alignment;

import com.google.zxing.qrcode.detector.FinderPattern;

import java.io.Serializable;
import java.util.Comparator;

public final class PatternComparator implements Serializable, Comparator {
    public final int mode;
    public final float averageModuleSize;

    public PatternComparator(float averageModuleSize, int mode) {
        this.mode = mode;
        this.averageModuleSize = averageModuleSize;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            case 0:
                // Higher count first, then closest to the average module size
                FinderPattern firstPattern = (FinderPattern) first;
                FinderPattern secondPattern = (FinderPattern) second;
                // The arguments are swapped, so larger counts sort earlier.
                int countCompare = Integer.compare(secondPattern.count, firstPattern.count);
                return countCompare == 0 ? Float.compare(Math.abs(firstPattern.getEstimatedModuleSize() - this.averageModuleSize), Math.abs(secondPattern.getEstimatedModuleSize() - this.averageModuleSize)) : countCompare;
            default:
                // Furthest from the average module size first
                FinderPattern pattern = (FinderPattern) first;
                // The arguments are swapped here too, so the larger distance compares as smaller.
                return Float.compare(Math.abs(((FinderPattern) second).getEstimatedModuleSize() - this.averageModuleSize), Math.abs(pattern.getEstimatedModuleSize() - this.averageModuleSize));
        }
    }
}
