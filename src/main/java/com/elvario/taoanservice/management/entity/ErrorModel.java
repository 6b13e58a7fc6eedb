package com.elvario.taoanservice.management.entity;

/**
 * Error part of every reply: a status code and a message.
 */
public class ErrorModel {

    private int code;
    private String error;

    /**
     * This constructor is required because IndustrySearchContentModel declares no constructor and
     * calls it implicitly. It leaves code at 0 and error null.
     */
    public ErrorModel() {
    }

    public ErrorModel(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
