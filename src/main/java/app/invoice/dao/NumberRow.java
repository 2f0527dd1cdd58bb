package app.invoice.dao;

/**
 * Plain mutable holder with no checks; numberUpdateTime is not derived from createTime and
 * updateTime here.
 */
public final class NumberRow {
    public long createTime;
    public long updateTime;
    public long numberUpdateTime;
    /**
     * No range check is made, so zero or negative counts are stored as given.
     */
    public int count;
    public String name;
    public String label;
    public String description;
    public long businessId;
    public String prefix;
    public String suffix;
}
