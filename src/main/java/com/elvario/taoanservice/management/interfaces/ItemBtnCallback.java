/*
 * Callback for list rows: a row tap, a button tap and a call action, each by position.
 */
package com.elvario.taoanservice.management.interfaces;

public interface ItemBtnCallback {
    public void onItemClick(int position);
    public void btnClicked(int position);
    public void onCall(int position);
}
