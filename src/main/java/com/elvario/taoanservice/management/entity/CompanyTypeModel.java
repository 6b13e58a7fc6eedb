/*
 * Pairs an int id with a display name; both are read-only.
 */
package com.elvario.taoanservice.management.entity;

/**
 * A company type.
 */
public class CompanyTypeModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
