/*
 * Callback fired when reassignment is clicked, with the row position and room id.
 */
package com.elvario.taoanservice.management.interfaces;

public interface IReassignmentInterface {

    void reassignmentClick(int pos, String roomId);

}
