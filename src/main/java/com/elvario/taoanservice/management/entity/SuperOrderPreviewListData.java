/*
 * Holds one page of order summaries plus the total across all pages. Each summary carries ids,
 * state text, addresses, the booking start, a coordinate pair, a zone, service types, a sub-state
 * and the serving worker. Only getters exist, so the page cannot be changed through this class.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of orders seen by the super admin, and the total count.
 */
public class SuperOrderPreviewListData {
    private List<ListBean> list;
    /**
     * total counts every matching order, not just this page; a list of 20 with a total of 45 means
     * 25 more remain.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private int id;
        private String no;
        private String state;
        /**
         * state and stateDesc are separate strings, and nothing here derives one from the other.
         */
        private String stateDesc;
        private String type;
        private String executantType;
        private String customerName;
        private String address;
        private String serveAddressString;
        private String createdTime;
        /**
         * A list entry keeps only the booking's begin day and begin time; the end of the window is
         * not stored.
         */
        private String bookingOnsiteBeginDay;
        private String bookingOnsiteBeginTime;
        /**
         * Primitive coordinates, so an entry with no position reads 0.0, 0.0.
         */
        private double lat;
        private double lng;
        private int zoneId;
        /**
         * This list may be null or empty, so joining the names for display needs a null check
         * first.
         */
        private List<ServiceTypesBean> serviceTypes;
        private StateDataBean stateData;
        private WorkerBean worker;

        public int getId() {
            return id;
        }

        public String getNo() {
            return no;
        }

        public String getState() {
            return state;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public String getType() {
            return type;
        }

        public String getExecutantType() {
            return executantType;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAddress() {
            return address;
        }

        public String getServeAddressString() {
            return serveAddressString;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getBookingOnsiteBeginDay() {
            return bookingOnsiteBeginDay;
        }

        public String getBookingOnsiteBeginTime() {
            return bookingOnsiteBeginTime;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getZoneId() {
            return zoneId;
        }

        public List<ServiceTypesBean> getServiceTypes() {
            return serviceTypes;
        }

        public StateDataBean getStateData() {
            return stateData;
        }

        public WorkerBean getWorker() {
            return worker;
        }

        public static class ServiceTypesBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Sub-state of the order; its code marks orders needing attention.
         */
        public static class StateDataBean {
            /**
             * Reaching the code takes getStateData().getSub().getCode(), and a null is possible at
             * each of the first two steps.
             */
            private SubBean sub;

            public SubBean getSub() {
                return sub;
            }

            public static class SubBean {
                private String code;

                public String getCode() {
                    return code;
                }
            }
        }

        /**
         * The person serving the order; workerTypeId 1 is a guard, 2 a volunteer.
         */
        public static class WorkerBean {
            private String fullName;
            private String mobile;
            /**
             * Two separate image URLs, both plain strings that may be null.
             */
            private String personIdImageUrl;
            private String idFaceUrl;
            /**
             * An unset workerTypeId reads as 0, which matches neither type named above.
             */
            private int workerTypeId;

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

            public int getWorkerTypeId() {
                return workerTypeId;
            }
        }
    }
}
