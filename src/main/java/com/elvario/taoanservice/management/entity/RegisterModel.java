/*
 * Request body built by one of three constructors that fill growing subsets of the fields; any
 * field a constructor does not take stays null.
 */
package com.elvario.taoanservice.management.entity;

/**
 * Body of registration, password reset and wallet password calls.
 */
public class RegisterModel {
    private String code;
    private String mobile;
    private String password;
    private String account;
    private DeviceTags deviceTags;

    public RegisterModel(String password) {
        this.password = password;
    }

    public RegisterModel(String code, String mobile, String password) {
        this.code = code;
        this.mobile = mobile;
        this.password = password;
    }

    public RegisterModel(String code, String mobile, String password, String account, DeviceTags deviceTags) {
        // Chains to the three-argument constructor, so code, mobile and password are set there and
        // only account and deviceTags are added here.
        this(code, mobile, password);
        this.account = account;
        this.deviceTags = deviceTags;
    }
}
