package com.elvario.taoanservice.management.entity;

/**
 * Reply with the super admin's count of unassigned plus pending orders.
 */
public class SuperSumFreshAndPendingNum extends ErrorModel {
    /**
     * Stays null until a reply fills it. This is one combined figure;
     * SuperPersonFreshAndPendingModel carries the two counts apart.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int sumFreshAndPendNum;

        public int getSumFreshAndPendNum() {
            return sumFreshAndPendNum;
        }
    }
}
