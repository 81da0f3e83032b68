/*
 * Base for tables stamped to the second: addOrUpdate matches beans on all six time fields, and
 * isIgnoreMacAddress switches the device condition.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * YMDHMS的Presenter ，如果某个数据表存在不支持的接口在各自的Presenter中实现
 */
abstract class BaseHealth_YMDHMS_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {

    /*********************设备相关***********************/
    boolean isIgnoreMacAddress=false;

    @Override
    boolean isSupport_Hour_Min_Second() {
        return true;
    }

    /**
     * 针对某台设备数据
     */
    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        // When isIgnoreMacAddress is true, the connected device's address is not read and a notEq
        // test on the mac column is used instead.
        return isIgnoreMacAddress?getMacAddressProperty().notEq(""):getMacAddressProperty().eq(getDeviceMacAddress());
    }



}
