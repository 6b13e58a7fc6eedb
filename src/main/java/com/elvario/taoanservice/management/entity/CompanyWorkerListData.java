/*
 * Models a page of dispatches beside a page total: each list entry wraps a worker bean holding an
 * id, a full name and a mobile number. Every class has getters only, so reaching a name goes
 * getList(), then getWorker(), then getFullName(), and a null at any step must be checked.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of the workers an order was dispatched to.
 */
public class CompanyWorkerListData {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One dispatch.
     */
    public static class ListBean {
        private WorkerBean worker;

        public WorkerBean getWorker() {
            return worker;
        }

        /**
         * The worker.
         */
        public static class WorkerBean {
            private int id;
            private String fullName;
            private String mobile;

            public int getId() {
                return id;
            }

            public String getFullName() {
                return fullName;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
