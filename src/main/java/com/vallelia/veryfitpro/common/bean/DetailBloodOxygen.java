/*
 * Bundles a BloodOxygen record with a list of x labels and date, start and end time strings.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

public class DetailBloodOxygen {
    public BloodOxygen bloodOxygen;
    public List<String> xLabel = new ArrayList<>();
    public String date;
    public String startTimeStr;
    public String endTimeStr;

}
