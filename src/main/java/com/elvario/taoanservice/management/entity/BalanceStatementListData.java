package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of wallet balance changes.
 */
public class BalanceStatementListData {
    private List<ListBean> list;
    /**
     * The count over all pages; list holds one page.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One balance change; amount in fen, type "outgoing" or "income".
     */
    public static class ListBean {
        /**
         * In fen, as a long: 12345 fen is 123.45 yuan.
         */
        private long amount;
        private String createdTime;
        private String type;

        public long getAmount() {
            return amount;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getType() {
            return type;
        }
    }
}
