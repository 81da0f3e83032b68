/*
 * Adapts the year-month-day presenter to the ProHealthSport table. It gives the base class the
 * sport DAO, the Date and MacAddress columns, and Year, Month and Day equality conditions built
 * from the generated Properties. The record key is sportDataId, which updateUniqueKeyToNewData
 * copies from the stored record onto the incoming one. Each factory call creates a new instance,
 * and one factory sets the inherited mac address flag.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSportDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSport> {

    /**
     * Sets isIgnoreMacAddress to true on a new instance before returning it.
     */
    public static ProHealthSportDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSportDataPresenter presenter = new ProHealthSportDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSportDataPresenter getPresenter() {
        return new ProHealthSportDataPresenter();
    }


    @Override
    protected AbstractDao getDao() {
        // Fetches the sport DAO from the DaoSession on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        // For example, day 21 produces the condition Day = 21 on the sport table.
        return ProHealthSportDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportDao.Properties.MacAddress;
    }

    @Override
    ProHealthSport updateUniqueKeyToNewData(ProHealthSport old, ProHealthSport newData) {
        newData.setSportDataId(old.getSportDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSport data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSport data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSport data) {
        return data.getDay();
    }
}
