/*
 * Timeline entry for weight: current, last and target values as floats and as text, a unit, a
 * resource id and a list of string maps; the constructor sets type code 3 and creates the list.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimeLineWeightData extends TimeLineBean {
    public String time;
    public float curWeightValue;
    public String weightUnit;

    public float lastWeightValue;
    public float targetValue;

    public String lastWeightStr;
    public String targetStr;
    public int resourceId;


    /**
     * Starts as an empty ArrayList rather than null, so callers can add maps right away without a
     * null check.
     */
    public List<Map<String,String>> arrayList;


    public TimeLineWeightData(){
        arrayList = new ArrayList<>();
        type = 3;
    }

    @Override
    public String toString() {
        // Prints every field declared here except arrayList.
        return "TimeLineWeightData{" +
                "time='" + time + '\'' +
                ", curWeightValue=" + curWeightValue +
                ", weightUnit='" + weightUnit + '\'' +
                ", lastWeightValue=" + lastWeightValue +
                ", targetValue=" + targetValue +
                ", lastWeightStr='" + lastWeightStr + '\'' +
                ", targetStr='" + targetStr + '\'' +
                ", resourceId=" + resourceId +
                '}';
    }
}
