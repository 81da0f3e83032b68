/*
 * Stores body measurement rows and lets callers replace a day's data. addOrUpdate looks for any
 * row with the bean's year, month and day, deletes every row of that day, then inserts through
 * add. add overwrites the bean's date with a timestamp built from its six time fields. The
 * single-day read returns the first match or null, and the condition read applies no ordering.
 */
package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProBodyData;
import com.vallelia.veryfitpro.data.database.bean.ProBodyDataDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ProBodyDataPresenter {


	/**
	 * 同一天已有数据时先删除再添加
	 */
	public static void addOrUpdate(ProBodyData proBodyData){
		// Only whether a row exists matters here; the delete that follows clears every row of that
		// day, not just lastData.
		ProBodyData lastData=get(proBodyData.getYear(),proBodyData.getMonth(),proBodyData.getDay());
		if (lastData!=null){
			ProBodyDataPresenter.delete(lastData.getYear(),lastData.getMonth(),lastData.getDay());
		}
		ProBodyDataPresenter.add(proBodyData);
	}

	public static void add(ProBodyData proBodyData) {
		// Any date the caller set is replaced; getTime turns the Date into epoch milliseconds for
		// the date column.
		long date = ProDbUtils.getDate(proBodyData.getYear(), proBodyData.getMonth(), proBodyData.getDay(),proBodyData.getHour(),proBodyData.getMinute(),proBodyData.getSecond()).getTime();
		proBodyData.setDate(date);
		DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().insert(proBodyData);
	}


	public static List<ProBodyData> getAll() {
		return DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().loadAll();
	}


	/**
	 * 查询同一天具体某一天的数据
	 */
	public static ProBodyData get(int year, int month, int day) {
		QueryBuilder<ProBodyData> queryBuilder = DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().queryBuilder();
		queryBuilder.where(queryBuilder.and(ProBodyDataDao.Properties.Year.eq(year), ProBodyDataDao.Properties.Month.eq(month), ProBodyDataDao.Properties.Day.eq(day)));
		List<ProBodyData> proBodyDataList = queryBuilder.list();
		// More than one row can exist for a day when add is called directly, because add never
		// checks for an existing day.
		if (proBodyDataList!=null&&proBodyDataList.size()>0){
			return proBodyDataList.get(0);
		}
		return null;
	}

	/**
	 * 查询同一天具体某几天的数据
	 */
	public static List<ProBodyData> get(WhereCondition cond, WhereCondition... condMore) {
		return DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().queryBuilder().where(cond, condMore).list();
	}

	/**
	 * 删除同一天具体某一天的数据
	 */
	public static void delete(int year, int month, int day) {
		QueryBuilder<ProBodyData> qb = DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().queryBuilder();
		DeleteQuery<ProBodyData> dq = qb.where(qb.and(ProBodyDataDao.Properties.Year.eq(year), ProBodyDataDao.Properties.Month.eq(month), ProBodyDataDao.Properties.Day.eq(day)))
				.buildDelete();
		dq.executeDeleteWithoutDetachingEntities();
	}

}
