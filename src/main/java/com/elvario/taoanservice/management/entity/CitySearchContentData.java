/*
 * Reply of a city search, nesting one page of cities under data alongside the inherited error
 * fields.
 */
package com.elvario.taoanservice.management.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the city search.
 */
public class CitySearchContentData extends ErrorModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * One page of cities.
     */
    public static class DataBean {
        /**
         * Cities on this page, while total counts every match of the search.
         */
        private List<ListBean> list;
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        /**
         * A city and its code.
         */
        public static class ListBean implements Serializable {
            private String codeX;
            private String name;

            /**
             * Items are Serializable, so a chosen city can be placed whole in an Intent or Bundle.
             */
            public String getCodeX() {
                return codeX;
            }

            public String getName() {
                return name;
            }
        }
    }
}
