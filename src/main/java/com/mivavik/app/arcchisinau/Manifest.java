/*
 * Holds two permission name strings, each prefixed with the app's package, as constants for use in
 * code.
 */
package com.mivavik.app.arcchisinau;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mivavik.app.arcchisinau.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.mivavik.app.arcchisinau.permission.MAPS_RECEIVE";
    }
}
