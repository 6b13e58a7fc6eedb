/*
 * Lists workers for dispatch, each with an id, a name, last known coordinates, an ID image link
 * and two nested lists: service types by name and skill tags by skill name. Only getters exist, so
 * every value is read exactly as received.
 */
package com.elvario.taoanservice.management.entity;

import java.util.List;

/**
 * Workers available for dispatch, with their last position.
 */
public class CompanyWorkersData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One worker.
     */
    public static class ListBean {
        private int id;
        private String fullName;
        /**
         * lastLat and lastLng are doubles defaulting to 0.0, so a worker with no known position
         * sits at 0,0 unless callers check for it.
         */
        private double lastLat;
        private double lastLng;
        private String personIdImageUrl;
        /**
         * Both nested lists hold one-field beans, so turning them into text means mapping each
         * entry to its name or skillName; either list may be null.
         */
        private List<ServiceTypesBean> serviceTypes;
        private List<SkillTagsBean> skillTags;

        public int getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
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
