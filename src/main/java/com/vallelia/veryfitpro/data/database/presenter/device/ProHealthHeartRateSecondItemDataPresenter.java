/*
 * Adapts the year-month-day presenter to the ProHealthHeartRateSecondItem table, using the item
 * DAO and its Year, Month, Day, Date and MacAddress properties. Single-record addOrUpdate is
 * disabled by throwing an exception, so rows cannot be written through that method of this class.
 * The base class still receives the other hooks, including the dataId transfer in
 * updateUniqueKeyToNewData.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateSecondItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateSecondItem> {

    /**
     * Returns the same kind of instance as getPresenter, except that the inherited
     * isIgnoreMacAddress flag is set to true first.
     */
    public static ProHealthHeartRateSecondItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateSecondItemDataPresenter presenter = new ProHealthHeartRateSecondItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthHeartRateSecondItemDataPresenter getPresenter() {
        return new ProHealthHeartRateSecondItemDataPresenter();
    }


    @Override
    public void addOrUpdate(ProHealthHeartRateSecondItem item) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateSecondItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateSecondItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        // For example, day 7 produces the condition Day = 7 on the item table.
        return ProHealthHeartRateSecondItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateSecondItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateSecondItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRateSecondItem updateUniqueKeyToNewData(ProHealthHeartRateSecondItem old, ProHealthHeartRateSecondItem newData) {
        newData.setDataId(old.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRateSecondItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateSecondItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateSecondItem data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateSecondItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateSecondItemDao.Properties.Date;
    }
}
