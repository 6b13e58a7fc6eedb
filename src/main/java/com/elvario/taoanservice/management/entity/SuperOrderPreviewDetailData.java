/*
 * Read-only view of one order's full detail: identity and state, customer and addresses, booking
 * window, charges, and nested beans for service types, sub-state, the serving worker, that
 * worker's progress and the company side. The class declares no setters or constructors, so
 * nothing in it assigns a value, and every getter of an object type can return null.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One order as the super admin sees it. Money is in fen.
 */
public class SuperOrderPreviewDetailData {
    private int id;
    private String no;
    private String state;
    private String payState;
    private String type;
    private String createdTime;
    private String customerName;
    private String telephone;
    private String serveAddressString;
    private String serveDestAddressString;
    /**
     * Two coordinate pairs are kept, lat/lng and the dest_ pair. Being primitive doubles, an unset
     * pair reads as 0.0, so callers cannot tell a missing position from one at 0,0.
     */
    private double lat;
    private double lng;
    private double dest_lat;
    private double dest_lng;
    private String requirement;
    /**
     * The getter for this flag is named isIsCharged; a flag that was never set reads as false.
     */
    private boolean isCharged;
    /**
     * chargeAmount and receiveFee are whole numbers held in a long, so they carry no fractional
     * part. Showing them in yuan means dividing by 100; for example, 2550 becomes 25.50.
     */
    private long chargeAmount;
    private String remark;
    /**
     * The booking window is four separate strings, a begin and end day plus a begin and end time.
     * Nothing here parses them or checks their order.
     */
    private String bookingOnsiteBeginDay;
    private String bookingOnsiteEndDay;
    private String bookingOnsiteBeginTime;
    private String bookingOnsiteEndTime;
    private List<ServiceTypesBean> serviceTypes;
    private StateDataBean stateData;
    private WorkerBean worker;
    private WorkerOrderBean workerOrder;
    private CompanyBean company;
    private CompanyOrderBean companyOrder;
    /**
     * A plain int, so 0 stands both for no dispatched companies and for a value that was never
     * set.
     */
    private int dispatchedCompanyCount;
    /**
     * The time fields on this class are strings, unlike WorkerOrderBean's long times, so the two
     * kinds need different handling before display.
     */
    private String dispatchTime;
    private String cancelTime;
    private long receiveFee;
    private String receiveFeeTime;
    private String endTime;
    private int zoneId;

    public int getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getState() {
        return state;
    }

    public String getPayState() {
        return payState;
    }

    public String getType() {
        return type;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getServeAddressString() {
        return serveAddressString;
    }

    public String getServeDestAddressString() {
        return serveDestAddressString;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDest_lat() {
        return dest_lat;
    }

    public double getDest_lng() {
        return dest_lng;
    }

    public String getRequirement() {
        return requirement;
    }

    public boolean isIsCharged() {
        return isCharged;
    }

    public long getChargeAmount() {
        return chargeAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getBookingOnsiteBeginDay() {
        return bookingOnsiteBeginDay;
    }

    public String getBookingOnsiteEndDay() {
        return bookingOnsiteEndDay;
    }

    public String getBookingOnsiteBeginTime() {
        return bookingOnsiteBeginTime;
    }

    public String getBookingOnsiteEndTime() {
        return bookingOnsiteEndTime;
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

    public WorkerOrderBean getWorkerOrder() {
        return workerOrder;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public CompanyOrderBean getCompanyOrder() {
        return companyOrder;
    }

    public int getDispatchedCompanyCount() {
        return dispatchedCompanyCount;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public long getReceiveFee() {
        return receiveFee;
    }

    public String getReceiveFeeTime() {
        return receiveFeeTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getZoneId() {
        return zoneId;
    }

    public static class ServiceTypesBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Two levels of nesting: reading the sub-state code takes getStateData(), then getSub(), then
     * getCode(), and either of the first two can return null.
     */
    public static class StateDataBean {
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

    public static class WorkerBean {
        private String fullName;
        private String mobile;

        public String getFullName() {
            return fullName;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * The serving worker's progress; times are epoch milliseconds.
     */
    public static class WorkerOrderBean {
        /**
         * Each stage time is a primitive long, so a stage with no value reads as 0, and callers
         * can test for that before formatting.
         */
        private long acceptTime;
        private long waygoingTime;
        private long serveStartTime;
        /**
         * A null image list is distinct from an empty one, so check for both before iterating.
         */
        private List<String> serveStartImages;
        private long serveEndTime;
        private List<String> serveEndImages;
        private String serveNote;

        public long getAcceptTime() {
            return acceptTime;
        }

        public long getWaygoingTime() {
            return waygoingTime;
        }

        public long getServeStartTime() {
            return serveStartTime;
        }

        public List<String> getServeStartImages() {
            return serveStartImages;
        }

        public long getServeEndTime() {
            return serveEndTime;
        }

        public List<String> getServeEndImages() {
            return serveEndImages;
        }

        public String getServeNote() {
            return serveNote;
        }
    }

    /**
     * CompanyBean and CompanyOrderBean each hold only a name and look alike, but they are separate
     * types behind separate fields and are not interchangeable.
     */
    public static class CompanyBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CompanyOrderBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
