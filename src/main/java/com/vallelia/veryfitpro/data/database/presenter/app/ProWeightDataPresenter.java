/*
 * Stores weight readings keyed by a date timestamp built from year, month and day. addOrUpdate
 * runs under the class lock it shares with addTx: it stamps the date and checks for a stored row
 * with exactly that date. If one is found, it deletes every row whose year, month and day columns
 * match the bean, then inserts. Condition and range reads come back newest date first, while
 * getAll and the single-day get apply no ordering.
 */
package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProWeightData;
import com.vallelia.veryfitpro.data.database.bean.ProWeightDataDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ProWeightDataPresenter {


	public synchronized static void addOrUpdate(ProWeightData proWeightData) {
		long date = ProDbUtils.getDate(proWeightData.getYear(), proWeightData.getMonth(), proWeightData.getDay()).getTime();
		proWeightData.setDate(date);
		// unique returns null when nothing matches, but throws greenDAO's DaoException when two
		// rows share the date, which stops addOrUpdate before the insert.
		ProWeightData lastData = get(date);
		if (lastData != null) {
			ProWeightDataPresenter.delete(proWeightData.getYear(), proWeightData.getMonth(), proWeightData.getDay());
		}
		DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().insert(proWeightData);
	}


	public static List<ProWeightData> getAll() {
		return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().loadAll();
	}

	/**
	 * 小于等于该时间  按 date 降序排序
	 */
	public static List<ProWeightData> getBefore(int year, int month, int day) {
		// The bound is the getDate value for that day, so the comparison runs on the stored
		// timestamp, not on the year, month and day columns.
		long date = ProDbUtils.getDate(year, month, day).getTime();
		return ProWeightDataPresenter.get(ProWeightDataDao.Properties.Date.le(date));
	}

	/**
	 * 查询同一天具体某几天的数据
	 */
	public static List<ProWeightData> get(WhereCondition cond, WhereCondition... condMore) {
		return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().queryBuilder().where(cond, condMore).orderDesc(ProWeightDataDao.Properties.Date).list();
	}


	public static ProWeightData get(int year, int month, int day) {
		return get(ProDbUtils.getDate(year, month, day).getTime());
	}

	private static ProWeightData get(long date) {
		return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().queryBuilder().where(ProWeightDataDao.Properties.Date.eq(date)).unique();
	}

	public static void delete(int year, int month, int day) {
		QueryBuilder<ProWeightData> qb = DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().queryBuilder();
		DeleteQuery<ProWeightData> dq = qb.where(qb.and(ProWeightDataDao.Properties.Year.eq(year), ProWeightDataDao.Properties.Month.eq(month), ProWeightDataDao.Properties.Day.eq(day)))
				.buildDelete();
		dq.executeDeleteWithoutDetachingEntities();
	}

	private static void delete(ProWeightData proWeightData) {
		DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().delete(proWeightData);
	}

	public synchronized static void addTx(List<ProWeightData> proWeightDataList) {
		DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().insertInTx(proWeightDataList);
	}


	/**
	 * Counts the whole table with no condition.
	 */
	public static long getTotalSize() {
		return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().count();
	}
}
