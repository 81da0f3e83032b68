/*
 * Base timeline entry for a sport session, holding the activity record and its heart-rate samples
 * behind accessors, plus two public flags; its constructor sets type code 1, which subclasses such
 * as the run entry overwrite after it runs.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import java.util.List;

public class TimeLineSportTypeData extends TimeLineBean{


    /**
     * Protected so that subclasses can read it directly, as the run entry's toString does.
     */
    protected ProHealthActivity sportData;
    protected List<TimeLineHeartRateItem> values;


    /**
     * Both flags default to false, and nothing here derives them from sportData or values.
     */
    public boolean hasLatLng;
    public boolean hasHeartRate;


    public TimeLineSportTypeData(){
        type = 1;
    }

    public ProHealthActivity getSportData() {
        return sportData;
    }

    public void setSportData(ProHealthActivity sportData) {
        this.sportData = sportData;
    }



    public List<TimeLineHeartRateItem> getValues() {
        return values;
    }

    public void setValues(List<TimeLineHeartRateItem> values) {
        this.values = values;
    }

    @Override
    public String
    toString() {
        // Prints only the activity and the samples; the flags and inherited fields are left out.
        return "TimeLineSportTypeData{" +
                "sportData=" + sportData +
                ", values=" + values +
                '}';
    }
}
