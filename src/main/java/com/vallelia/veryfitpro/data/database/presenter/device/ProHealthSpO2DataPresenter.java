/*
 * Adapts the year-month-day presenter to the ProHealthSpO2 table. It returns the SpO2 DAO, the
 * Date and MacAddress columns, and Year, Month and Day equality conditions for the base class. In
 * this table the record key is the id field, which updateUniqueKeyToNewData copies from the stored
 * record onto the incoming one. The factories return new instances, with or without the inherited
 * mac address flag set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSpO2DataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSpO2> {

    /**
     * Sets isIgnoreMacAddress to true on a new instance. getPresenter leaves the flag unset.
     */
    public static ProHealthSpO2DataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSpO2DataPresenter presenter = new ProHealthSpO2DataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSpO2DataPresenter getPresenter() {
        return new ProHealthSpO2DataPresenter();
    }


    @Override
    protected AbstractDao getDao() {
        // Fetches the SpO2 DAO from the DaoSession on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2Dao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSpO2Dao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        // For example, year 4 produces the condition Year = 4 on the SpO2 table.
        return ProHealthSpO2Dao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSpO2Dao.Properties.Month.eq(month);
    }


    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSpO2Dao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSpO2Dao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSpO2Dao.Properties.MacAddress;
    }

    @Override
    ProHealthSpO2 updateUniqueKeyToNewData(ProHealthSpO2 old, ProHealthSpO2 newData) {
        newData.setId(old.getId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSpO2 data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSpO2 data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSpO2 data) {
        // Reads the day field straight from the record, with no range check.
        return data.getDay();
    }
}
