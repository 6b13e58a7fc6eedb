package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of the companies an order was dispatched to, and the total count.
 */
public class SuperOrderCompanyListData {
    /**
     * list holds one page and total counts all companies, so list.size() can be smaller than
     * total.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String name;
        /**
         * Kept as the string received; this class does not parse it.
         */
        private String superDispatchTime;

        public String getName() {
            return name;
        }

        public String getSuperDispatchTime() {
            return superDispatchTime;
        }
    }
}
