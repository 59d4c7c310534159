package com.mivavik.app.arcchisinau;

/**
 * A DVD of the database's "dvds" node, where DVDs are grouped by type.
 */
public class DVD {
    private String name;

    /**
     * The getter returns null until the name is filled from a database record.
     */
    public DVD() {
    }

    public String getName() {
        return name;
    }
}
