/*
 * Adapts the year-month-day presenter to the ProHealthSpO2Item table. It supplies the item DAO,
 * its Date and MacAddress columns, and Year, Month and Day equality conditions. Single-record
 * addOrUpdate is disabled by throwing an exception. The key transfer in updateUniqueKeyToNewData
 * moves the id field from a stored item onto an incoming one.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2Item;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSpO2ItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSpO2ItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSpO2Item> {

    /**
     * Returns a new instance with the inherited isIgnoreMacAddress flag set to true.
     */
    public static ProHealthSpO2ItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSpO2ItemDataPresenter presenter = new ProHealthSpO2ItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSpO2ItemDataPresenter getPresenter() {
        return new ProHealthSpO2ItemDataPresenter();
    }


    @Override
    public void addOrUpdate(ProHealthSpO2Item item) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSpO2ItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        // For example, month 9 produces the condition Month = 9 on the SpO2 item table.
        return ProHealthSpO2ItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSpO2ItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSpO2ItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSpO2ItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthSpO2Item updateUniqueKeyToNewData(ProHealthSpO2Item old, ProHealthSpO2Item newData) {
        newData.setId(old.getId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSpO2Item data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSpO2Item data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSpO2Item data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2ItemDao();
    }

    @Override
    Property getDescProperty() {
        // Returns the same Date property that getDateProperty returns.
        return ProHealthSpO2ItemDao.Properties.Date;
    }
}
