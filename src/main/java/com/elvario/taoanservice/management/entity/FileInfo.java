package com.elvario.taoanservice.management.entity;

/**
 * An uploaded file: its name and where it can be fetched.
 */
public class FileInfo {
    /**
     * There are no setters, so both fields read null unless filled another way.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
