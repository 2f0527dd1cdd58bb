package app.constants;

public abstract class PageLayoutDefaults {
    public static final int[] emptyIndexArray;
    public static final int[] indexArray;
    public static final int[] indexArrayTwo;
    public static final int[] emptyIndexArrayTwo;
    public static final int[] extraIndexArray;

    static {
        emptyIndexArray = new int[0];
        indexArray = new int[] { 0, 1, 2, 3, 7 };
        indexArrayTwo = new int[] { 0, 1, 2, 3, 7 };
        emptyIndexArrayTwo = new int[0];
        extraIndexArray = new int[] { 99, 7 };
    }
}
