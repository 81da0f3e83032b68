/*
 * Gives the inherited base presenter the GPS entity's DAO and columns so GPS records can be stored
 * and queried down to the second. It supplies ProHealthGpsDao equality conditions for year, month,
 * day, hour, minute and second, with getters that read the same six fields from a record. Date
 * serves for dates and ordering, and MacAddress for device filtering. The two factories differ
 * only in setting isIgnoreMacAddress.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGps;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthGpsDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthGps> {

    /**
     * Sets the inherited isIgnoreMacAddress flag on the new instance before handing it out.
     */
    public static ProHealthGpsDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthGpsDataPresenter presenter = new ProHealthGpsDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthGpsDataPresenter getPresenter() {
        return new ProHealthGpsDataPresenter();
    }

    @Override
    protected AbstractDao getDao() {
        // Looked up from the shared DaoSession on each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthGpsDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthGpsDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthGpsDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthGpsDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthGpsDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthGpsDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        // Like getMinFromData below, this maps min onto the column named Minute.
        return ProHealthGpsDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthGpsDao.Properties.Second.eq(second);
    }

    /**
     * Returns true to declare that this entity's time-of-day fields are usable, which matches the
     * real hour, minute and second conditions above.
     */
    @Override
    boolean isSupport_Hour_Min_Second() {
        return true;
    }

    @Override
    Property getDateProperty() {
        return ProHealthGpsDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthGpsDao.Properties.MacAddress;
    }

    @Override
    ProHealthGps updateUniqueKeyToNewData(ProHealthGps oldData, ProHealthGps newData) {
        // Copies healthGpsId from oldData to newData and returns newData, so newData takes over
        // the stored row's key; oldData stays unchanged.
        newData.setHealthGpsId(oldData.getHealthGpsId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthGps data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthGps data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthGps data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthGps data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthGps data) {
        return data.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthGps data) {
        return data.getSecond();
    }

}
