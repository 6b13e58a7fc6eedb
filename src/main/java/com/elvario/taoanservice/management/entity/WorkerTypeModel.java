package com.elvario.taoanservice.management.entity;

/**
 * One choice of a filter dropdown: the value sent and the name shown.
 */
public class WorkerTypeModel {
    private String type;
    private String typeName;

    /**
     * Leaves type null: the choice has a name to show but no value to send.
     */
    public WorkerTypeModel(String typeName) {
        this.typeName = typeName;
    }

    public WorkerTypeModel(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
