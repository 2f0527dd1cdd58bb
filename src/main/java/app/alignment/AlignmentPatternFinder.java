/*
 * Checks candidate alignment patterns found along image rows by also scanning them vertically, and
 * collects the ones that pass. findPattern takes the three run lengths found along a row and
 * rescans the center column upward and downward. It accepts the point only if the vertical runs
 * match the horizontal total and pass checkStateCounts' module-size test. It then either merges
 * the point with a close earlier candidate, or appends it to possibleCenters and notifies the
 * callback if one is set. The candidate list and the scratch counts persist across calls.
 */
package app.alignment;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import java.util.ArrayList;

public final class AlignmentPatternFinder {
    public final BitMatrix image;
    /**
     * Earlier confirmed candidates. findPattern compares each new point against them and appends
     * the point only when none is close.
     */
    public final ArrayList possibleCenters;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    /**
     * Scratch counts for the vertical runs (above, center, below), reused by every findPattern
     * call and zeroed at its start.
     */
    public final int[] crossCheckStateCount;
    public final ResultPointCallback resultPointCallback;

    public AlignmentPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback resultPointCallback) {
        this.image = image;
        this.possibleCenters = new ArrayList(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.crossCheckStateCount = new int[3];
        this.resultPointCallback = resultPointCallback;
    }

    // True when every run is less than half a module away from the module size
    public final boolean checkStateCounts(int[] stateCount) {
        float moduleSize = this.moduleSize;
        // Example: a module size of 5 gives a limit of 2.5, so only runs of 3 to 7 pass.
        float maxVariance = moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }
        return true;
    }

    // Cross-checks a horizontal candidate vertically; returns it merged with a nearby
    // earlier candidate, or records it as a new candidate and returns null
    public final AlignmentPattern findPattern(int row, int endX, int[] stateCount) {
        int leftCount = stateCount[0];
        int middleCount = stateCount[1];
        int rightCount = stateCount[2];
        int totalCount = rightCount + middleCount + leftCount;
        // Center of the middle run. For example, endX 30 with counts 5, 6, 5 gives 30 - 5 - 3 =
        // 22.0.
        float centerX = (endX - rightCount) - (middleCount / 2.0f);
        int x = (int) centerX;
        // Any vertical run longer than twice the horizontal center run rejects the candidate.
        int maxCount = middleCount * 2;
        BitMatrix image = this.image;
        int height = image.getHeight();
        int[] counts = this.crossCheckStateCount;
        counts[0] = 0;
        counts[1] = 0;
        counts[2] = 0;
        // Walk up through the dark center, then through the light run above it
        int y = row;
        while (y >= 0 && image.get(x, y)) {
            int count = counts[1];
            if (count > maxCount) {
                break;
            }
            counts[1] = count + 1;
            y--;
        }
        float centerY = Float.NaN;
        // A walk that reaches the top edge leaves no light run above, so the candidate is dropped.
        if (y >= 0 && counts[1] <= maxCount) {
            while (y >= 0 && !image.get(x, y)) {
                int count = counts[0];
                if (count > maxCount) {
                    break;
                }
                counts[0] = count + 1;
                y--;
            }
            if (counts[0] <= maxCount) {
                // Walk down through the dark center, then through the light run below it
                int bottomY = row + 1;
                while (bottomY < height && image.get(x, bottomY)) {
                    int count = counts[1];
                    if (count > maxCount) {
                        break;
                    }
                    counts[1] = count + 1;
                    bottomY++;
                }
                if (bottomY != height && counts[1] <= maxCount) {
                    while (bottomY < height && !image.get(x, bottomY)) {
                        int count = counts[2];
                        if (count > maxCount) {
                            break;
                        }
                        counts[2] = count + 1;
                        bottomY++;
                    }
                    int belowCount = counts[2];
                    // The vertical total must differ from the horizontal total by under 40%. With
                    // a total of 16, differences of up to 6 pass.
                    if (belowCount <= maxCount && Math.abs((counts[0] + counts[1]) + belowCount - totalCount) * 5 < totalCount * 2 && checkStateCounts(counts)) {
                        // Example: bottomY 40 with counts[2] 5 and counts[1] 6 gives 40 - 5 - 3 =
                        // 32.0.
                        centerY = (bottomY - counts[2]) - (counts[1] / 2.0f);
                    }
                }
            }
        }
        if (!Float.isNaN(centerY)) {
            float estimatedSize = (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
            ArrayList possibleCenters = this.possibleCenters;
            for (AlignmentPattern center : (ArrayList<AlignmentPattern>) possibleCenters) {
                // Near means within one average run length on both axes.
                if (Math.abs(centerY - center.getY()) <= estimatedSize && Math.abs(centerX - center.getX()) <= estimatedSize) {
                    float centerSize = center.estimatedModuleSize;
                    float sizeDiff = estimatedSize - centerSize;
                    if (Math.abs(sizeDiff) <= 1.0f || Math.abs(sizeDiff) <= centerSize) {
                        // The merged pattern is returned without changing possibleCenters.
                        return new AlignmentPattern((center.getX() + centerX) / 2.0f, (center.getY() + centerY) / 2.0f, (centerSize + estimatedSize) / 2.0f);
                    }
                }
            }
            AlignmentPattern pattern = new AlignmentPattern(centerX, centerY, estimatedSize);
            possibleCenters.add(pattern);
            ResultPointCallback resultPointCallback = this.resultPointCallback;
            if (resultPointCallback != null) {
                resultPointCallback.foundPossibleResultPoint(pattern);
            }
        }
        // Null both when the cross-check failed and when a new candidate was stored.
        return null;
    }
}
