/*
 * Wraps a nested DataBean in data, next to the ErrorModel base fields; data stays null until
 * setData is called.
 */
package com.elvario.taoanservice.management.entity;

public class WalletVerifyModel extends ErrorModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested holder for a bank account id, an int state, a cpcnId and an enabled flag.
     * The ints default to 0 and enabled defaults to false if they are never set.
     */
    public static class DataBean {

        private int bankAccountId;
        private int state;
        private int cpcnId;
        private boolean enabled;

        public int getBankAccountId() {
            return bankAccountId;
        }

        public void setBankAccountId(int bankAccountId) {
            this.bankAccountId = bankAccountId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getCpcnId() {
            return cpcnId;
        }

        public void setCpcnId(int cpcnId) {
            this.cpcnId = cpcnId;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
