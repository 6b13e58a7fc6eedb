/*
 * One page of the company's workers with the server's total. Each worker carries state strings, an
 * enabled flag, and nested lists of service types and skill tags, all read-only.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * One page of the company's workers.
 */
public class CompanyEmployeesListData {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One worker.
     */
    public static class ListBean {
        private int id;
        private String fullName;
        /**
         * Online and working states are the server's strings, left as they are here.
         */
        private String onlineState;
        private String workingState;
        /**
         * Enabled flag as the server reports it.
         */
        private boolean enabled;
        /**
         * Each nested list may hold several entries, and each entry exposes only a name.
         */
        private List<ServiceTypesBean> serviceTypes;
        private List<SkillTagsBean> skillTags;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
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

        public List<ServiceTypesBean> getServiceTypes() {
            return serviceTypes;
        }

        public List<SkillTagsBean> getSkillTags() {
            return skillTags;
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

        /**
         * One skill tag.
         */
        public static class SkillTagsBean {
            private String skillName;

            public String getSkillName() {
                return skillName;
            }
        }
    }
}
