/*
 * Holds a list of key and value entries and lets callers pick out single values by fixed key
 * strings.
 */
package com.elvario.taoanservice.management.entity;

import java.util.ArrayList;

public class SiteOptionSubData {
    private ArrayList<SiteOptionSubDataBody> list;

    public ArrayList<SiteOptionSubDataBody> getList() {
        return list;
    }

    public void setList(ArrayList<SiteOptionSubDataBody> list) {
        this.list = list;
    }

    public String getPolicy() {
        return getUrlByKey("company.servicesAgreement.url");
    }

    public String getAgreement() {
        return getUrlByKey("company.servicesPrivacyPolicy.url");
    }

    public String getUserPrivacyProtocol() {
        return getUrlByKey("company.home.privacyPolicy.servicesAgreement.url");
    }

    public String getAuthorization() {
        return getUrlByKey("authorization.book.url");
    }

    /**
     * Scans the list in order and returns the value of the first entry whose key equals the
     * argument. A null or empty list, or no match, gives an empty string rather than null.
     */
    private String getUrlByKey(String key) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        for (SiteOptionSubDataBody dataBody : list) {
            if (dataBody.getKey().equals(key)) {
                return dataBody.getValue();
            }
        }
        return "";
    }
}
