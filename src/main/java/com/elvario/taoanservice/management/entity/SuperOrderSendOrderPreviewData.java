package com.elvario.taoanservice.management.entity;

/**
 * One entry of a super dispatch preview.
 */
public class SuperOrderSendOrderPreviewData {
}
