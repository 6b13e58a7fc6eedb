/*
 * Carries a BalanceStatementListData payload in data, on top of the fields it inherits from
 * ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BalanceStatementListContent extends ErrorModel {
    private BalanceStatementListData data;

    public BalanceStatementListData getData() {
        return data;
    }

    public void setData(BalanceStatementListData data) {
        this.data = data;
    }
}
