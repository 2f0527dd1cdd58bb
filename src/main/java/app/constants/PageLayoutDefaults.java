/*
 * Fixed integer arrays for each page position, set once at class load: start and middle pages hold
 * the same values 0, 1, 2, 3, 7, single and end pages are empty, and attachments get 99, 7.
 */
package app.constants;

public abstract class PageLayoutDefaults {
    public static final int[] pageOnlyOne;
    public static final int[] pageMultStart;
    public static final int[] pageMultMid;
    public static final int[] pageMultEnd;
    public static final int[] pageAttachment;

    static {
        pageOnlyOne = new int[0];
        pageMultStart = new int[] { 0, 1, 2, 3, 7 };
        pageMultMid = new int[] { 0, 1, 2, 3, 7 };
        pageMultEnd = new int[0];
        pageAttachment = new int[] { 99, 7 };
    }
}
