/*
 * Adapts the year-month-day presenter to the ProHealthSleepItem table. It supplies the item DAO,
 * its Date and MacAddress columns, and Year, Month and Day equality conditions. Single-record
 * addOrUpdate is disabled by throwing an exception. The key transfer in updateUniqueKeyToNewData
 * copies sleepDataId from a stored item onto an incoming one.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleepItem> {

    /**
     * Returns a new instance with the inherited isIgnoreMacAddress flag set to true.
     */
    public static ProHealthSleepItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSleepItemDataPresenter presenter = new ProHealthSleepItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSleepItemDataPresenter getPresenter() {
        return new ProHealthSleepItemDataPresenter();
    }


    @Override
    public void addOrUpdate(ProHealthSleepItem item) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        // For example, day 12 produces the condition Day = 12 on the sleep item table.
        return ProHealthSleepItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthSleepItem updateUniqueKeyToNewData(ProHealthSleepItem old, ProHealthSleepItem newData) {
        newData.setSleepDataId(old.getSleepDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSleepItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleepItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleepItem data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepItemDao();
    }

    @Override
    Property getDescProperty() {
        // Returns the same Date property that getDateProperty returns.
        return ProHealthSleepItemDao.Properties.Date;
    }
}
