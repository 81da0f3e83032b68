package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * One entry of the home timeline: type picks its row, date is the record's time in epoch ms as
 * text. Lists of them sort newest first.
 */
public class TimeLineBean implements Serializable, Comparable<TimeLineBean> {
    public int type;
    public String date;
    public String dateStr;

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int compareTo(TimeLineBean o) {
        return Long.compare(Long.parseLong(o.date), Long.parseLong(date));
    }
}
