/*
 * Server reply whose data is the list of bank cards, with the error fields inherited from
 * ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * Reply listing the company's bank cards.
 */
public class BankAccountContentModel extends ErrorModel {
    /**
     * ChangeCardDialogActivity passes this list to addAll, so it must be non-null there.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bank card.
     */
    public static class DataBean {
        /**
         * Card id used both to bind and to delete the card.
         */
        private int id;
        private String account;
        private String bankName;
        private String bankLogoUrl;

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
    }
}
