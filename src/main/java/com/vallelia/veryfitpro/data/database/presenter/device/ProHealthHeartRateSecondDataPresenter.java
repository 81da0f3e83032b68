/*
 * Adapts the generic year-month-day health presenter to the greenDAO table of
 * ProHealthHeartRateSecond records. Two static factories create new instances, and one of them
 * sets the inherited mac address flag. The overrides give the base class the DAO, the Date column,
 * the MacAddress column, and Year, Month and Day equality conditions built from the generated
 * Properties. Record identity is the dataId, which updateUniqueKeyToNewData moves from a stored
 * record onto an incoming one.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateSecondDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateSecondDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateSecond> {

    /**
     * Sets the inherited isIgnoreMacAddress flag to true on a new instance. getPresenter leaves
     * that flag at its default.
     */
    public static ProHealthHeartRateSecondDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateSecondDataPresenter presenter = new ProHealthHeartRateSecondDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    /**
     * Returns a new instance on each call, so setting the flag on one presenter never affects
     * another.
     */
    public static ProHealthHeartRateSecondDataPresenter getPresenter() {
        return new ProHealthHeartRateSecondDataPresenter();
    }


    @Override
    protected AbstractDao getDao() {
        // Fetches the DAO from the DaoSession on each call instead of keeping it in a field.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateSecondDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateSecondDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        // Builds a greenDAO equality condition on the Year column; the Month and Day hooks below
        // follow the same pattern.
        return ProHealthHeartRateSecondDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateSecondDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateSecondDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateSecondDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateSecondDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRateSecond updateUniqueKeyToNewData(ProHealthHeartRateSecond old, ProHealthHeartRateSecond newData) {
        newData.setDataId(old.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRateSecond data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateSecond data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateSecond data) {
       return data.getDay();
    }
}
