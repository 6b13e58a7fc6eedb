package com.elvario.taoanservice.management.entity;

/**
 * Counts of the company's fresh and pending orders.
 */
public class CompanyFreshAndPendingNumModel extends ErrorModel {
    private DataBean data;

    /**
     * The counts come wrapped in data; the error fields come from ErrorModel.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * The two counts.
     */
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
