// Stands in for Firebase Realtime Database's FirebaseDatabase (not served): one in-memory tree per process.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final DatabaseReference.Node root = new DatabaseReference.Node();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(root, null);
    }
}
