/*
 * Holds worker statistics as mutable fields: a whole-number worker count and two averages.
 */
package com.elvario.taoanservice.management.entity;

public class WorkerDataStatsData {

    /**
     * averageOrder : 0
     * workerCount : 0
     * averageIncome : 0
     */

    private double averageOrder;
    private int workerCount;
    /**
     * Like averageOrder, this is a double, so a value such as 2.5 keeps its fraction, while
     * workerCount above stays a whole int.
     */
    private double averageIncome;

    public double getAverageOrder() {
        return averageOrder;
    }

    public void setAverageOrder(double averageOrder) {
        this.averageOrder = averageOrder;
    }

    public int getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(int workerCount) {
        this.workerCount = workerCount;
    }

    public double getAverageIncome() {
        return averageIncome;
    }

    public void setAverageIncome(double averageIncome) {
        this.averageIncome = averageIncome;
    }
}
