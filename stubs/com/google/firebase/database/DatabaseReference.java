// Stand-in for Firebase's DatabaseReference: a Query on a /-separated path of the tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path, null);
    }

    public void keepSynced(boolean keepSynced) {
    }
}
