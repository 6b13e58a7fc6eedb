package com.elvario.taoanservice.management.entity;

/**
 * Data of BankAccountContent; nothing reads it.
 */
public class BankAccountPageData {
}
