package app.invoice.dao;

/**
 * Plain mutable holder with no checks; durationMillis is not derived from startTime and endTime
 * here.
 */
public final class MetricRecord {
    public long startTime;
    public long endTime;
    public long durationMillis;
    public int count;
    public String name;
    public String label;
    public String description;
    public long businessId;
    public String prefix;
    public String suffix;
}
