/*
 * Timeline entry for one sleep record and its items, plus a time text and an hour and minute pair;
 * the constructor sets type code 6 and leaves the other fields null or zero.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

public class TimeLineSleepData extends TimeLineBean {
    public ProHealthSleep healthSleep;
    public List<ProHealthSleepItem> sleepItems;

    public String timeStr;
    public int hour;
    public int minute;

    public TimeLineSleepData(){
        type = 6;
    }

}
