/*
 * Base for tables kept per day. isSupport_Hour_Min_Second is false, so addOrUpdate matches beans
 * by year, month and day only. Every hour, minute and second hook, along with the six-field get
 * and delete, throws UnsupportedOperationException. The inherited six-field WithMacAddress get and
 * delete also throw, through the hour condition hook, unless a subclass overrides them.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

abstract class BaseHealth_YMD_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {


    /*********************设备相关***********************/
    boolean isIgnoreMacAddress=false;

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

    /**
     * 针对某台设备数据
     */
    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        // With isIgnoreMacAddress false, each query is limited to ProDbUtils' connected device
        // address, which is read again on every call.
        return isIgnoreMacAddress?getMacAddressProperty().notEq(""):getMacAddressProperty().eq(getDeviceMacAddress());
    }

    @Override
    boolean isSupport_Hour_Min_Second() {
        return false;
    }

    @Override
    int getHourFromData(T t) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMinFromData(T t) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getSecondFromData(T t) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * Overriding the public six-field methods makes them fail at once, before any condition is
     * built.
     */
    @Override
    public void delete(int year, int month, int day, int hour, int minute, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<T> get(int year, int month, int day, int hour, int minute, int second) {
        throw new UnsupportedOperationException("method not support");
    }


}
