/*
 * Adapts the year-month-day presenter to the ProHealthSportItem table. It supplies the item DAO,
 * its Date and MacAddress columns, and Year, Month and Day equality conditions. Single-record
 * addOrUpdate is disabled by throwing an exception. The key transfer in updateUniqueKeyToNewData
 * moves sportDataId from a stored item onto an incoming one.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSportItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSportItem> {

    /**
     * Returns a new instance with the inherited isIgnoreMacAddress flag set to true. getPresenter
     * leaves the flag at its default.
     */
    public static ProHealthSportItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSportItemDataPresenter presenter = new ProHealthSportItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSportItemDataPresenter getPresenter() {
        return new ProHealthSportItemDataPresenter();
    }


    @Override
    public void addOrUpdate(ProHealthSportItem item) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        // For example, month 6 produces the condition Month = 6 on the sport item table.
        return ProHealthSportItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSportItemDao.Properties.Date;
    }

    @Override
    ProHealthSportItem updateUniqueKeyToNewData(ProHealthSportItem old, ProHealthSportItem newData) {
        newData.setSportDataId(old.getSportDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSportItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSportItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSportItem data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportItemDao();
    }

    @Override
    Property getDescProperty() {
        // Returns the same Date property that getDateProperty returns.
        return ProHealthSportItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportItemDao.Properties.MacAddress;
    }
}
