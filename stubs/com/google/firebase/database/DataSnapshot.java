// Stand-in for Firebase's DataSnapshot: one node of the JSON tree that Query reads.
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;
    private final String orderBy;

    DataSnapshot(Object value, String orderBy) {
        this.value = value;
        this.orderBy = orderBy;
    }

    /**
     * Children in key order; with orderByChild, ordered by that child's value (missing ones first).
     */
    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        final JSONObject object = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Plain string order in this stub; Firebase puts keys that look like integers first, in
        // numeric order.
        Collections.sort(keys);
        if (orderBy != null) {
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // Values compare as strings here, so 10 sorts before 9; Firebase orders by
                    // type first and compares numbers numerically.
                    return childValue(a).compareTo(childValue(b));
                }

                private String childValue(String key) {
                    JSONObject child = object.optJSONObject(key);
                    return child == null ? "" : child.optString(orderBy, "");
                }
            });
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(new DataSnapshot(object.opt(key), null));
        }
        return children;
    }

    /**
     * A new instance of the class, its fields filled from this node's children of the same name.
     */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T instance = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                Object child = ((JSONObject) value).opt(field.getName());
                if (child == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                // No number conversion in this stub, unlike Firebase's mapper, which converts to
                // the field's type.
                field.set(instance, field.getType() == String.class ? String.valueOf(child) : child);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot fill " + valueType.getName(), e);
        }
    }
}
