/*
 * Implements the health-data presenter interface once, on top of the dao helpers it inherits. Each
 * table subclass supplies the column conditions, field getters and the date and mac properties.
 * Time queries are built as equality conditions on year, month, day and, where supported, hour,
 * minute and second. Plain get and delete also apply the device condition, while the
 * WithMacAddress variants filter only by the mac passed in. addOrUpdate looks up a row at the
 * bean's own time and either inserts the bean or overwrites that row.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class BaseHealthDataPresenterImpl<T> extends BaseHealthDbOperator<T> implements IHealthDataPresenter<T> {

    /*********************abstract 方法 每个数据表自行实现***********************/
    abstract WhereCondition get_EQ_Condition_Year(int year);
    abstract WhereCondition get_EQ_Condition_Month(int month);
    abstract WhereCondition get_EQ_Condition_Day(int day);
    abstract WhereCondition get_EQ_Condition_Hour(int hour);
    abstract WhereCondition get_EQ_Condition_Min(int minute);
    abstract WhereCondition get_EQ_Condition_Second(int second);
    /**
     * Decides whether addOrUpdate matches a bean to the second or by day only; when it is false,
     * the hour, minute and second getters are not called there.
     */
    abstract boolean isSupport_Hour_Min_Second();
    abstract int getYearFromData(T t);
    abstract int getMonthFromData(T t);
    abstract int getDayFromData(T t);
    abstract int getHourFromData(T t);
    abstract int getMinFromData(T t);
    abstract int getSecondFromData(T t);

    /**
     * 日期字段，用于按周查询
     */
    abstract Property getDateProperty();

    /**
     * The WithMacAddress methods compare this property with the caller's address, and subclasses
     * also use it to build the device condition.
     */
    abstract Property getMacAddressProperty();


    /*********************公共的数据库操作方法***********************/
    @Override
    public void add(T t) {
        db_add(t);
    }

    @Override
    public void addOrUpdate(T baseHealthBean) {
        // A null bean is ignored rather than passed to the dao.
        if (baseHealthBean == null) return;
        List<T> optionalDataList;
        if (isSupport_Hour_Min_Second()) {
            // The lookup goes through db_get, so only rows that pass the device condition count as
            // existing, and the one with the largest descending-property value comes first.
            optionalDataList = get(getYearFromData(baseHealthBean), getMonthFromData(baseHealthBean), getDayFromData(baseHealthBean), getHourFromData(baseHealthBean), getMinFromData(baseHealthBean), getSecondFromData(baseHealthBean));
        } else {
            optionalDataList = get(getYearFromData(baseHealthBean), getMonthFromData(baseHealthBean), getDayFromData(baseHealthBean));
        }
        if (optionalDataList == null || optionalDataList.size() == 0) {
            db_add(baseHealthBean);
        } else {
            // When several rows match, only the first is used. The hook runs before db_update
            // because the dao's update finds its row by the entity's key, so the new bean must
            // carry the stored row's key to replace that row.
            updateUniqueKeyToNewData(optionalDataList.get(0), baseHealthBean);
            db_update(baseHealthBean);
        }
    }

    /**
     * addOrUpdate ignores the return value; only changes made to newData itself take effect.
     */
    abstract T updateUniqueKeyToNewData(T oldData, T newData);


    @Override
    public void addTx(List<T> tList) {
        db_addTx(tList);
    }

    @Override
    public void deleteTx(List<T> tList) {
        db_deleteTx(tList);
    }

    @Override
    public void delete(int year, int month, int day) {
        db_delete(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day));
    }


    @Override
    public void delete(int year, int month, int day, int hour, int minute, int second) {
        db_delete(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour), get_EQ_Condition_Min(minute), get_EQ_Condition_Second(second));
    }

    /**
     * 通过自定义条件删除 （ 根据mac地址  和 自定义条件 进行删除 ）
     */
    @Override
    public void deleteWithMacAddressAndCustom(WhereCondition condition,String macAddress) {
        // The custom helper adds no device condition, so the mac argument, not the connected
        // device, limits the delete.
        db_delete_custom(condition, getMacAddressProperty().eq(macAddress));
    }

    @Override
    public void deleteWithMacAddressAndTime(int year, int month, int day,String macAddress) {
        db_delete_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day),
                getMacAddressProperty().eq(macAddress));
    }



    @Override
    public void deleteWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress) {
        db_delete_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour), get_EQ_Condition_Min(minute), get_EQ_Condition_Second(second),
                getMacAddressProperty().eq(macAddress));
    }

    @Override
    public void update(T t) {
        db_update(t);
    }

    /**
     * 查询某一天数据
     */
    @Override
    public List<T> get(int year, int month, int day) {
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day));
    }

    @Override
    public List<T> get(int year, int month, int day, int hour, int minute, int second) {
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour), get_EQ_Condition_Min(minute), get_EQ_Condition_Second(second));
    }

    /**
     * 通过自定义条件查询查询某一天数据  ( 直接根据 mac 地址 和 自定义条件进行筛选 )
     */
    @Override
    public List<T> getWithMacAddressAndCustom(WhereCondition condition,String macAddress) {
        return db_get_custom(condition,getMacAddressProperty().eq(macAddress));
    }

    /**
     * 通过自定义条件查询查询某一天数据  ( 直接根据 mac 地址 和 特定的时间)
     */
    @Override
    public List<T> getWithMacAddressAndTime(int year, int month, int day,String macAddress) {
        return db_get_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day),getMacAddressProperty().eq(macAddress));
    }

    @Override
    public List<T> getWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress) {
        return db_get_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour), get_EQ_Condition_Min(minute), get_EQ_Condition_Second(second),
                getMacAddressProperty().eq(macAddress));
    }

    /**
     * 查询周数据
     */
    @Override
    public List<T> getWeekList(int week, int weekStart) {
        Date dateStart = getWeekStartDate(week, weekStart);
        Date dateEnd = getWeekEndDate(week, weekStart);
        // Both bounds are inclusive, so rows stamped exactly at the week's start or end date fall
        // inside; the device condition is applied as well.
        return db_get(getDateProperty().ge(dateStart), getDateProperty().le(dateEnd));
    }

    @Override
    public List<T> get(WhereCondition cond, WhereCondition... condMore) {
        return db_get(cond, condMore);
    }

    @Override
    public List<T> getMonthList(int year, int month) {
        // Only year and month are compared, so the list holds whichever days have rows, newest
        // first.
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month));
    }

    @Override
    public List<T> getYearList(int year) {
        return db_get(get_EQ_Condition_Year(year));
    }


    @Override
    public List<T> getAll() {
        return db_getAll();
    }

    @Override
    public long getTotalSize() {
        // Unlike getAll, this count applies no device condition.
        return db_getTotalSize();
    }





}
