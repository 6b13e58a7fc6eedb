/*
 * Carries a single BankAccount in data alongside the fields inherited from ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BankAccountDataContent extends ErrorModel {
    private BankAccount data;

    public BankAccount getData() {
        return data;
    }

    public void setData(BankAccount data) {
        this.data = data;
    }
}
