// Stand-in for Firebase's Query: reads the tree from the JSON file named by the system property
// firebase.database.file, and answers a value listener later on the main looper, as the server does,
// unless the listener has been removed by then.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class Query {
    private static final Set<ValueEventListener> listening = new HashSet<>();
    private final String path;
    private final String orderBy;

    Query(String path, String orderBy) {
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String name) {
        return new Query(path, name);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // This stub reads the snapshot once, when the listener is added, and delivers it once;
        // Firebase calls the listener again on every later change.
        final DataSnapshot snapshot = new DataSnapshot(read(), orderBy);
        listening.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listening.contains(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private Object read() {
        String name = System.getProperty("firebase.database.file");
        File file = name == null ? null : new File(name);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
            return node;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the database file " + file, e);
        }
    }
}
