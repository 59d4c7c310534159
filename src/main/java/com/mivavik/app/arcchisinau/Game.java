package com.mivavik.app.arcchisinau;

/**
 * A game of the database's "games" node.
 */
public class Game {
    private String name;

    /**
     * The getter returns null until the name is filled from a database record.
     */
    public Game() {
    }

    public String getName() {
        return name;
    }
}
