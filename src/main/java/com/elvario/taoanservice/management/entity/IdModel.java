package com.elvario.taoanservice.management.entity;

/**
 * An id and the SMS code that goes with it.
 */
public class IdModel {
    private int id;
    /**
     * code is written by setCode and never read back by this class.
     */
    private String code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
