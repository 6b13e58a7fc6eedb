package com.elvario.taoanservice.management.entity;

/**
 * Login or register reply: the tokens and the account.
 */
public class AccountContent extends ErrorModel {
    /**
     * Tokens and account; the error fields come from ErrorModel.
     */
    private AccountData data;

    public AccountData getData() {
        return data;
    }
}
