/*
 * Read-only page of company search hits with the overall hit count. Each hit has an id, name,
 * telephone, address and an enabled flag.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of companies found by the super admin's search, and the total count.
 */
public class SuperOrderSearchCompanyPreviewListData {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String telephone;
        private String address;
        /**
         * A primitive boolean, so a hit whose flag was never set reads as disabled.
         */
        private boolean enabled;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
