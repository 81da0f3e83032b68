/*
 * Persists blood pressure item records, adds device-scoped reads and deletes, and uses its own
 * insert-or-update rule. addOrUpdate matches on RecordDate instead of the year, month and day
 * fields: it reuses the id of the first stored row with the same RecordDate and otherwise inserts.
 * Both custom methods put a MacAddress equality test in front of caller-supplied conditions and
 * pass them to the inherited db_delete_custom and db_get_custom.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthBloodPressedItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressedItem> {

    public static ProHealthBloodPressedItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthBloodPressedItemDataPresenter presenter = new ProHealthBloodPressedItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthBloodPressedItemDataPresenter getPresenter() {
        return new ProHealthBloodPressedItemDataPresenter();
    }

    /**
     * The address comes from the argument, not from the current device or isIgnoreMacAddress, so
     * rows of any device can be removed by naming its address; conditionMore is passed on
     * unchanged and may be empty.
     */
    public void deleteWithMacAddressAndCustom(String macAddress, WhereCondition... conditionMore) {
        WhereCondition macAddressCondition = getMacAddressProperty().eq(macAddress);
        db_delete_custom(macAddressCondition,conditionMore );
    }
    /**
     * Reads with the same address-plus-conditions pattern as deleteWithMacAddressAndCustom.
     */
    public List<ProHealthBloodPressedItem> getWithMacAddressAndCustom(String macAddress,WhereCondition... condition){
        WhereCondition macAddressCondition = getMacAddressProperty().eq(macAddress);
        return db_get_custom(macAddressCondition, condition);
    }



    @Override
    public void addOrUpdate(ProHealthBloodPressedItem data) {

        WhereCondition whereCondition = ProHealthBloodPressedItemDao.Properties.RecordDate.eq(data.getRecordDate());
        // Uses the inherited get with only the RecordDate condition.
        List<ProHealthBloodPressedItem> list = get(whereCondition);
        //与数据库里的所有日期比较，如果有同一天的数据则更新
        if (list == null || list.size() == 0) {
            // No stored row shares this RecordDate, so the record is inserted as new.
            add(data);
        } else {
            // Example: if the query returns rows with ids 7 and 9, data takes id 7 and update
            // overwrites row 7; row 9 is left as it is.
            data.setBloodPressedItemId(list.get(0).getBloodPressedItemId());
            update(data);

        }

    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthBloodPressedItem updateUniqueKeyToNewData(ProHealthBloodPressedItem oldData, ProHealthBloodPressedItem newData) {
        newData.setBloodPressedItemId(oldData.getBloodPressedItemId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressedItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressedItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressedItem data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }
}
