package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * Company figures for the super admin, with the most active companies.
 */
public class CompanyManagementData {
    /**
     * There are no setters, so the figures read 0 and the list reads null unless they are filled
     * by something other than these methods.
     */
    private int settledNum;
    private double averageIncome;
    private double averageOrder;
    private List<ListBean> list;

    public int getSettledNum() {
        return settledNum;
    }

    public double getAverageIncome() {
        return averageIncome;
    }

    public double getAverageOrder() {
        return averageOrder;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A company and its order count.
     */
    public static class ListBean {
        private String companyName;
        /**
         * orderNum reads 0 when absent, the same as a real count of zero.
         */
        private int orderNum;

        public String getCompanyName() {
            return companyName;
        }

        public int getOrderNum() {
            return orderNum;
        }
    }
}
