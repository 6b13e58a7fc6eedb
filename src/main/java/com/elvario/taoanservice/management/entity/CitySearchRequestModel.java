/*
 * Carries the name to search cities by, as one settable field.
 */
package com.elvario.taoanservice.management.entity;

/**
 * City search condition.
 */
public class CitySearchRequestModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
