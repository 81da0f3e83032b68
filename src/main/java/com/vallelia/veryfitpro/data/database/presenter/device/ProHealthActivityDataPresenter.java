/*
 * Gives the inherited base presenter the activity entity's DAO and columns so activity records can
 * be stored and queried. Each override maps one generic request onto a ProHealthActivityDao
 * column: equality conditions and record getters for year, month, day, hour, minute and second,
 * the Date column for dates and ordering, and MacAddress for device filtering. The two factories
 * differ only in whether isIgnoreMacAddress is set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthActivityDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthActivity> {

    /**
     * Sets the inherited isIgnoreMacAddress flag on the new instance before returning it, so the
     * flag is already in effect for every later call on that presenter.
     */
    public static ProHealthActivityDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthActivityDataPresenter presenter = new ProHealthActivityDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthActivityDataPresenter getPresenter() {
        return new ProHealthActivityDataPresenter();
    }

    /**
     * Writes dataFrom 1 into the passed record itself before the inherited addOrUpdate stores it,
     * so the value is saved with the row and the caller's object stays changed afterwards.
     */
    public void addDataFromApp(ProHealthActivity activity) {
        activity.setDataFrom(1);
        addOrUpdate(activity);
    }


    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthActivityDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthActivityDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthActivityDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthActivityDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        // The minute condition targets the column named Minute, while the method and parameter use
        // min.
        return ProHealthActivityDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthActivityDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthActivityDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthActivityDao.Properties.MacAddress;
    }

    @Override
    ProHealthActivity updateUniqueKeyToNewData(ProHealthActivity oldData, ProHealthActivity newData) {
        // Copies the stored row's activityId onto newData and returns that same object, so a
        // following write carries the existing key; oldData is left unchanged.
        newData.setActivityId(oldData.getActivityId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthActivity data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthActivity data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthActivity data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthActivity data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthActivity data) {
        return data.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthActivity data) {
        return data.getSecond();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthActivityDao();
    }

    @Override
    Property getDescProperty() {
        // Uses the same Date column as getDateProperty.
        return ProHealthActivityDao.Properties.Date;
    }
}
