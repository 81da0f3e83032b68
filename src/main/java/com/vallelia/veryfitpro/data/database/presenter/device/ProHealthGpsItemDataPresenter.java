/*
 * Handles GPS item records as a restricted presenter that is tied to a device and a Date column
 * without matching on date parts. Every year, month, day, hour, minute and second condition
 * builder and getter throws UnsupportedOperationException, and isSupport_Hour_Min_Second returns
 * false. Each public addOrUpdate, update, date-based delete and get, week, month and year list,
 * and getAll override throws the same exception. The overrides that do work supply the DAO, the
 * Date and MacAddress columns, the key copy, and a device condition that this class builds from
 * its own isIgnoreMacAddress field.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthGpsItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Extends BaseHealthDataPresenterImpl directly, unlike the sibling presenters that extend the
 * day-level or second-level base classes.
 */
public class ProHealthGpsItemDataPresenter extends BaseHealthDataPresenterImpl<ProHealthGpsItem> {

    /**
     * Declared here and read only by get_EQ_Condition_Device_Mac_Address below; it stays false
     * unless getIgnoreMacAddressPresenter sets it on a new instance.
     */
    private boolean isIgnoreMacAddress = false;

    public static ProHealthGpsItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthGpsItemDataPresenter presenter = new ProHealthGpsItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthGpsItemDataPresenter getPresenter() {
        return new ProHealthGpsItemDataPresenter();
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        // Throws, so any inherited path that asks for a year condition fails at runtime; the
        // month, day, hour, minute and second builders below behave the same way.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    boolean isSupport_Hour_Min_Second() {
        // Returns false to state that hour, minute and second are not available for this entity.
        return false;
    }

    @Override
    Property getDateProperty() {
        return ProHealthGpsItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthGpsItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthGpsItem updateUniqueKeyToNewData(ProHealthGpsItem oldData, ProHealthGpsItem newData) {
        // Copies healthGpsItemId from oldData to newData and returns newData.
        newData.setHealthGpsItemId(oldData.getHealthGpsItemId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMonthFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getDayFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getHourFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMinFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getSecondFromData(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao();
    }

    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        // Example: a presenter from getPresenter matches MacAddress equal to
        // getDeviceMacAddress(), so only the current device's rows; one from
        // getIgnoreMacAddressPresenter uses a not-equal test against an empty string instead, so
        // rows are not narrowed to one device.
        return isIgnoreMacAddress ?
                ProHealthGpsItemDao.Properties.MacAddress.notEq("") :
                ProHealthGpsItemDao.Properties.MacAddress.eq(getDeviceMacAddress());
    }

    @Override
    Property getDescProperty() {
        return ProHealthGpsItemDao.Properties.Date;
    }

    @Override
    public void addOrUpdate(ProHealthGpsItem data) {
        // Throws, so records cannot be merged through this presenter; the update override below
        // does the same.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void update(ProHealthGpsItem data) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void delete(int year, int month, int day) {
        // Both date-based delete overloads throw.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void delete(int year, int month, int day, int hour, int minute, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> get(int year, int month, int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> get(int year, int month, int day, int hour, int minute, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * The week, month and year list queries all throw, as does getAll below.
     */
    @Override
    public List<ProHealthGpsItem> getWeekList(int week, int weekStartDay) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getMonthList(int year, int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getYearList(int year) {
        throw new UnsupportedOperationException("method not support");
    }


    @Override
    public List<ProHealthGpsItem> getAll() {
        throw new UnsupportedOperationException("method not support");
    }

}
