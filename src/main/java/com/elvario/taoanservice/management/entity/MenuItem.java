package com.elvario.taoanservice.management.entity;

/**
 * One choice of a filter menu: the text shown and the value sent.
 */
public class MenuItem {
    private String title;
    private String value;

    /**
     * Both values are fixed at construction, and there are no setters, so an item never changes.
     */
    public MenuItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
