package com.elvario.taoanservice.management.entity;

/**
 * What an uploaded file belongs to: the object type and the slot within it.
 */
public class RefObject {
    private String refObjectType;
    private String refObjectId;

    /**
     * Both values are fixed at construction. refObjectId is a String, so the slot may be any text.
     */
    public RefObject(String refObjectType, String refObjectId) {
        this.refObjectType = refObjectType;
        this.refObjectId = refObjectId;
    }

    public String getRefObjectType() {
        return refObjectType;
    }

    public String getRefObjectId() {
        return refObjectId;
    }
}
