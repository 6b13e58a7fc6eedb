package com.elvario.taoanservice.management.entity;

/**
 * Body of an SMS code request.
 */
public class PincodeModel {
    private String mobile;
    /**
     * No getters: both fields are written only by the constructor.
     */
    private String smsType;

    public PincodeModel(String mobile, String smsType) {
        this.mobile = mobile;
        this.smsType = smsType;
    }
}
