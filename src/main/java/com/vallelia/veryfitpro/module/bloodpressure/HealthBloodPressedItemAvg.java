/*
 * Holds one averaged blood pressure value: systolic and diastolic averages, the date they belong
 * to and an id. The trend activity reads these averages for max, min and average text in
 * "systolic/diastolic" form. Both averages are boxed Integer, so either can be null.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import java.util.Date;

public class HealthBloodPressedItemAvg {
    private long healthBloodPressedItemAvgId;
    private Integer dias_blood_avg;
    private Integer sys_blood_avg;
    private Date date;
    /**
     * Stores the arguments as given; note that the diastolic average comes before the systolic
     * one.
     */
    public HealthBloodPressedItemAvg(long healthBloodPressedItemAvgId,
            Integer dias_blood_avg, Integer sys_blood_avg, Date date) {
        this.healthBloodPressedItemAvgId = healthBloodPressedItemAvgId;
        this.dias_blood_avg = dias_blood_avg;
        this.sys_blood_avg = sys_blood_avg;
        this.date = date;
    }
    /**
     * Leaves every field at its default: id 0, averages and date null.
     */
    public HealthBloodPressedItemAvg() {
    }
    public long getHealthBloodPressedItemAvgId() {
        return this.healthBloodPressedItemAvgId;
    }
    public void setHealthBloodPressedItemAvgId(long healthBloodPressedItemAvgId) {
        this.healthBloodPressedItemAvgId = healthBloodPressedItemAvgId;
    }
    public Integer getDias_blood_avg() {
        return this.dias_blood_avg;
    }
    public void setDias_blood_avg(Integer dias_blood_avg) {
        this.dias_blood_avg = dias_blood_avg;
    }
    public Integer getSys_blood_avg() {
        return this.sys_blood_avg;
    }
    public void setSys_blood_avg(Integer sys_blood_avg) {
        this.sys_blood_avg = sys_blood_avg;
    }
    public Date getDate() {
        return this.date;
    }
    public void setDate(Date date) {
        this.date = date;
    }
    /**
     * Lists all four fields, for logging.
     */
    @Override
    public String toString() {
        return "HealthBloodPressedItemAvg{" +
                "healthBloodPressedItemAvgId=" + healthBloodPressedItemAvgId +
                ", dias_blood_avg=" + dias_blood_avg +
                ", sys_blood_avg=" + sys_blood_avg +
                ", date=" + date +
                '}';
    }

}
