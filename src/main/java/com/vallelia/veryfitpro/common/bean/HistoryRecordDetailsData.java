package com.vallelia.veryfitpro.common.bean;

/**
 * One row of a run's pace table: the distance mark, the pace (s per unit) and the time so far.
 */
public class HistoryRecordDetailsData {
    public String distance;
    public int paceSpeed;
    public long time;

    public HistoryRecordDetailsData(String distance, int paceSpeed, long time) {
        this.distance = distance;
        this.paceSpeed = paceSpeed;
        this.time = time;
    }
}
