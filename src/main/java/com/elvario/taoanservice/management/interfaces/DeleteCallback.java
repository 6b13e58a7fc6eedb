/*
 * Callback asked to delete the list item at a given position.
 */
package com.elvario.taoanservice.management.interfaces;

public interface DeleteCallback {
    public void delete(int positon);
}
