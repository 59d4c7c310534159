package com.mivavik.app.arcchisinau;

/**
 * A book of the database's "books" node.
 */
public class Book {
    private String name;
    private String author;

    /**
     * The getters return null until the fields are filled from a database record.
     */
    public Book() {
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }
}
