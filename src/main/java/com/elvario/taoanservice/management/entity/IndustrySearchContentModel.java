/*
 * Extends the code and error reply with a data bean that holds one page of industries and a total;
 * each industry is a code and a name.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the industry search.
 */
public class IndustrySearchContentModel extends ErrorModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of industries.
     */
    public static class DataBean {
        private List<ListBean> list;
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * An industry and its code.
         */
        public static class ListBean implements Serializable {
            /**
             * The fields are plain Strings, so the Serializable entry serializes without extra
             * work; codeX holds the industry's code.
             */
            private String codeX;
            private String name;

            public String getCodeX() {
                return codeX;
            }

            public String getName() {
                return name;
            }
        }
    }
}
