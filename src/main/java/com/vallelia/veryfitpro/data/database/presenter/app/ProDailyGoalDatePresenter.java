/*
 * Keeps daily goals keyed by a date timestamp computed from year, month and day. addOrUpdate
 * stamps the bean's date, looks up a stored goal with that date, deletes it by its key and inserts
 * the new bean. It holds the class lock, which it shares with addTx. The public delete instead
 * matches the year, month and day columns. addTx inserts beans as given, without setting date or
 * removing old rows.
 */
package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.ProDbUtils;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoalDao;
import com.vallelia.veryfitpro.util.ObjectUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ProDailyGoalDatePresenter {


	public synchronized static void addOrUpdate(ProDailyGoal proDailyGoal) {
		long date = ProDbUtils.getDate(proDailyGoal.getYear(), proDailyGoal.getMonth(), proDailyGoal.getDay()).getTime();
		proDailyGoal.setDate(date);
		ProDailyGoal lastData = get(date);
		if (lastData != null) {
			ProDailyGoalDatePresenter.delete(lastData);
		}
		DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().insert(proDailyGoal);
	}


	public static List<ProDailyGoal> getAll() {
		return DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().loadAll();
	}

	public static ProDailyGoal get(int year, int month, int day) {
		return get(ProDbUtils.getDate(year, month, day).getTime());
	}

	private static ProDailyGoal get(long date) {
		ProDailyGoal proDailyGoal;
		try {
			List<ProDailyGoal> list = DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().queryBuilder().where(ProDailyGoalDao.Properties.Date.eq(date)).list();
			// When several rows share one date, the last in the returned list is taken, so
			// addOrUpdate deletes only that row. A query error is printed and treated as no row,
			// which lets the insert go ahead.
			proDailyGoal = ObjectUtil.isCollectionEmpty(list) ? null : list.get(list.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
			proDailyGoal = null;
		}
		return proDailyGoal;
	}

	public static void delete(int year, int month, int day) {
		QueryBuilder<ProDailyGoal> qb = DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().queryBuilder();
		qb.where(qb.and(ProDailyGoalDao.Properties.Year.eq(year), ProDailyGoalDao.Properties.Month.eq(month), ProDailyGoalDao.Properties.Day.eq(day)))
				.buildDelete().executeDeleteWithoutDetachingEntities();
	}

	private static void delete(ProDailyGoal proDailyGoal) {
		DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().delete(proDailyGoal);
	}

	public synchronized static void addTx(List<ProDailyGoal> proDailyGoalList) {
		DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().insertInTx(proDailyGoalList);
	}

}
