/*
 * Adapts the year-month-day presenter to the ProHealthSleep table. It supplies the sleep DAO, the
 * Date and MacAddress columns, and Year, Month and Day equality conditions to the base class.
 * Unlike the heart-rate presenters, identity is carried by sleepDataId, which
 * updateUniqueKeyToNewData copies from the stored record onto the incoming one. The factories
 * create new instances, with or without the inherited mac address flag set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleep> {

    /**
     * Sets isIgnoreMacAddress to true on a new instance before returning it. getPresenter returns
     * an instance with the default flag.
     */
    public static ProHealthSleepDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSleepDataPresenter presenter = new ProHealthSleepDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }


    public static ProHealthSleepDataPresenter getPresenter() {
        return new ProHealthSleepDataPresenter();
    }



    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        // For example, month 3 produces the condition Month = 3 against the sleep table.
        return ProHealthSleepDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepDao.Properties.MacAddress;
    }

    @Override
    ProHealthSleep updateUniqueKeyToNewData(ProHealthSleep old, ProHealthSleep newData) {
        newData.setSleepDataId(old.getSleepDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSleep data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleep data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleep data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        // Fetches the sleep DAO from the DaoSession on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepDao();
    }

    @Override
    Property getDescProperty() {
        // Returns the same Date property that getDateProperty returns.
        return ProHealthSleepDao.Properties.Date;
    }
}
