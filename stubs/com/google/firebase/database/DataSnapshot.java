// Stands in for Firebase Realtime Database's DataSnapshot (not served): the key and the value as written.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final long childrenCount;

    DataSnapshot(String key, Object value) {
        this(key, value, 0);
    }

    DataSnapshot(String key, Object value, long childrenCount) {
        this.key = key;
        this.value = value;
        this.childrenCount = childrenCount;
    }

    public long getChildrenCount() {
        return childrenCount;
    }

    public String getKey() {
        return key;
    }

    public <T> T getValue(Class<T> valueType) {
        // A value of another type gives null here; Firebase converts it or throws
        // DatabaseException.
        return valueType.isInstance(value) ? valueType.cast(value) : null;
    }
}
