/*
 * Models one page of company orders as a tree of read-only beans: the page holds a list and a
 * total, and each order holds its state text, a nested sub-state, the worker and the order
 * details. The details in turn hold a list of service type names. Every class exposes getters
 * only, so nested objects may be absent. Reading a sub-state code goes getStateData(), then
 * getSub(), then getCode(), and any link in that chain may be null.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of the company's orders.
 */
public class CompanyOrderListData {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One order of the company.
     */
    public static class ListBean {
        private int id;
        private int companyId;
        private String state;
        private String stateDesc;
        /**
         * reDispatchedCount is an int, so a missing value reads as 0 and cannot be told apart from
         * no re-dispatch.
         */
        private int reDispatchedCount;
        private StateDataBean stateData;
        /**
         * When no worker took the order this reference is null, so check it before calling
         * getFullName or getMobile.
         */
        private WorkerBean worker;
        private OrderDataBean orderData;

        public int getId() {
            return id;
        }

        public int getCompanyId() {
            return companyId;
        }

        public String getState() {
            return state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public int getReDispatchedCount() {
            return reDispatchedCount;
        }

        public StateDataBean getStateData() {
            return stateData;
        }

        public WorkerBean getWorker() {
            return worker;
        }

        public OrderDataBean getOrderData() {
            return orderData;
        }

        /**
         * Extra state data; sub holds the sub-state.
         */
        public static class StateDataBean {
            private SubBean sub;

            public SubBean getSub() {
                return sub;
            }

            /**
             * Sub-state code and its label.
             */
            public static class SubBean {
                /**
                 * code and label are both plain strings; nothing here ties one to the other or to
                 * the order's own state and stateDesc.
                 */
                private String code;
                private String label;

                public String getCode() {
                    return code;
                }

                public String getLabel() {
                    return label;
                }
            }
        }

        /**
         * The worker who took the order, if any.
         */
        public static class WorkerBean {
            private String fullName;
            private String mobile;
            private String personIdImageUrl;
            private String idFaceUrl;

            public String getFullName() {
                return fullName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPersonIdImageUrl() {
                return personIdImageUrl;
            }

            public String getIdFaceUrl() {
                return idFaceUrl;
            }
        }

        /**
         * What the customer ordered.
         */
        public static class OrderDataBean {
            private String no;
            private String name;
            private String address;
            private String customerName;
            private String serveAddressString;
            /** "instant" or "booking" */
            private String type;
            /**
             * Day and time arrive as two separate strings, so showing a full start means joining
             * them; nothing here parses or checks their format.
             */
            private String bookingOnsiteBeginDay;
            private String bookingOnsiteBeginTime;
            /** epoch ms */
            private long createdTime;
            /**
             * lat and lng are doubles that default to 0.0, so a missing position reads as the
             * point 0,0 rather than as absent.
             */
            private double lat;
            private double lng;
            /**
             * Each ServiceTypesBean carries only a name, so showing the types means mapping this
             * list to its names; the list itself may be null.
             */
            private List<ServiceTypesBean> serviceTypes;

            public String getNo() {
                return no;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getServeAddressString() {
                return serveAddressString;
            }

            public String getType() {
                return type;
            }

            public String getBookingOnsiteBeginDay() {
                return bookingOnsiteBeginDay;
            }

            public String getBookingOnsiteBeginTime() {
                return bookingOnsiteBeginTime;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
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
}
