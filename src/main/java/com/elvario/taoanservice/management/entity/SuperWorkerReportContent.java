/*
 * Carries a DataBean with three worker report totals in data, next to the ErrorModel base fields.
 */
package com.elvario.taoanservice.management.entity;

public class SuperWorkerReportContent extends ErrorModel {

    /**
     * data : {"memberTotal":0,"workerTotal":0,"orderAvgOfLastMonth":0}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested type, so it can be created without an outer SuperWorkerReportContent. Its
     * three int fields start at 0, which matches the sample values shown above.
     */
    public static class DataBean {
        /**
         * memberTotal : 0
         * workerTotal : 0
         * orderAvgOfLastMonth : 0
         */

        private int memberTotal;
        private int workerTotal;
        /**
         * Being an int, the last-month average holds only whole numbers, so a figure like 2.5
         * cannot be stored here.
         */
        private int orderAvgOfLastMonth;

        public int getMemberTotal() {
            return memberTotal;
        }

        public void setMemberTotal(int memberTotal) {
            this.memberTotal = memberTotal;
        }

        public int getWorkerTotal() {
            return workerTotal;
        }

        public void setWorkerTotal(int workerTotal) {
            this.workerTotal = workerTotal;
        }

        public int getOrderAvgOfLastMonth() {
            return orderAvgOfLastMonth;
        }

        public void setOrderAvgOfLastMonth(int orderAvgOfLastMonth) {
            this.orderAvgOfLastMonth = orderAvgOfLastMonth;
        }
    }
}
