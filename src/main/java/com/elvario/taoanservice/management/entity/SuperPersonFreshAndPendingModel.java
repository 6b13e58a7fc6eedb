package com.elvario.taoanservice.management.entity;

/**
 * Reply with the super admin's counts of unassigned and pending personal orders.
 */
public class SuperPersonFreshAndPendingModel extends ErrorModel {
    /**
     * Stays null until a reply fills it, since this class never sets it; check it before reading
     * either count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int freshTotal;
        private int pendingTotal;

        public int getFreshTotal() {
            return freshTotal;
        }

        public int getPendingTotal() {
            return pendingTotal;
        }
    }
}
