/*
 * Timeline entry for blood-pressure records, holding the time, extreme and latest values as text
 * plus the record list; the constructor writes type 7 straight into the inherited field.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.List;

public class TimeLineBloodPressureData extends TimeLineBean {
    public String time;
    public String max;
    public String min;
    public String lastest;
    public List<BloodDataBean> newBloodpressureDatas;

    public TimeLineBloodPressureData(){
        type = 7;
    }
}
