/*
 * Holds a single lineState string with bean accessors; it stays null until the setter runs.
 */
package com.elvario.taoanservice.management.entity;

public class CompanyWorkersSearchModel {
    private String lineState;

    public String getLineState() {
        return lineState;
    }

    public void setLineState(String lineState) {
        this.lineState = lineState;
    }
}
