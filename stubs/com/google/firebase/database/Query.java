// Stands in for Firebase Realtime Database's Query (not served): child listeners on an in-memory node.
package com.google.firebase.database;

public class Query {
    final DatabaseReference.Node node;

    Query(DatabaseReference.Node node) {
        this.node = node;
    }

    /** Reports the children already there, then each child written later. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        synchronized (FirebaseDatabase.getInstance()) {
            node.listeners.add(listener);
            for (java.util.Map.Entry<String, DatabaseReference.Node> child : node.children.entrySet()) {
                // Runs under the lock; Firebase defers it to the main thread.
                listener.onChildAdded(new DataSnapshot(child.getKey(), child.getValue().value), null);
            }
        }
        return listener;
    }

    /** Reads the node once. */
    public com.google.android.gms.tasks.Task<DataSnapshot> get() {
        synchronized (FirebaseDatabase.getInstance()) {
            return com.google.android.gms.tasks.Tasks.forResult(new DataSnapshot(null, node.value, node.children.size()));
        }
    }

    public void removeEventListener(ChildEventListener listener) {
        synchronized (FirebaseDatabase.getInstance()) {
            node.listeners.remove(listener);
        }
    }
}
