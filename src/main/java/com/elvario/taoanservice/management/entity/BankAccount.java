/*
 * Holds one bank card's number, bank, logo link, card type and enabled flag, readable only through
 * getters.
 */
package com.elvario.taoanservice.management.entity;

/**
 * A bound bank card.
 */
public class BankAccount {
    private int id;
    /** card number */
    private String account;
    private String bankName;
    private String bankLogoUrl;
    private String cardType;
    /**
     * Enabled flag as the server sends it; nothing here changes it.
     */
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
