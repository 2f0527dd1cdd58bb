package d4;

/** Reads an image header from its source: j() one byte (-1 at the end), f() a big-endian 16-bit value. */
public interface h_2 {
    int f();

    /**
     * Callers must test for -1 before treating the result as a byte.
     */
    int j();

    long skip(long count);
}
