package com.elvario.taoanservice.management.entity;

/**
 * Reply to opening a wallet account: the new bank account id and payment account id.
 */
public class OpenWalletAccountResponsModel extends ErrorModel {
    /**
     * data stays null if nothing fills it, so callers must check it before reading either id.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The ids are int, so an absent id reads as 0.
         */
        private int bankAccountId;
        private int cpcnAccountId;

        public int getBankAccountId() {
            return bankAccountId;
        }

        public int getCpcnAccountId() {
            return cpcnAccountId;
        }
    }
}
