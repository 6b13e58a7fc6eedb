package com.elvario.taoanservice.management.entity;

/**
 * Reply with the company's count of unassigned plus pending orders.
 */
public class SumFreshAndPendingNumModel extends ErrorModel {
    /**
     * data is null if the reply has none; check it before reading the count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int that reads 0 both when there are none and when the field is absent.
         */
        private int sumFreshAndPendNum;

        public int getSumFreshAndPendNum() {
            return sumFreshAndPendNum;
        }
    }
}
