package com.mivavik.app.arcchisinau;

import java.io.Serializable;

/**
 * One of the centre's programs; travels to Program_detail as a serializable extra.
 */
public class Program implements Serializable {
    private String name;
    private String description;
    /**
     * A drawable resource id, compared against R.drawable values when a program is opened.
     */
    private int image;

    /**
     * Only String and int fields, so default serialization carries the whole object between
     * activities.
     */
    public Program(String name, String description, int image) {
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public String getProgramName() {
        return name;
    }

    public String getProgramDescription() {
        return description;
    }

    public int getProgramImage() {
        return image;
    }
}
