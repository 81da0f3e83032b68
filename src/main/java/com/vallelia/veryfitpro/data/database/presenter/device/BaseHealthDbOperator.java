/*
 * Base for health-data presenters that wraps a greenDAO dao, supplied by the subclass, with
 * insert, delete, update, query and count helpers. db_delete, db_get and db_getAll add the
 * subclass's device condition to the caller's conditions, while the _custom variants use only the
 * caller's conditions. Every read helper sorts by getDescProperty, largest first. The insert and
 * delete helpers are synchronized on the operator instance, so on one presenter they do not
 * interleave with each other.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.ProDbUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

abstract class BaseHealthDbOperator<T> {

    abstract AbstractDao getDao();

    // 用来识别相应的设备数据
    abstract WhereCondition get_EQ_Condition_Device_Mac_Address();

    /**
     * The column by which every read helper orders its results, largest value first.
     */
    abstract Property getDescProperty();

    /**
     * A null bean, like a null or empty list in the batch helpers, is skipped without touching the
     * dao.
     */
    synchronized void db_add(T t) {
        if (t != null) {
            getDao().insert(t);
        }
    }

    /**
     * insertInTx writes the whole list inside one transaction, so a failure leaves none of it
     * inserted.
     */
    synchronized void db_addTx(List<T> tList) {
        if (tList != null && tList.size() > 0) {
            getDao().insertInTx(tList);
        }
    }

    synchronized void db_deleteTx(List<T> tList) {
        if (tList != null && tList.size() > 0) {
            getDao().deleteInTx(tList);
        }
    }

    synchronized void db_delete(WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<T> qb = getDao().queryBuilder();
        // The device condition fills the first slot of qb.and, so a call with a single caller
        // condition still meets its two-condition signature.
        DeleteQuery<T> dq =
                qb.where(qb.and(get_EQ_Condition_Device_Mac_Address(), cond, condMore))
                        .buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 自定义删除（不附加当前设备的 mac 地址条件）
     */
    synchronized void db_delete_custom(WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<T> qb = getDao().queryBuilder();
        DeleteQuery<T> dq =
                qb.where(cond, condMore)
                        .buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    /**
     * The dao matches the row by the bean's key, so the bean has to carry one already.
     */
    void db_update(T t) {
        getDao().update(t);
    }

    List<T> db_get(WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<T> qb = getDao().queryBuilder();
        qb.where(qb.and(get_EQ_Condition_Device_Mac_Address(), cond, condMore));
        qb.orderDesc(getDescProperty());
        return qb.list();
    }


    List<T> db_get_custom(WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<T> qb = getDao().queryBuilder();
        qb.where(cond,condMore);
        qb.orderDesc(getDescProperty());
        return qb.list();
    }


    List<T> db_getAll() {
        QueryBuilder<T> qb = getDao().queryBuilder();
        // Only the device condition applies, so getAll returns that device's rows, not the whole
        // table.
        qb.where(get_EQ_Condition_Device_Mac_Address());
        qb.orderDesc(getDescProperty());
        return qb.list();
    }

    long db_getTotalSize() {
        // count covers the whole table, whatever the device condition.
        return getDao().count();
    }

    Date getWeekStartDate(int week, int weekStart) {
        return ProDbUtils.getWeekStartDate(week, weekStart);
    }

    Date getWeekEndDate(int week, int weekStart) {
        return ProDbUtils.getWeekEndDate(week, weekStart);
    }

    String getDeviceMacAddress() {
        return ProDbUtils.getConnectedDeviceMacAddress();
    }


}
