/*
 * Static helpers that read, insert and delete GPS trace rows through the greenDAO session held by
 * DataBaseConfig. Reads select rows by StartDate and deletes select them by CreateTimeString, so a
 * trace is fetched and removed through different columns. Single and batch inserts pass the beans
 * to the dao unchanged.
 */
package com.vallelia.veryfitpro.data.database.presenter.app;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTrace;
import com.vallelia.veryfitpro.data.database.bean.ProAppGpsTraceDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class ProAppGpsTraceDataPresenter {


	public static List<ProAppGpsTrace> get(long date) {
		QueryBuilder<ProAppGpsTrace> qb = DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().queryBuilder();
		return qb.where(ProAppGpsTraceDao.Properties.StartDate.eq(date)).list();
	}

	public static void delete(String timeString){
		QueryBuilder<ProAppGpsTrace> qb = DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().queryBuilder();
		DeleteQuery<ProAppGpsTrace> dq = qb.where(ProAppGpsTraceDao.Properties.CreateTimeString.eq(timeString))
				.buildDelete();
		// Matching rows are removed in SQL without detaching entities that were already loaded, so
		// those objects stay in the session's identity scope.
		dq.executeDeleteWithoutDetachingEntities();
	}

	public static void add(ProAppGpsTrace proAppGpsTraceData) {
		DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().insert(proAppGpsTraceData);
	}

	public static void addTx(List<ProAppGpsTrace> proAppGpsTraceList) {
		DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().insertInTx(proAppGpsTraceList);
	}

}
