package com.elvario.taoanservice.management.entity;

/**
 * Body of the push token upload.
 */
public class PushTokenModel {
    private String token;

    /**
     * token is stored as given; a null or empty value is not rejected.
     */
    public PushTokenModel(String token) {
        this.token = token;
    }
}
