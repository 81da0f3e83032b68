/*
 * Holds one sport record: formatted strings for pace, duration, distance, speed, calories and
 * heart rate, plus a header Bitmap and SpannableString count. It also carries LatLngBean track
 * points, three minute counts with a maxValue, a chart DataMode and detail rows.
 */
package com.vallelia.veryfitpro.common.bean;

import android.graphics.Bitmap;
import android.text.SpannableString;

import com.vallelia.veryfitpro.customview.HistroyRecordHrChartView;

import java.util.ArrayList;
import java.util.List;

public class SportRunHistoryBean {
    public String userName;
    public String pace;
    public String run_count;
    public Bitmap header;
    public String sportDuration;
    public String distance;
    public String quickSpeed;
    public String sportType;
    public String carloy;
    public String avgHeartRate;
    public String detailDate;
    public SpannableString sportCount;

    /**
     * Both lists start empty, so callers can append without a null check.
     */
    public  List<LatLngBean> latLngBeans = new ArrayList<>();
    public  int maxValue ;
    public  int aerobicMins ;
    public  int limitMins ;
    public  int fatMins ;

    public HistroyRecordHrChartView.DataMode dataMode;

    public List<HistoryRecordDetailsData> recordDetailsDataList=new ArrayList<>();

}
