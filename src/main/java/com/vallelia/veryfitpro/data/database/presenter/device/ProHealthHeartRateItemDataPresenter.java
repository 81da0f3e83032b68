/*
 * Gives the inherited day-level base presenter the heart rate item entity's DAO and columns,
 * supplying year, month and day conditions and getters, the Date column and the MacAddress column.
 * Unlike the other day-level presenters here, it blocks addOrUpdate, so callers cannot
 * insert-or-update through it. The two factories differ only in whether isIgnoreMacAddress is set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateItem> {

    /**
     * Sets the inherited isIgnoreMacAddress flag on a new instance before returning it.
     */
    public static ProHealthHeartRateItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateItemDataPresenter presenter = new ProHealthHeartRateItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthHeartRateItemDataPresenter getPresenter() {
        return new ProHealthHeartRateItemDataPresenter();
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRateItem updateUniqueKeyToNewData(ProHealthHeartRateItem oldData, ProHealthHeartRateItem newData) {
        // Copies heartRateDataId from oldData to newData and returns newData; oldData is left
        // unchanged.
        newData.setHeartRateDataId(oldData.getHeartRateDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRateItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateItem data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateItemDao();
    }

    @Override
    Property getDescProperty() {
        // Uses the same Date column as getDateProperty.
        return ProHealthHeartRateItemDao.Properties.Date;
    }

    @Override
    public void addOrUpdate(ProHealthHeartRateItem data) {
        throw new UnsupportedOperationException("method not support");
    }

}
