/*
 * Gives the inherited base presenter the blood pressure entity's DAO and columns so records can be
 * stored and queried at day level. Conditions and getters cover only year, month and day. Date
 * serves both as the date column and the descending-order column, and MacAddress is used for
 * device filtering. The two factories differ only in setting isIgnoreMacAddress.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressed;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthBloodPressedDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressed> {

    /**
     * Sets the inherited isIgnoreMacAddress flag on the fresh instance before returning it;
     * getPresenter leaves the flag at its default.
     */
    public static ProHealthBloodPressedDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthBloodPressedDataPresenter presenter = new ProHealthBloodPressedDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthBloodPressedDataPresenter getPresenter() {
        return new ProHealthBloodPressedDataPresenter();
    }

    @Override
    protected AbstractDao getDao() {
        // Looked up from the shared DaoSession on each call rather than kept in a field.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthBloodPressedDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedDao.Properties.Date;
    }

    @Override
    ProHealthBloodPressed updateUniqueKeyToNewData(ProHealthBloodPressed oldData, ProHealthBloodPressed newData) {
        // Moves oldData's bloodPressedId onto newData and returns newData, so a following update
        // targets the row already stored; oldData is not modified.
        newData.setBloodPressedId(oldData.getBloodPressedId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressed data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressed data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressed data) {
        return data.getDay();
    }


}
