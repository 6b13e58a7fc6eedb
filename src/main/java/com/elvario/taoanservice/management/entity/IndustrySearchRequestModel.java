/*
 * Carries a single name string as the industry search condition, with a getter and a setter.
 */
package com.elvario.taoanservice.management.entity;

/**
 * Industry search condition.
 */
public class IndustrySearchRequestModel {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
