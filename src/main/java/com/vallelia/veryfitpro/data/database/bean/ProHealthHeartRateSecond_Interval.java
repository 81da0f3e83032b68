/*
 * Holds one minute/threshold pair, and a greenDAO PropertyConverter that lets a whole list of
 * these pairs be stored in a single String column. Writing serializes the list to JSON with
 * GsonUtil, and reading parses that JSON array back into a list.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public  class ProHealthHeartRateSecond_Interval {
    public int minute;
    public int threshold;

    public static class ProHealthHeartRateSecondIntervalConvert implements PropertyConverter<List<ProHealthHeartRateSecond_Interval>,String>{

        @Override
        public List<ProHealthHeartRateSecond_Interval> convertToEntityProperty(String databaseValue) {
            // The JSON is parsed as an array of the class and then turned into a List, matching
            // the array that toJson writes for a list.
            List<ProHealthHeartRateSecond_Interval> intervals= GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthHeartRateSecond_Interval[].class);
            return intervals;
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthHeartRateSecond_Interval> entityProperty) {
            String intervals= GsonUtil.toJson(entityProperty);
            return intervals;
        }
    }
}
