package com.elvario.taoanservice.management.entity;

/**
 * Reply with the super admin's count of pending company orders.
 */
public class SuperCompanyFreshAndPendingModel extends ErrorModel {
    /**
     * data is null if the reply has none; check it before reading the total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 both when nothing is pending and when the field is absent.
         */
        private int pendingTotal;

        public int getPendingTotal() {
            return pendingTotal;
        }
    }
}
