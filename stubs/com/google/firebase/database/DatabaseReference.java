// Stands in for Firebase Realtime Database's DatabaseReference (not served): paths into an in-memory tree; writes reach the parent's child listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    static final class Node {
        final Map<String, Node> children = new LinkedHashMap<>();
        final List<ChildEventListener> listeners = new ArrayList<>();
        Object value;
    }

    private final Node parent;
    private final String key;

    DatabaseReference(Node node, String key) {
        this(node, null, key);
    }

    private DatabaseReference(Node node, Node parent, String key) {
        super(node);
        this.parent = parent;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Treats path as one key; Firebase splits it on slashes into nested children.
     */
    public DatabaseReference child(String path) {
        synchronized (FirebaseDatabase.getInstance()) {
            Node child = node.children.get(path);
            if (child == null) {
                child = new Node();
                node.children.put(path, child);
            }
            return new DatabaseReference(child, node, path);
        }
    }

    public Task<Void> setValue(Object value) {
        List<ChildEventListener> listeners;
        boolean added;
        synchronized (FirebaseDatabase.getInstance()) {
            added = node.value == null;
            node.value = value;
            listeners = parent == null ? new ArrayList<>() : new ArrayList<>(parent.listeners);
        }
        DataSnapshot snapshot = new DataSnapshot(key, value);
        // Fires synchronously on the caller's thread; Firebase posts events to the main thread,
        // skipping unchanged values.
        for (ChildEventListener listener : listeners) {
            if (added) {
                listener.onChildAdded(snapshot, null);
            } else {
                listener.onChildChanged(snapshot, null);
            }
        }
        return Tasks.forResult(null);
    }
}
