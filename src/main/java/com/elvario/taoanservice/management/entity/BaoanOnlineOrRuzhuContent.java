/*
 * Carries a BaoanOnlineOrRuzhuListData list payload in data, on top of the fields inherited from
 * ErrorModel.
 */
package com.elvario.taoanservice.management.entity;

public class BaoanOnlineOrRuzhuContent extends ErrorModel {
    private BaoanOnlineOrRuzhuListData data;

    public BaoanOnlineOrRuzhuListData getData() {
        return data;
    }

    public void setData(BaoanOnlineOrRuzhuListData data) {
        this.data = data;
    }
}
