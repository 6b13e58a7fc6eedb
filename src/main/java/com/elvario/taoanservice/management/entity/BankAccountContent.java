/*
 * Holds one BankAccountPageData payload in data; unlike its sibling wrappers it does not extend
 * ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BankAccountContent {
    private BankAccountPageData data;

    public BankAccountPageData getData() {
        return data;
    }

    public void setData(BankAccountPageData data) {
        this.data = data;
    }
}
