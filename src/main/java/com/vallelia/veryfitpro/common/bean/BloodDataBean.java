/*
 * Holds one blood pressure reading's systolic, diastolic and time on top of TimeLineBean.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.Date;

public class BloodDataBean extends TimeLineBean {
    public int systolic;
    public int diastolic;
    public Date time;
}
