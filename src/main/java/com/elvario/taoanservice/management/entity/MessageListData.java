/*
 * Pairs a page of messages with an int total; each message carries an id, type, title, content,
 * creation time and state, all read-only.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages and the total count.
 */
public class MessageListData {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One message; handed to the detail screen as an Intent extra.
     */
    public static class ListBean implements Serializable {
        /**
         * Every field is an int or a String, both of which serialize without extra work, so the
         * Serializable entry can be passed whole; adding a field of a non-serializable type would
         * break that.
         */
        private int id;
        private String type;
        private String title;
        private String content;
        private String createdTime;
        private String state;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getState() {
            return state;
        }
    }
}
