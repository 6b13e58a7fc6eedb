package com.elvario.taoanservice.management.entity;

/**
 * Result of requesting the bank card SMS code: state "1" bound, "4" needs activation.
 */
public class CncpModel {
    private int bankAccountId;
    /**
     * Compare as text with "1" or "4". Other values are neither bound nor awaiting activation.
     */
    private String state;
    private String stateDesc;

    public int getBankAccountId() {
        return bankAccountId;
    }

    public String getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }
}
