package com.elvario.taoanservice.management.entity;

/**
 * Order status type of an order list page.
 */
public class OrderStatusTypeEntity {
}
