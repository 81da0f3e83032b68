/*
 * Contract shared by the per-table health-data presenters for one bean type. It covers inserts,
 * updates, deletes and reads, in plain time-based and mac-address variants, plus week, month and
 * year ranges. Every read returns a list rather than a single row.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public interface IHealthDataPresenter<T> {

    void add(T t);
    /**
     * Inserts the bean, or overwrites the stored row that has the same time.
     */
    void addOrUpdate(T baseHealthBean);
    void addTx(List<T> tList);

    void deleteTx(List<T> tList);
    void delete(int year, int month, int day);
    /**
     * Works only on second-precision tables; the day-level base throws here.
     */
    void delete(int year, int month, int day, int hour, int minute, int second);
    /**
     * 通过自定义条件删除 （ 根据mac地址 和 自定义条件 进行删除 ）
     * @param condition 除去 id 和 macAddress  的条件
     */
    void deleteWithMacAddressAndCustom(WhereCondition condition,String macAddress);
    void deleteWithMacAddressAndTime(int year, int month, int day, String macAddress);
    void deleteWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress);
    void update(T t);

    /**
     * 查询某一天数据
     */
    List<T> get(int year, int month, int day);
    List<T> get(int year, int month, int day, int hour, int minute, int second);
    /**
     * 通过自定义条件查询查询某一天数据
     * @param condition 除去 id 和 macAddress  的条件
     */
    List<T>  getWithMacAddressAndCustom(WhereCondition condition,String macAddress);
    List<T> getWithMacAddressAndTime(int year, int month, int day, String macAddress);
    List<T> getWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress);

    /**
     * 查询周数据
     */
    List<T> getWeekList(int week, int weekStartDay);


    /**
     * 查询某几天的数据
     */
    List<T> get(WhereCondition cond, WhereCondition... condMore);


    /**
     * 查询月数据，如果没有数据的，不放置在列表中
     */
    List<T> getMonthList(int year, int month);


    List<T> getYearList(int year);

    List<T> getAll();

    /**
     * The shown implementation counts the whole table, unlike getAll, which keeps to the device
     * condition.
     */
    long getTotalSize();


}
