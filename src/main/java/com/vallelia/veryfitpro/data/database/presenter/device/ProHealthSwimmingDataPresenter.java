/*
 * Adapts the year-month-day-hour-minute-second presenter to the ProHealthSwimming table. The date
 * conditions therefore go down to the second instead of stopping at the day. It supplies the
 * swimming DAO, the Date and MacAddress columns, and six equality conditions built from the
 * generated Properties. The matching getters read the same six fields from a record. The record
 * key is dataId, which updateUniqueKeyToNewData copies from the stored record onto the incoming
 * one. Each factory call creates a new instance, and one factory sets the inherited mac address
 * flag.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSwimmingDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthSwimming> {

    /**
     * Sets isIgnoreMacAddress to true on a new instance before returning it.
     */
    public static ProHealthSwimmingDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSwimmingDataPresenter presenter = new ProHealthSwimmingDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSwimmingDataPresenter getPresenter() {
        return new ProHealthSwimmingDataPresenter();
    }


    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSwimmingDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSwimmingDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSwimmingDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        // Adds the hour field to the match. Together with the minute and second conditions, this
        // lets two sessions on the same day be told apart.
        return ProHealthSwimmingDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        // Targets the Minute column, even though the hook and its parameter use the shorter name
        // min.
        return ProHealthSwimmingDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        // For example, second 30 produces the condition Second = 30 on the swimming table.
        return ProHealthSwimmingDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSwimmingDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSwimmingDao.Properties.MacAddress;
    }

    @Override
    ProHealthSwimming updateUniqueKeyToNewData(ProHealthSwimming oldData, ProHealthSwimming newData) {
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSwimming data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSwimming data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSwimming data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthSwimming data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthSwimming data) {
        // Reads getMinute, which matches the Minute column used in get_EQ_Condition_Min.
        return data.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthSwimming data) {
        return data.getSecond();
    }

    @Override
    AbstractDao getDao() {
        // Fetches the swimming DAO from the DaoSession on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSwimmingDao();
    }

    @Override
    Property getDescProperty() {
        // Returns the same Date property that getDateProperty returns.
        return ProHealthSwimmingDao.Properties.Date;
    }

}
