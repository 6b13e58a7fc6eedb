/*
 * Holds an amount as a long and a bank account id, both set through the two-argument constructor.
 * The no-argument constructor leaves both at 0.
 */
package com.elvario.taoanservice.management.entity;

public class WithDrawModel {

    private long amount;
    private int bankAccountId;
    private String paymentPassword;

    public WithDrawModel() {
    }

    public WithDrawModel(long amount, int bankAccountId) {
        this.amount = amount;
        this.bankAccountId = bankAccountId;
    }
}
