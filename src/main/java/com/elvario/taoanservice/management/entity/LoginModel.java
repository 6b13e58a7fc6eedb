/*
 * Holds mobile, password and code. The two-argument constructor fills the password route, while
 * setMobile plus setCode fill the SMS route and leave password null.
 */
package com.elvario.taoanservice.management.entity;

/**
 * Login by password, or by mobile and SMS code.
 */
public class LoginModel {
    private String mobile;
    private String password;
    private String code;

    public LoginModel() {
    }

    public LoginModel(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
