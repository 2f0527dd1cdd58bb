/*
 * Mutable point with float x and y and a long timestamp, all starting at zero.
 */
package geometry;

public final class TimedPoint {

    public float x;
    public float y;
    public long timestamp;
}
