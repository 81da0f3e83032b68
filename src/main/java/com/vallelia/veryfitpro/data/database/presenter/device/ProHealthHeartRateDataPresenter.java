/*
 * Gives the inherited day-level base presenter the heart rate entity's DAO and columns: year,
 * month and day conditions and getters, the Date column for dates and ordering, and MacAddress for
 * device filtering. The two factories return fresh instances, and only one of them sets
 * isIgnoreMacAddress.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRate> {

    /**
     * The flag is set right after construction, so it is in effect before any query on the
     * returned presenter.
     */
    public static ProHealthHeartRateDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateDataPresenter presenter = new ProHealthHeartRateDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthHeartRateDataPresenter getPresenter() {
        return new ProHealthHeartRateDataPresenter();
    }

    @Override
    protected AbstractDao getDao() {
        // Obtained from the shared DaoSession on every call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRate updateUniqueKeyToNewData(ProHealthHeartRate oldData, ProHealthHeartRate newData) {
        // Copies rateDataId from oldData onto newData and returns newData, so newData carries the
        // stored row's key; oldData is not modified.
        newData.setRateDataId(oldData.getRateDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRate data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRate data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRate data) {
        return data.getDay();
    }
}
