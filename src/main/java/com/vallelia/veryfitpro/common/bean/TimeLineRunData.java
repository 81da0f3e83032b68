/*
 * Timeline entry for a run, adding a long time value to the sport data it inherits.
 */
package com.vallelia.veryfitpro.common.bean;

public class TimeLineRunData extends TimeLineSportTypeData{
    private long time;

    /**
     * The superclass constructor runs first and sets type 1, then this one overwrites it with 2,
     * so every run entry reports type 2.
     */
    public TimeLineRunData(){
        type = 2;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Unlike the parent's toString, this one also prints time, hasLatLng, type and the
        // inherited date.
        return "TimeLineRunData{" +
                "time=" + time +
                ", hasLatLng=" + hasLatLng +
                ", sportData=" + sportData +
                ", values=" + values +
                ", type=" + type +
                ", date='" + date + '\'' +
                '}';
    }
}
