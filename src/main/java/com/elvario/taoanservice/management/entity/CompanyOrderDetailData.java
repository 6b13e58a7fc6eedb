/*
 * A plain data holder for one company order's detail. The top-level fields and the nested bean
 * types each expose only getters, with no setters or constructor, so every field keeps its Java
 * default (0, 0.0, false or null) unless something fills it by reflection, such as a JSON mapper.
 * The nesting follows the data's shape: sub-state data, the assigned worker, that worker's
 * progress, workers who quit the order, and the customer's order with its skill and service-type
 * lists. Time fields are mixed: some are epoch-ms longs and some are preformatted text, so the
 * same kind of moment can arrive in two forms.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * Detail of one company order; money in fen, times in epoch ms unless text.
 */
public class CompanyOrderDetailData {
    private int id;
    private int companyId;
    private String state;
    private String payState;
    private int dispatchedWorkerCount;
    private int reDispatchedCount;
    /**
     * Stored as a long count of fen, per the class note. A missing value reads as 0, which cannot
     * be told apart from a real zero fee.
     */
    private long receiveFee;
    /**
     * Text, unlike the epoch-ms longs in WorkerOrderBean, so it is shown as given rather than
     * formatted from a number.
     */
    private String receiveFeeTime;
    private String endTime;
    /**
     * Each nested object is null when absent, so a chain such as getStateData().getSub().getCode()
     * needs a null check at every step.
     */
    private StateDataBean stateData;
    private WorkerBean worker;
    private WorkerOrderBean workerOrder;
    /**
     * Null when absent, as distinct from an empty list when there were no quitters.
     */
    private List<QuitWorkerOrdersBean> quitWorkerOrders;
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

    public String getPayState() {
        return payState;
    }

    public int getDispatchedWorkerCount() {
        return dispatchedWorkerCount;
    }

    public int getReDispatchedCount() {
        return reDispatchedCount;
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

    public StateDataBean getStateData() {
        return stateData;
    }

    public WorkerBean getWorker() {
        return worker;
    }

    public WorkerOrderBean getWorkerOrder() {
        return workerOrder;
    }

    /**
     * Hands back the held list reference itself, so any change a caller makes to the list shows up
     * in this object.
     */
    public List<QuitWorkerOrdersBean> getQuitWorkerOrders() {
        return quitWorkerOrders;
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
         * Sub-state code.
         */
        public static class SubBean {
            private String code;

            public String getCode() {
                return code;
            }
        }
    }

    /**
     * The worker who took the order.
     */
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
     * The worker's progress on the order.
     */
    public static class WorkerOrderBean {
        /**
         * Primitive longs, so a missing step reads as 0. Treat 0 as "not reached yet" rather than
         * as a timestamp.
         */
        private long acceptTime;
        private long waygoingTime;
        private long serveStartTime;
        /**
         * The list may be null when no images were sent.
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
     * A worker who gave the order back.
     */
    public static class QuitWorkerOrdersBean {
        /**
         * Unlike WorkerOrderBean, these times are strings, so comparing or ordering them needs
         * parsing first.
         */
        private String mobile;
        private String acceptTime;
        private String serveStartTime;

        public String getMobile() {
            return mobile;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getServeStartTime() {
            return serveStartTime;
        }
    }

    /**
     * What the customer ordered; a 0 coordinate is unset.
     */
    public static class OrderDataBean {
        private String no;
        private long createdTime;
        private String customerName;
        private String telephone;
        private String serveAddressString;
        private String serveDestAddressString;
        /**
         * Defaults to 0.0. Per the class note, 0 means unset, so check for 0 before using the pair
         * as a map location.
         */
        private double lat;
        private double lng;
        /**
         * The snake_case names are kept, and their getters (getDest_lat, getDest_lng) follow them.
         */
        private double dest_lat;
        private double dest_lng;
        private String requirement;
        /**
         * The getter keeps the field's own prefix, so it reads isIsCharged.
         */
        private boolean isCharged;
        private long chargeAmount;
        private String remark;
        private String type;
        /** "company" or "person" */
        private String executantType;
        /**
         * The booking window is split into separate day and time strings, so a full begin or end
         * moment needs both parts combined.
         */
        private String bookingOnsiteBeginDay;
        private String bookingOnsiteEndDay;
        private String bookingOnsiteBeginTime;
        private String bookingOnsiteEndTime;
        /**
         * Both lists are null when absent. Each element carries only a name.
         */
        private List<SkillsBean> skills;
        private List<ServiceTypesBean> serviceTypes;

        public String getNo() {
            return no;
        }

        public long getCreatedTime() {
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

        public String getType() {
            return type;
        }

        public String getExecutantType() {
            return executantType;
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

        public List<SkillsBean> getSkills() {
            return skills;
        }

        public List<ServiceTypesBean> getServiceTypes() {
            return serviceTypes;
        }

        /**
         * One required skill.
         */
        public static class SkillsBean {
            private String name;

            public String getName() {
                return name;
            }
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
