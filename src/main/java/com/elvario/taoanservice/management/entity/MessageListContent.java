/*
 * Extends ErrorModel with one MessageListData data field, null until setData runs.
 */
package com.elvario.taoanservice.management.entity;

public class MessageListContent extends ErrorModel {

    private MessageListData data;

    public MessageListData getData() {
        return data;
    }

    public void setData(MessageListData data) {
        this.data = data;
    }
}
