package com.elvario.taoanservice.management.entity;

/**
 * One site option: a key and its value (a URL).
 */
public class SiteOptionSubDataBody {
    private String key;
    /**
     * value is a plain String; nothing here checks that it is a URL.
     */
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
