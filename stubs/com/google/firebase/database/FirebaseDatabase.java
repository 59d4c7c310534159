// Stand-in for Firebase's online database, a server that can't be had here. The whole tree is
// read from the JSON file named by the system property firebase.database.file (no property or no
// file: an empty database).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
