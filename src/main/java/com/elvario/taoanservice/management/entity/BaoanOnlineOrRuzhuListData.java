package com.elvario.taoanservice.management.entity;

/**
 * Data of BaoanOnlineOrRuzhuContent; nothing reads it.
 */
public class BaoanOnlineOrRuzhuListData {
}
