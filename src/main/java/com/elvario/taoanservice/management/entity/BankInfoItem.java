package com.elvario.taoanservice.management.entity;

/**
 * A bank to choose from; code goes to the server as bankCode.
 */
public class BankInfoItem {
    private String code;
    /**
     * Shown to the user; code, not name, is what goes to the server.
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
