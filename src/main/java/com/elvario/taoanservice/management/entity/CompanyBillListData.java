/*
 * One page of bill lines plus the server's total; BillActivity appends these pages and stops once
 * its list size equals total.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of company bill lines.
 */
public class CompanyBillListData {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One bill line; amount in fen.
     */
    public static class ListBean {
        private String fullName;
        private String createdTime;
        /**
         * Amount in fen kept as a long; for example, 12345 is 123.45 yuan.
         */
        private long amount;
        /**
         * Service types billed on the line, each carrying only a name.
         */
        private List<ServiceTypesBean> serviceTypes;

        public String getFullName() {
            return fullName;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public long getAmount() {
            return amount;
        }

        public List<ServiceTypesBean> getServiceTypes() {
            return serviceTypes;
        }

        /**
         * One service type.
         */
        public static class ServiceTypesBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
