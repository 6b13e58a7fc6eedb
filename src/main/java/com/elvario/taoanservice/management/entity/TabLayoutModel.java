package com.elvario.taoanservice.management.entity;

/**
 * A tab's title and the count shown on its badge (empty for no badge).
 */
public class TabLayoutModel {
    private String title;
    /**
     * Held as text so that an empty string can mean no badge, which an int could not express.
     */
    private String number;

    public TabLayoutModel(String title, String number) {
        this.title = title;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }
}
