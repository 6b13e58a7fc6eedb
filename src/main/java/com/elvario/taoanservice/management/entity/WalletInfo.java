package com.elvario.taoanservice.management.entity;

/**
 * The company wallet: state and balances in fen. bankAccountId is -1 while no card is bound.
 */
public class WalletInfo {
    private String state;
    private String stateDesc;
    /**
     * All three amounts are in fen, so 150000 is 1,500.00 yuan. Read availableBalance for what can
     * be used now, not balance.
     */
    private long balance;
    private long totalInCome;
    private long availableBalance;
    /**
     * Check for -1 before treating this as a card id.
     */
    private int bankAccountId;

    public String getState() {
        return state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public long getBalance() {
        return balance;
    }

    public long getTotalInCome() {
        return totalInCome;
    }

    public long getAvailableBalance() {
        return availableBalance;
    }

    public int getBankAccountId() {
        return bankAccountId;
    }
}
