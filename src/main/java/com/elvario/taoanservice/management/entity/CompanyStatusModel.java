/*
 * Holds the account state, the last audit comment and an audit result map whose values are plain
 * Object, so each read needs a cast.
 */
package com.elvario.taoanservice.management.entity;

import java.util.Map;

/**
 * State of the company account and its last audit.
 */
public class CompanyStatusModel {
    private String state;
    private String lastAuditComment;
    private Map<String, Object> auditResult;

    public String getState() {
        return state;
    }

    public String getLastAuditComment() {
        return lastAuditComment;
    }

    public Map<String, Object> getAuditResult() {
        return auditResult;
    }
}
