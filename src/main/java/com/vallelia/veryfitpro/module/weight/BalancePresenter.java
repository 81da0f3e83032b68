/*
 * Turns stored body records into chart data for the view returned by mWeak.get(). loadBodyDataList
 * reads every ProBodyData row into six parallel lists of one-key maps, each keyed by an "MM/dd"
 * date and holding one measure as text. It pads the front with null slots when there are seven or
 * fewer rows. Each other load method takes one such list and builds a BalanceChartData: y ticks in
 * yValue, x labels in xValue, and values scaled by ten in value. The weight method takes its list
 * from the caller. getMaxValue and getMinValue size the tick ranges.
 */
package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.module.weight.bean.BalanceChartData;
import com.vallelia.veryfitpro.module.weight.bean.BodyData;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description：主要是获取体重数据，体重数据图表信息<br/>
 */
public class BalancePresenter extends BasePresenter<IBalanceView> {

    /**
     * With more than seven rows, every row gets a slot and there is no padding, so the lists can
     * be longer than seven. With no rows, or a null result, all six lists stay empty, which the
     * chart methods handle in their empty branch.
     */
    public void loadBodyDataList() {

        BodyData bodyData = new BodyData();
        List<ProBodyData> list = ProHealthDataManager.getAllProBodyData();
        ArrayList<Map<String, String>> bmiList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> bodyFatList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> visceralFatList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> bodyWaterList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> bodyProteinList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>> bodyBoneList = new ArrayList<Map<String, String>>();
        if (list != null && list.size() > 0) {

            if (list.size() > 7) {

                for (int i = 0; i < list.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    ProBodyData proBodyData = list.get(i);
                    // Each row gives a fresh single-key map per list, so index i is the same row
                    // in all six lists. The "MM/dd" pattern carries no year, and rows from the
                    // same day get the same key.
                    map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.bmi);
                    bmiList.add(map);
                    map = new HashMap<String, String>();
                    map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.fat);
                    bodyFatList.add(map);
                    map = new HashMap<String, String>();
                    map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.visceralFat);
                    visceralFatList.add(map);
                    map = new HashMap<String, String>();
                    map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.water);
                    bodyWaterList.add(map);
                    map = new HashMap<String, String>();
                    map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.protein);
                    bodyProteinList.add(map);
                    map = new HashMap<String, String>();
                    map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.bone);
                    bodyBoneList.add(map);
                }
            } else {

                // pad the front with empty slots so there are always 7 entries
                for (int i = 0; i < 7; i++) {
                    // 7 - list.size() is the number of leading null slots; with 3 rows, slots 0 to
                    // 3 are null.
                    if (i < 7 - list.size()) {
                        bmiList.add(null);                              // bmi
                        bodyFatList.add(null);                          // body fat
                        visceralFatList.add(null);                      // visceral fat
                        bodyWaterList.add(null);                        // body water
                        bodyProteinList.add(null);                      // body protein
                        bodyBoneList.add(null);                         // bone
                    } else {
                        // The slots are filled in list order. With 3 records, slots 4, 5 and 6
                        // get list items 0, 1 and 2.
                        ProBodyData proBodyData = list.get(i - (7 - list.size()));
                        Map<String, String> map = new HashMap<String, String>();
                        map.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), "" + proBodyData.bmi);
                        bmiList.add(map);
                        Map<String, String> bodyFatMap = new HashMap<String, String>();
                        bodyFatMap.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), proBodyData.fat + "");
                        bodyFatList.add(bodyFatMap);
                        Map<String, String> visceralFatMap = new HashMap<String, String>();
                        visceralFatMap.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), proBodyData.visceralFat + "");
                        visceralFatList.add(visceralFatMap);
                        Map<String, String> bodyWaterMap = new HashMap<String, String>();
                        bodyWaterMap.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), proBodyData.water + "");
                        bodyWaterList.add(bodyWaterMap);
                        Map<String, String> bodyProteinMap = new HashMap<String, String>();
                        bodyProteinMap.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), proBodyData.protein + "");
                        bodyProteinList.add(bodyProteinMap);
                        Map<String, String> bodyBoneMap = new HashMap<String, String>();
                        bodyBoneMap.put(TimeUtil.timeStamp2Date(proBodyData.getDate(), "MM/dd"), proBodyData.bone + "");
                        bodyBoneList.add(bodyBoneMap);
                    }
                }
            }
        }

        // Each setter receives a non-null list, which is empty when there are no rows.
        bodyData.setbmiList(bmiList);
        bodyData.setbodyFatList(bodyFatList);
        bodyData.setvisceralFatList(visceralFatList);
        bodyData.setbodyWaterList(bodyWaterList);
        bodyData.setbodyProteinList(bodyProteinList);
        bodyData.setbodyBoneList(bodyBoneList);

        // The view is called only if mWeak.get() still returns it; otherwise the built data is
        // dropped.
        if (null != mWeak.get()) {
            mWeak.get().getBodyDataList(bodyData);
        }
    }

    /** 加载体重数据 */
    public void loadWeightChartData(List<Map<String, String>> weightList) {

        // The list is read with the same layout that loadBodyDataList builds: each entry is either
        // a one-key date map or a null slot.
        BalanceChartData data = new BalanceChartData();

        // A margin of 10 is put on both sides of the data range. A null slot makes getMinValue
        // return 0, so for a padded list minValue is -10 and is clamped to 0.
        float maxValue = this.getMaxValue(weightList) + 10;
        float minValue = this.getMinValue(weightList) - 10;

        if (minValue < 0) {
            minValue = 0;
        }

        // The casts truncate, so a maxValue of 82.4 becomes 82.
        int weightMax = (int) maxValue;
        int weightMin = (int) minValue;

        // weightMax is raised so that the span is a multiple of 4.
        // Example: max 81, min 55 gives weightMax 83 and ticks 550, 620, 690, 760, 830.
        if ((weightMax - weightMin) % 4 != 0) {
            weightMax += (4 - (weightMax - weightMin) % 4);
        }

        // Ticks are the min plus quarters of the span, times ten to match the scaled values. A
        // padded list with max 72.4 gives bounds 82 and 0, a span raised to 84, and ticks 0, 210,
        // 420, 630, 840.
        data.yValue.add(weightMin * 10);
        data.yValue.add((((weightMax - weightMin) / 4) + weightMin) * 10);
        data.yValue.add((((weightMax - weightMin) * 2 / 4) + weightMin) * 10);
        data.yValue.add((((weightMax - weightMin) * 3 / 4) + weightMin) * 10);
        data.yValue.add((((weightMax - weightMin) * 4 / 4) + weightMin) * 10);

        int k = 0;
        for (int i = 0; i < weightList.size(); i++) {
            Map<String, String> map = weightList.get(i);
            DebugLog.i("map:" + map);
            // Every null slot gets the label "0" and the shared value key "0" with value 0. As a
            // result, data.value holds a single entry for any number of them, while xValue gets
            // one label per slot.
            if (map == null) {
                k = 0;
                data.xValue.add("" + k);
                data.value.put(k + "", 0);
            } else {
                Set<String> set = map.keySet();
                for (String key : set) {
                    data.xValue.add(key);
                    // Values are scaled by ten and truncated, so a parsed 62.57 is stored as 625.
                    // A repeated date key overwrites the earlier value in data.value but still
                    // adds a second label.
                    data.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                }
            }
        }

        if (null != mWeak.get()) {
            mWeak.get().getWeightData(data);
        }
    }

    /**
     * The BMI axis has four ticks above the clamped minimum; an empty list falls back to fixed
     * ticks and seven labels with no values.
     */
    public void loadBmiChartData(List<Map<String, String>> bmiList) {

        BalanceChartData data = new BalanceChartData();

        // loadBodyDataList yields an empty list only when there are no rows, since a padded list
        // always has seven entries.
        if(bmiList.size() != 0){
            float maxValue = this.getMaxValue(bmiList)+10;
            float minValue = this.getMinValue(bmiList)-10;
            int bmiMax = (int)maxValue;
            int bmiMin = (int)minValue;

            // The clamp is applied to the int, after the margin and truncation; this gives the
            // same bound as the float clamp used for weight.
            if(bmiMin < 0){
                bmiMin = 0;
            }

            // Four ticks over three intervals. k is raised by 3 - k % 3 to a multiple of 3.
            // Example: max 32, min 12 gives k 21 and ticks 120, 190, 260,
            // 330.
            int k = bmiMax - bmiMin;
            if (k% 3 != 0) {
                k += (3 - k % 3);
            }

            data.yValue.add(bmiMin * 10);
            data.yValue.add(((k/3)+bmiMin)*10);
            data.yValue.add(((k*2/3)+bmiMin)*10);
            data.yValue.add(((k*3/3)+bmiMin)*10);

            int j=0;
            for(int i=0;i<bmiList.size();i++){
                Map<String,String> map = bmiList.get(i);
                DebugLog.i("map:"+map);
                if(map == null){
                    j = 0;
                    data.xValue.add(""+j);
                    data.value.put(j+"",0);
                    DebugLog.i("bmiValue:加0");
                }else {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        data.xValue.add(key);
                        DebugLog.i("bmiValue:" + (int)(NumUtil.parseFloat(map.get(key))*10));
                        data.value.put(key, (int)(NumUtil.parseFloat(map.get(key))*10));
                    }
                }
            }
        }else {
            // The fixed ticks run from 280 down to 160 in steps of 40, and data.value stays empty.
            data.yValue.add(280);
            data.yValue.add(240);
            data.yValue.add(200);
            data.yValue.add(160);
            // j is always 0, so all seven labels are "0".
            for(int i=0;i<7;i++){
                int j=0;
                data.xValue.add(""+j);
            }
        }

        if(null != mWeak.get()){
            mWeak.get().getBmiData(data);
        }
    }

    /**
     * Body fat follows the BMI steps, but the span is made divisible by four, giving five ticks.
     */
    public void loadBodyFatChartData(List<Map<String, String>> bodyFatList){

        BalanceChartData data = new BalanceChartData();

        if(bodyFatList.size() != 0) {
            float maxValue = this.getMaxValue(bodyFatList)+10;
            float minValue = this.getMinValue(bodyFatList)-10;
            int bodyFatMax = (int)maxValue;
            int bodyFatMin = (int)minValue;

            if(bodyFatMin < 0){
                bodyFatMin = 0;
            }

            // Same as BMI but with four intervals and five ticks. Example: max 35, min 10 gives k
            // 28 and ticks 100, 170, 240, 310, 380.
            int k = bodyFatMax - bodyFatMin;
            if (k% 4 != 0) {
                k += (4 - k % 4);
            }

            data.yValue.add(bodyFatMin * 10);
            data.yValue.add(((k/4)+bodyFatMin)*10);
            data.yValue.add(((k*2/4)+bodyFatMin)*10);
            data.yValue.add(((k*3/4)+bodyFatMin)*10);
            data.yValue.add(((k*4/4)+bodyFatMin)*10);

            int j=0;
            for(int i=0;i<bodyFatList.size();i++){
                Map<String,String> map = bodyFatList.get(i);
                DebugLog.i("map:"+map);
                if(map == null){
                    j = 0;
                    data.xValue.add(""+j);
                    data.value.put(j+"",0);
                } else {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        data.xValue.add(key);
                        data.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) *10));
                    }
                }
            }
        }else {
            // The fallback ticks run from 260 down to 100 in steps of 40, with no values.
            data.yValue.add(260);
            data.yValue.add(220);
            data.yValue.add(180);
            data.yValue.add(140);
            data.yValue.add(100);
            for(int i=0;i<7;i++){
                int j=0;
                data.xValue.add(""+j);
            }
        }

        if(null != mWeak.get()){
            mWeak.get().getBodyFatData(data);
        }
    }

    /**
     * Visceral fat uses the fixed ticks 0, 100 and 200 whether or not the list is empty; only the
     * labels and values depend on the data.
     */
    public void loadVisceralFatChartData(List<Map<String,String>> visceralFatList){

        BalanceChartData data = new BalanceChartData();

        if(visceralFatList.size() != 0){


            data.yValue.add(0);
            data.yValue.add(100);
            data.yValue.add(200);

            int j=0;
            for(int i=0;i<visceralFatList.size();i++){
                Map<String,String> map = visceralFatList.get(i);
                DebugLog.i("map:"+map);
                if(map == null){
                    j = 0;
                    data.xValue.add(""+j);
                    data.value.put(j+"",0);
                } else {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        data.xValue.add(key);
                        // A parsed 7 is stored as 70, placing it between the 0 and 100 ticks.
                        data.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) *10));
                    }
                }
            }
        }else {
            data.yValue.add(0);
            data.yValue.add(100);
            data.yValue.add(200);
            for(int i=0;i<7;i++){
                int j=0;
                data.xValue.add(""+j);
            }
        }

        if(null != mWeak.get()){
            mWeak.get().getVisceralFatData(data);
        }
    }

    /**
     * Water uses a single midpoint tick: the span is rounded up to an even number and halved.
     */
    public void loadBodyWaterData(List<Map<String,String>> bodyWaterList){

        BalanceChartData data = new BalanceChartData();

        if(bodyWaterList.size() != 0){
            float maxValue = this.getMaxValue(bodyWaterList)+10;
            float minValue = this.getMinValue(bodyWaterList)-10;

            int bodyWaterMax = (int)maxValue;
            int bodyWaterMin = (int)minValue;

            if(bodyWaterMin < 0){
                bodyWaterMin = 0;
            }

            // Two intervals give three ticks. k is made even using k % 2.
            int k = bodyWaterMax - bodyWaterMin;
            if (k% 2 != 0) {
                k += (2 - k % 2);
            }

            data.yValue.add(bodyWaterMin * 10);
            data.yValue.add(((k/2)+bodyWaterMin)*10);
            data.yValue.add(((k*2/2)+bodyWaterMin)*10);

            int j=0;
            for(int i=0;i<bodyWaterList.size();i++){
                Map<String,String> map = bodyWaterList.get(i);
                DebugLog.i("map:"+map);
                if(map == null){
                    j = 0;
                    data.xValue.add(""+j);
                    data.value.put(j+"",0);
                } else {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        data.xValue.add(key);
                        data.value.put(key, (int) (NumUtil.parseFloat(map.get(key))* 10));
                    }
                }
            }
        }else {
            // The fallback is the fixed ticks 500, 550 and 650, with seven "0" labels and no
            // values.
            data.yValue.add(500);
            data.yValue.add(550);
            data.yValue.add(650);
            for(int i=0;i<7;i++){
                int j=0;
                data.xValue.add(""+j);
            }
        }

        if(null != mWeak.get()){
            mWeak.get().getBodyWaterData(data);
        }
    }

    /**
     * Protein repeats the water steps, including the same fallback ticks.
     */
    public void loadProteinData(List<Map<String,String>> bodyProteinList){

        BalanceChartData data = new BalanceChartData();

        if(bodyProteinList.size() != 0){
            float maxValue = this.getMaxValue(bodyProteinList)+10;
            float minValue = this.getMinValue(bodyProteinList)-10;

            int bodyProteinMax = (int)maxValue;
            int bodyProteinMin = (int)minValue;

            // k is taken after bodyProteinMin is clamped.
            // Example: max 15, min -5 gives k 16 and ticks 0, 80, 160.

            if(bodyProteinMin < 0){
                bodyProteinMin = 0;
            }
            int k = bodyProteinMax - bodyProteinMin;
            if (k% 2 != 0) {
                k += (2 - k % 2);
            }

            data.yValue.add(bodyProteinMin * 10);
            data.yValue.add(((k/2)+bodyProteinMin)*10);
            data.yValue.add(((k*2/2)+bodyProteinMin)*10);

            int j=0;
            for(int i=0;i<bodyProteinList.size();i++){
                Map<String,String> map = bodyProteinList.get(i);
                DebugLog.i("map:"+map);
                if(map == null){
                    j = 0;
                    data.xValue.add(""+j);
                    data.value.put(j+"",0);
                } else {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        data.xValue.add(key);
                        data.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) *10));
                    }
                }
            }
        }else {
            data.yValue.add(500);
            data.yValue.add(550);
            data.yValue.add(650);
            for(int i=0;i<7;i++){
                int j=0;
                data.xValue.add(""+j);
            }
        }

        if(null != mWeak.get()){
            mWeak.get().getProteinData(data);
        }
    }

    /**
     * Bone values are converted to the unit code from BleSdkWrapper.getWeightUnit, while the ticks
     * stay fixed at 0, 100 and 200.
     */
    public void loadBoneData(List<Map<String,String>> bodyBoneList){

        BalanceChartData data = new BalanceChartData();

        if(bodyBoneList.size() != 0){


            data.yValue.add(0);
            data.yValue.add(100);
            data.yValue.add(200);
            // The unit is read once before the loop and compared as text, so every entry in one
            // call uses the same code.
            String weightUnit = BleSdkWrapper.getWeightUnit()+"";

            int j=0;
            for(int i=0;i<bodyBoneList.size();i++){
                Map<String,String> map = bodyBoneList.get(i);
                DebugLog.i("map:"+map);
                if(map == null){
                    j = 0;
                    data.xValue.add(""+j);
                    data.value.put(j+"",0);
                } else {
                    Set<String> set = map.keySet();
                    for (String key : set) {
                        data.xValue.add(key);
                        // Code "1" keeps the stored number, "2" goes through getKg2Pound and "3"
                        // through getKg2St. For any other code, the date label is still added but
                        // data.value gets no entry for it.
                        if ("1".equals(weightUnit)) {
                            data.value.put(key, (int) (NumUtil.parseFloat(map.get(key)) * 10));
                        } else if ("2".equals(weightUnit)) {
                            // The two log lines print the stored and converted values scaled by
                            // ten; the converted number is what gets stored.
                            DebugLog.i("骨量1："+(int) (NumUtil.parseFloat(map.get(key)) * 10));
                            DebugLog.i("骨量2："+(int) (UnitUtil.getKg2Pound(NumUtil.parseFloat(map.get(key))) * 10));
                            data.value.put(key, (int) (UnitUtil.getKg2Pound(NumUtil.parseFloat(map.get(key)))*10));
                        } else if ("3".equals(weightUnit)) {
                            data.value.put(key, (int) (UnitUtil.getKg2St(NumUtil.parseFloat(map.get(key)))*10));
                        }
                    }
                }
            }
        }else {
            data.yValue.add(0);
            data.yValue.add(100);
            data.yValue.add(200);
            for(int i=0;i<7;i++){
                int j=0;
                data.xValue.add(""+j);
            }
        }

        if(null != mWeak.get()){
            mWeak.get().getBoneData(data);
        }
    }


    /**
     * Starts at 0 and skips null slots, so an empty list, an all-null list or all-negative values
     * give 0.
     */
    public float getMaxValue(List<Map<String, String>> mapList){
        float max=0;
        for(int i=0;i<mapList.size();i++){
            Map<String,String> map = mapList.get(i);
            if(map == null){
                continue;
            } else {
                Set<String> set = map.keySet();
                for (String key : set) {
                    float value = NumUtil.parseFloat(map.get(key));
                    if (value > max) {
                        max = value;
                    }
                }
            }
        }
        return max;
    }

    /**
     * Starts at 10000 and stops with 0 at the first null slot. Padding sits at the front, so any
     * padded list returns 0 at once. An empty list returns 10000, and values above 10000 never
     * lower it.
     */
    public float getMinValue(List<Map<String, String>> mapList){
        float min = 10000;
        for(int i=0;i<mapList.size();i++){
            Map<String,String> map = mapList.get(i);
            if(map == null){
                min = 0;
                break;
            } else {
                Set<String> set = map.keySet();
                for (String key : set) {
                    float value = NumUtil.parseFloat(map.get(key));
                    if (value < min) {
                        min = value;
                    }
                }
            }
        }
        return min;
    }
}
