/*
 * Read-only page of worker search hits with the overall count across pages. Each hit gives a name,
 * company, two separate state strings, an enabled flag, a nested work type, lists of service types
 * and skill tags, a last known coordinate pair and an ID image URL.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of workers found by the super admin's search, and the total count.
 */
public class SuperSearchPersonListData {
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
        private String fullName;
        private String companyName;
        /**
         * onlineState and workingState are independent strings; neither implies the other here.
         */
        private String onlineState;
        private String workingState;
        private boolean enabled;
        /**
         * workType is an object and can be null, so check getWorkType() before calling getId() on
         * it. An unset id reads as 0, which is not the guard id.
         */
        private WorkTypeBean workType;
        private List<ServiceTypesBean> serviceTypes;
        /**
         * Two separate lists, each of single-string beans; code that reads them must handle both a
         * null list and an empty one.
         */
        private List<SkillTagsBean> skillTags;
        /**
         * Both default to 0.0 for a worker with no recorded position.
         */
        private double lastLat;
        private double lastLng;
        private String personIdImageUrl;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getOnlineState() {
            return onlineState;
        }

        public String getWorkingState() {
            return workingState;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public WorkTypeBean getWorkType() {
            return workType;
        }

        public List<ServiceTypesBean> getServiceTypes() {
            return serviceTypes;
        }

        public List<SkillTagsBean> getSkillTags() {
            return skillTags;
        }

        public double getLastLat() {
            return lastLat;
        }

        public double getLastLng() {
            return lastLng;
        }

        public String getPersonIdImageUrl() {
            return personIdImageUrl;
        }

        /**
         * Worker type; id 1 is a guard (保安).
         */
        public static class WorkTypeBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ServiceTypesBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SkillTagsBean {
            private String skillName;

            public String getSkillName() {
                return skillName;
            }
        }
    }
}
