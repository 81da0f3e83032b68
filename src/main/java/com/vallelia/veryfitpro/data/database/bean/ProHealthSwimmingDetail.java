/*
 * Holds one swimming detail record (duration, strokesNumber, swolf) and converts a list of them to
 * and from a JSON text string via GsonUtil, so ProHealthSwimmingDao can keep the whole list in one
 * TEXT column.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProHealthSwimmingDetail {

    public int duration;
    public int strokesNumber;
    public int swolf;

    public static class ProHealthSwimmingDetailListConvert implements PropertyConverter<List<ProHealthSwimmingDetail>, String> {

        @Override
        public List<ProHealthSwimmingDetail> convertToEntityProperty(String databaseValue) {
            // Parses the text as an array of ProHealthSwimmingDetail and returns it as a List.
            return GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthSwimmingDetail[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthSwimmingDetail> entityProperty) {
            return GsonUtil.toJson(entityProperty);
        }
    }

}
