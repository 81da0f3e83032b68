/*
 * Holds one data-access object per entity for both the Pro tables and the Old tables, all reached
 * through this single session. The constructor works in three fixed stages. First it copies each
 * table's DaoConfig from the supplied map and gives the copy an identity scope. Then it builds
 * each DAO from its copy and this session. Last, it registers every DAO under its entity class.
 * After construction nothing changes: every field is final and each getter returns the instance
 * built here, so all callers of one session share the same DAOs and their caches.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Map;

import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotify;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAlarmNotifyDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAppGpsTrace;
import com.vallelia.veryfitpro.data.migration.old.bean.OldAppGpsTraceDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfos;
import com.vallelia.veryfitpro.data.migration.old.bean.OldBasicInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoal;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDailyGoalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayMode;
import com.vallelia.veryfitpro.data.migration.old.bean.OldDisplayModeDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldFindPhoneSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivity;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthActivityDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressed;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthBloodPressedItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGps;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthGpsItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRate;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthHeartRateItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleep;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSleepItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSport;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItem;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHealthSportItemDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateInterval;
import com.vallelia.veryfitpro.data.migration.old.bean.OldHeartRateIntervalDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSit;
import com.vallelia.veryfitpro.data.migration.old.bean.OldLongSitDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldMusicSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturb;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNotDisturbDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitch;
import com.vallelia.veryfitpro.data.migration.old.bean.OldNoticeSwitchDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUnits;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUnitsDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUserInfos;
import com.vallelia.veryfitpro.data.migration.old.bean.OldUserInfosDao;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightData;
import com.vallelia.veryfitpro.data.migration.old.bean.OldWeightDataDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-table configuration copies owned by this session; each is cloned from the shared map and
     * then given its own identity scope, so filling or clearing caches here does not alter the
     * map's entries that other sessions may be built from.
     */
    private final DaoConfig proAppGpsTraceDaoConfig;
    private final DaoConfig proBodyDataDaoConfig;
    private final DaoConfig proDailyGoalDaoConfig;
    private final DaoConfig proHealthActivityDaoConfig;
    private final DaoConfig proHealthBloodPressedDaoConfig;
    private final DaoConfig proHealthBloodPressedItemDaoConfig;
    private final DaoConfig proHealthGpsDaoConfig;
    private final DaoConfig proHealthGpsItemDaoConfig;
    private final DaoConfig proHealthHeartRateDaoConfig;
    private final DaoConfig proHealthHeartRateItemDaoConfig;
    private final DaoConfig proHealthHeartRateSecondDaoConfig;
    private final DaoConfig proHealthHeartRateSecondItemDaoConfig;
    private final DaoConfig proHealthSleepDaoConfig;
    private final DaoConfig proHealthSleepItemDaoConfig;
    private final DaoConfig proHealthSpO2DaoConfig;
    private final DaoConfig proHealthSpO2ItemDaoConfig;
    private final DaoConfig proHealthSportDaoConfig;
    private final DaoConfig proHealthSportItemDaoConfig;
    private final DaoConfig proHealthSwimmingDaoConfig;
    private final DaoConfig proWeightDataDaoConfig;
    /**
     * Configuration copies for the Old entities, handled exactly like the Pro copies above; their
     * DAO classes come from the migration bean package, hence the separate imports.
     */
    private final DaoConfig oldAlarmNotifyDaoConfig;
    private final DaoConfig oldAppGpsTraceDaoConfig;
    private final DaoConfig oldBasicInfosDaoConfig;
    private final DaoConfig oldDailyGoalDaoConfig;
    private final DaoConfig oldDisplayModeDaoConfig;
    private final DaoConfig oldFindPhoneSwitchDaoConfig;
    private final DaoConfig oldHealthActivityDaoConfig;
    private final DaoConfig oldHealthBloodPressedDaoConfig;
    private final DaoConfig oldHealthBloodPressedItemDaoConfig;
    private final DaoConfig oldHealthGpsDaoConfig;
    private final DaoConfig oldHealthGpsItemDaoConfig;
    private final DaoConfig oldHealthHeartRateDaoConfig;
    private final DaoConfig oldHealthHeartRateItemDaoConfig;
    private final DaoConfig oldHealthSleepDaoConfig;
    private final DaoConfig oldHealthSleepItemDaoConfig;
    private final DaoConfig oldHealthSportDaoConfig;
    private final DaoConfig oldHealthSportItemDaoConfig;
    private final DaoConfig oldHeartRateIntervalDaoConfig;
    private final DaoConfig oldLongSitDaoConfig;
    private final DaoConfig oldMusicSwitchDaoConfig;
    private final DaoConfig oldNotDisturbDaoConfig;
    private final DaoConfig oldNoticeSwitchDaoConfig;
    private final DaoConfig oldUnitsDaoConfig;
    private final DaoConfig oldUserInfosDaoConfig;
    private final DaoConfig oldWeightDataDaoConfig;

    /**
     * DAO instances, created once in the constructor and returned unchanged by the getters, so a
     * reference a caller keeps stays the one this session uses.
     */
    private final ProAppGpsTraceDao proAppGpsTraceDao;
    private final ProBodyDataDao proBodyDataDao;
    private final ProDailyGoalDao proDailyGoalDao;
    private final ProHealthActivityDao proHealthActivityDao;
    private final ProHealthBloodPressedDao proHealthBloodPressedDao;
    private final ProHealthBloodPressedItemDao proHealthBloodPressedItemDao;
    private final ProHealthGpsDao proHealthGpsDao;
    private final ProHealthGpsItemDao proHealthGpsItemDao;
    private final ProHealthHeartRateDao proHealthHeartRateDao;
    private final ProHealthHeartRateItemDao proHealthHeartRateItemDao;
    private final ProHealthHeartRateSecondDao proHealthHeartRateSecondDao;
    private final ProHealthHeartRateSecondItemDao proHealthHeartRateSecondItemDao;
    private final ProHealthSleepDao proHealthSleepDao;
    private final ProHealthSleepItemDao proHealthSleepItemDao;
    private final ProHealthSpO2Dao proHealthSpO2Dao;
    private final ProHealthSpO2ItemDao proHealthSpO2ItemDao;
    private final ProHealthSportDao proHealthSportDao;
    private final ProHealthSportItemDao proHealthSportItemDao;
    private final ProHealthSwimmingDao proHealthSwimmingDao;
    private final ProWeightDataDao proWeightDataDao;
    /**
     * Old DAOs live alongside the Pro ones in the same session, so generic session calls and
     * transactions can touch both kinds of table.
     */
    private final OldAlarmNotifyDao oldAlarmNotifyDao;
    private final OldAppGpsTraceDao oldAppGpsTraceDao;
    private final OldBasicInfosDao oldBasicInfosDao;
    private final OldDailyGoalDao oldDailyGoalDao;
    private final OldDisplayModeDao oldDisplayModeDao;
    private final OldFindPhoneSwitchDao oldFindPhoneSwitchDao;
    private final OldHealthActivityDao oldHealthActivityDao;
    private final OldHealthBloodPressedDao oldHealthBloodPressedDao;
    private final OldHealthBloodPressedItemDao oldHealthBloodPressedItemDao;
    private final OldHealthGpsDao oldHealthGpsDao;
    private final OldHealthGpsItemDao oldHealthGpsItemDao;
    private final OldHealthHeartRateDao oldHealthHeartRateDao;
    private final OldHealthHeartRateItemDao oldHealthHeartRateItemDao;
    private final OldHealthSleepDao oldHealthSleepDao;
    private final OldHealthSleepItemDao oldHealthSleepItemDao;
    private final OldHealthSportDao oldHealthSportDao;
    private final OldHealthSportItemDao oldHealthSportItemDao;
    private final OldHeartRateIntervalDao oldHeartRateIntervalDao;
    private final OldLongSitDao oldLongSitDao;
    private final OldMusicSwitchDao oldMusicSwitchDao;
    private final OldNotDisturbDao oldNotDisturbDao;
    private final OldNoticeSwitchDao oldNoticeSwitchDao;
    private final OldUnitsDao oldUnitsDao;
    private final OldUserInfosDao oldUserInfosDao;
    private final OldWeightDataDao oldWeightDataDao;

    /**
     * The map must hold a DaoConfig under every DAO class used below; a missing key makes get
     * return null and the clone call throw NullPointerException, aborting construction. type
     * decides caching: with IdentityScopeType.Session each DAO keeps loaded entities keyed by
     * primary key, so loading one row twice returns the same object, while None makes no cache and
     * each load builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires super(db) first; AbstractDaoSession keeps db for session-wide work such as
        // runInTx transactions.
        super(db);

        // clone() gives a copy, so the map's config is left unchanged and can seed further
        // sessions.
        proAppGpsTraceDaoConfig = daoConfigMap.get(ProAppGpsTraceDao.class).clone();
        // initIdentityScope picks a long-keyed cache when the key is numeric and an object-keyed
        // one otherwise; with None it sets no cache at all.
        proAppGpsTraceDaoConfig.initIdentityScope(type);

        proBodyDataDaoConfig = daoConfigMap.get(ProBodyDataDao.class).clone();
        proBodyDataDaoConfig.initIdentityScope(type);

        proDailyGoalDaoConfig = daoConfigMap.get(ProDailyGoalDao.class).clone();
        proDailyGoalDaoConfig.initIdentityScope(type);

        proHealthActivityDaoConfig = daoConfigMap.get(ProHealthActivityDao.class).clone();
        proHealthActivityDaoConfig.initIdentityScope(type);

        // Header and item tables get separate config copies, so each has its own cache and
        // clearing one does not clear the other.
        proHealthBloodPressedDaoConfig = daoConfigMap.get(ProHealthBloodPressedDao.class).clone();
        proHealthBloodPressedDaoConfig.initIdentityScope(type);

        proHealthBloodPressedItemDaoConfig = daoConfigMap.get(ProHealthBloodPressedItemDao.class).clone();
        proHealthBloodPressedItemDaoConfig.initIdentityScope(type);

        proHealthGpsDaoConfig = daoConfigMap.get(ProHealthGpsDao.class).clone();
        proHealthGpsDaoConfig.initIdentityScope(type);

        proHealthGpsItemDaoConfig = daoConfigMap.get(ProHealthGpsItemDao.class).clone();
        proHealthGpsItemDaoConfig.initIdentityScope(type);

        proHealthHeartRateDaoConfig = daoConfigMap.get(ProHealthHeartRateDao.class).clone();
        proHealthHeartRateDaoConfig.initIdentityScope(type);

        proHealthHeartRateItemDaoConfig = daoConfigMap.get(ProHealthHeartRateItemDao.class).clone();
        proHealthHeartRateItemDaoConfig.initIdentityScope(type);

        // Same clone-then-scope pair; every pair touches only its own entry, so their relative
        // order does not matter.
        proHealthHeartRateSecondDaoConfig = daoConfigMap.get(ProHealthHeartRateSecondDao.class).clone();
        proHealthHeartRateSecondDaoConfig.initIdentityScope(type);

        proHealthHeartRateSecondItemDaoConfig = daoConfigMap.get(ProHealthHeartRateSecondItemDao.class).clone();
        proHealthHeartRateSecondItemDaoConfig.initIdentityScope(type);

        proHealthSleepDaoConfig = daoConfigMap.get(ProHealthSleepDao.class).clone();
        proHealthSleepDaoConfig.initIdentityScope(type);

        proHealthSleepItemDaoConfig = daoConfigMap.get(ProHealthSleepItemDao.class).clone();
        proHealthSleepItemDaoConfig.initIdentityScope(type);

        // Each pair must still finish before the DAO stage below, because a DAO reads its config's
        // identity scope when it is constructed.
        proHealthSpO2DaoConfig = daoConfigMap.get(ProHealthSpO2Dao.class).clone();
        proHealthSpO2DaoConfig.initIdentityScope(type);

        proHealthSpO2ItemDaoConfig = daoConfigMap.get(ProHealthSpO2ItemDao.class).clone();
        proHealthSpO2ItemDaoConfig.initIdentityScope(type);

        proHealthSportDaoConfig = daoConfigMap.get(ProHealthSportDao.class).clone();
        proHealthSportDaoConfig.initIdentityScope(type);

        proHealthSportItemDaoConfig = daoConfigMap.get(ProHealthSportItemDao.class).clone();
        proHealthSportItemDaoConfig.initIdentityScope(type);

        proHealthSwimmingDaoConfig = daoConfigMap.get(ProHealthSwimmingDao.class).clone();
        proHealthSwimmingDaoConfig.initIdentityScope(type);

        proWeightDataDaoConfig = daoConfigMap.get(ProWeightDataDao.class).clone();
        proWeightDataDaoConfig.initIdentityScope(type);

        // Old configs follow the same two steps, looked up by the Old DAO classes imported from
        // the migration package.
        oldAlarmNotifyDaoConfig = daoConfigMap.get(OldAlarmNotifyDao.class).clone();
        oldAlarmNotifyDaoConfig.initIdentityScope(type);

        oldAppGpsTraceDaoConfig = daoConfigMap.get(OldAppGpsTraceDao.class).clone();
        oldAppGpsTraceDaoConfig.initIdentityScope(type);

        oldBasicInfosDaoConfig = daoConfigMap.get(OldBasicInfosDao.class).clone();
        oldBasicInfosDaoConfig.initIdentityScope(type);

        oldDailyGoalDaoConfig = daoConfigMap.get(OldDailyGoalDao.class).clone();
        oldDailyGoalDaoConfig.initIdentityScope(type);

        oldDisplayModeDaoConfig = daoConfigMap.get(OldDisplayModeDao.class).clone();
        oldDisplayModeDaoConfig.initIdentityScope(type);

        oldFindPhoneSwitchDaoConfig = daoConfigMap.get(OldFindPhoneSwitchDao.class).clone();
        oldFindPhoneSwitchDaoConfig.initIdentityScope(type);

        oldHealthActivityDaoConfig = daoConfigMap.get(OldHealthActivityDao.class).clone();
        oldHealthActivityDaoConfig.initIdentityScope(type);

        // A config absent from the map fails here just as for the Pro tables, so the map must
        // cover the Old DAO classes too.
        oldHealthBloodPressedDaoConfig = daoConfigMap.get(OldHealthBloodPressedDao.class).clone();
        oldHealthBloodPressedDaoConfig.initIdentityScope(type);

        oldHealthBloodPressedItemDaoConfig = daoConfigMap.get(OldHealthBloodPressedItemDao.class).clone();
        oldHealthBloodPressedItemDaoConfig.initIdentityScope(type);

        oldHealthGpsDaoConfig = daoConfigMap.get(OldHealthGpsDao.class).clone();
        oldHealthGpsDaoConfig.initIdentityScope(type);

        oldHealthGpsItemDaoConfig = daoConfigMap.get(OldHealthGpsItemDao.class).clone();
        oldHealthGpsItemDaoConfig.initIdentityScope(type);

        oldHealthHeartRateDaoConfig = daoConfigMap.get(OldHealthHeartRateDao.class).clone();
        oldHealthHeartRateDaoConfig.initIdentityScope(type);

        oldHealthHeartRateItemDaoConfig = daoConfigMap.get(OldHealthHeartRateItemDao.class).clone();
        oldHealthHeartRateItemDaoConfig.initIdentityScope(type);

        oldHealthSleepDaoConfig = daoConfigMap.get(OldHealthSleepDao.class).clone();
        oldHealthSleepDaoConfig.initIdentityScope(type);

        oldHealthSleepItemDaoConfig = daoConfigMap.get(OldHealthSleepItemDao.class).clone();
        oldHealthSleepItemDaoConfig.initIdentityScope(type);

        oldHealthSportDaoConfig = daoConfigMap.get(OldHealthSportDao.class).clone();
        oldHealthSportDaoConfig.initIdentityScope(type);

        oldHealthSportItemDaoConfig = daoConfigMap.get(OldHealthSportItemDao.class).clone();
        oldHealthSportItemDaoConfig.initIdentityScope(type);

        oldHeartRateIntervalDaoConfig = daoConfigMap.get(OldHeartRateIntervalDao.class).clone();
        oldHeartRateIntervalDaoConfig.initIdentityScope(type);

        oldLongSitDaoConfig = daoConfigMap.get(OldLongSitDao.class).clone();
        oldLongSitDaoConfig.initIdentityScope(type);

        oldMusicSwitchDaoConfig = daoConfigMap.get(OldMusicSwitchDao.class).clone();
        oldMusicSwitchDaoConfig.initIdentityScope(type);

        oldNotDisturbDaoConfig = daoConfigMap.get(OldNotDisturbDao.class).clone();
        oldNotDisturbDaoConfig.initIdentityScope(type);

        oldNoticeSwitchDaoConfig = daoConfigMap.get(OldNoticeSwitchDao.class).clone();
        oldNoticeSwitchDaoConfig.initIdentityScope(type);

        // Last config pairs; from here on every config copy carries the scope chosen by type.
        oldUnitsDaoConfig = daoConfigMap.get(OldUnitsDao.class).clone();
        oldUnitsDaoConfig.initIdentityScope(type);

        oldUserInfosDaoConfig = daoConfigMap.get(OldUserInfosDao.class).clone();
        oldUserInfosDaoConfig.initIdentityScope(type);

        oldWeightDataDaoConfig = daoConfigMap.get(OldWeightDataDao.class).clone();
        oldWeightDataDaoConfig.initIdentityScope(type);

        // Each DAO copies the identity scope out of its config while it is constructed, which is
        // why this stage comes after every initIdentityScope call; a DAO built earlier would get
        // no cache even under the Session scope type.
        proAppGpsTraceDao = new ProAppGpsTraceDao(proAppGpsTraceDaoConfig, this);
        proBodyDataDao = new ProBodyDataDao(proBodyDataDaoConfig, this);
        proDailyGoalDao = new ProDailyGoalDao(proDailyGoalDaoConfig, this);
        proHealthActivityDao = new ProHealthActivityDao(proHealthActivityDaoConfig, this);
        proHealthBloodPressedDao = new ProHealthBloodPressedDao(proHealthBloodPressedDaoConfig, this);
        proHealthBloodPressedItemDao = new ProHealthBloodPressedItemDao(proHealthBloodPressedItemDaoConfig, this);
        proHealthGpsDao = new ProHealthGpsDao(proHealthGpsDaoConfig, this);
        proHealthGpsItemDao = new ProHealthGpsItemDao(proHealthGpsItemDaoConfig, this);
        proHealthHeartRateDao = new ProHealthHeartRateDao(proHealthHeartRateDaoConfig, this);
        proHealthHeartRateItemDao = new ProHealthHeartRateItemDao(proHealthHeartRateItemDaoConfig, this);
        proHealthHeartRateSecondDao = new ProHealthHeartRateSecondDao(proHealthHeartRateSecondDaoConfig, this);
        proHealthHeartRateSecondItemDao = new ProHealthHeartRateSecondItemDao(proHealthHeartRateSecondItemDaoConfig, this);
        proHealthSleepDao = new ProHealthSleepDao(proHealthSleepDaoConfig, this);
        proHealthSleepItemDao = new ProHealthSleepItemDao(proHealthSleepItemDaoConfig, this);
        proHealthSpO2Dao = new ProHealthSpO2Dao(proHealthSpO2DaoConfig, this);
        proHealthSpO2ItemDao = new ProHealthSpO2ItemDao(proHealthSpO2ItemDaoConfig, this);
        proHealthSportDao = new ProHealthSportDao(proHealthSportDaoConfig, this);
        proHealthSportItemDao = new ProHealthSportItemDao(proHealthSportItemDaoConfig, this);
        proHealthSwimmingDao = new ProHealthSwimmingDao(proHealthSwimmingDaoConfig, this);
        proWeightDataDao = new ProWeightDataDao(proWeightDataDaoConfig, this);
        // Old DAOs are built the same way and receive this session as well.
        oldAlarmNotifyDao = new OldAlarmNotifyDao(oldAlarmNotifyDaoConfig, this);
        oldAppGpsTraceDao = new OldAppGpsTraceDao(oldAppGpsTraceDaoConfig, this);
        oldBasicInfosDao = new OldBasicInfosDao(oldBasicInfosDaoConfig, this);
        oldDailyGoalDao = new OldDailyGoalDao(oldDailyGoalDaoConfig, this);
        oldDisplayModeDao = new OldDisplayModeDao(oldDisplayModeDaoConfig, this);
        oldFindPhoneSwitchDao = new OldFindPhoneSwitchDao(oldFindPhoneSwitchDaoConfig, this);
        oldHealthActivityDao = new OldHealthActivityDao(oldHealthActivityDaoConfig, this);
        oldHealthBloodPressedDao = new OldHealthBloodPressedDao(oldHealthBloodPressedDaoConfig, this);
        oldHealthBloodPressedItemDao = new OldHealthBloodPressedItemDao(oldHealthBloodPressedItemDaoConfig, this);
        oldHealthGpsDao = new OldHealthGpsDao(oldHealthGpsDaoConfig, this);
        oldHealthGpsItemDao = new OldHealthGpsItemDao(oldHealthGpsItemDaoConfig, this);
        oldHealthHeartRateDao = new OldHealthHeartRateDao(oldHealthHeartRateDaoConfig, this);
        oldHealthHeartRateItemDao = new OldHealthHeartRateItemDao(oldHealthHeartRateItemDaoConfig, this);
        oldHealthSleepDao = new OldHealthSleepDao(oldHealthSleepDaoConfig, this);
        oldHealthSleepItemDao = new OldHealthSleepItemDao(oldHealthSleepItemDaoConfig, this);
        oldHealthSportDao = new OldHealthSportDao(oldHealthSportDaoConfig, this);
        oldHealthSportItemDao = new OldHealthSportItemDao(oldHealthSportItemDaoConfig, this);
        oldHeartRateIntervalDao = new OldHeartRateIntervalDao(oldHeartRateIntervalDaoConfig, this);
        oldLongSitDao = new OldLongSitDao(oldLongSitDaoConfig, this);
        oldMusicSwitchDao = new OldMusicSwitchDao(oldMusicSwitchDaoConfig, this);
        oldNotDisturbDao = new OldNotDisturbDao(oldNotDisturbDaoConfig, this);
        oldNoticeSwitchDao = new OldNoticeSwitchDao(oldNoticeSwitchDaoConfig, this);
        oldUnitsDao = new OldUnitsDao(oldUnitsDaoConfig, this);
        oldUserInfosDao = new OldUserInfosDao(oldUserInfosDaoConfig, this);
        oldWeightDataDao = new OldWeightDataDao(oldWeightDataDaoConfig, this);

        // registerDao fills the superclass's class-to-DAO map that generic calls such as insert,
        // update, delete, load or queryBuilder consult when given an entity or its class; a class
        // left unregistered makes those calls fail with a DaoException.
        registerDao(ProAppGpsTrace.class, proAppGpsTraceDao);
        registerDao(ProBodyData.class, proBodyDataDao);
        registerDao(ProDailyGoal.class, proDailyGoalDao);
        registerDao(ProHealthActivity.class, proHealthActivityDao);
        registerDao(ProHealthBloodPressed.class, proHealthBloodPressedDao);
        registerDao(ProHealthBloodPressedItem.class, proHealthBloodPressedItemDao);
        registerDao(ProHealthGps.class, proHealthGpsDao);
        registerDao(ProHealthGpsItem.class, proHealthGpsItemDao);
        registerDao(ProHealthHeartRate.class, proHealthHeartRateDao);
        registerDao(ProHealthHeartRateItem.class, proHealthHeartRateItemDao);
        registerDao(ProHealthHeartRateSecond.class, proHealthHeartRateSecondDao);
        registerDao(ProHealthHeartRateSecondItem.class, proHealthHeartRateSecondItemDao);
        registerDao(ProHealthSleep.class, proHealthSleepDao);
        registerDao(ProHealthSleepItem.class, proHealthSleepItemDao);
        registerDao(ProHealthSpO2.class, proHealthSpO2Dao);
        registerDao(ProHealthSpO2Item.class, proHealthSpO2ItemDao);
        registerDao(ProHealthSport.class, proHealthSportDao);
        registerDao(ProHealthSportItem.class, proHealthSportItemDao);
        registerDao(ProHealthSwimming.class, proHealthSwimmingDao);
        registerDao(ProWeightData.class, proWeightDataDao);
        // Old entity classes are registered too, so the generic session calls work on them the
        // same way as on Pro entities.
        registerDao(OldAlarmNotify.class, oldAlarmNotifyDao);
        registerDao(OldAppGpsTrace.class, oldAppGpsTraceDao);
        registerDao(OldBasicInfos.class, oldBasicInfosDao);
        registerDao(OldDailyGoal.class, oldDailyGoalDao);
        registerDao(OldDisplayMode.class, oldDisplayModeDao);
        registerDao(OldFindPhoneSwitch.class, oldFindPhoneSwitchDao);
        registerDao(OldHealthActivity.class, oldHealthActivityDao);
        registerDao(OldHealthBloodPressed.class, oldHealthBloodPressedDao);
        registerDao(OldHealthBloodPressedItem.class, oldHealthBloodPressedItemDao);
        registerDao(OldHealthGps.class, oldHealthGpsDao);
        registerDao(OldHealthGpsItem.class, oldHealthGpsItemDao);
        registerDao(OldHealthHeartRate.class, oldHealthHeartRateDao);
        registerDao(OldHealthHeartRateItem.class, oldHealthHeartRateItemDao);
        registerDao(OldHealthSleep.class, oldHealthSleepDao);
        registerDao(OldHealthSleepItem.class, oldHealthSleepItemDao);
        registerDao(OldHealthSport.class, oldHealthSportDao);
        registerDao(OldHealthSportItem.class, oldHealthSportItemDao);
        registerDao(OldHeartRateInterval.class, oldHeartRateIntervalDao);
        registerDao(OldLongSit.class, oldLongSitDao);
        registerDao(OldMusicSwitch.class, oldMusicSwitchDao);
        registerDao(OldNotDisturb.class, oldNotDisturbDao);
        registerDao(OldNoticeSwitch.class, oldNoticeSwitchDao);
        registerDao(OldUnits.class, oldUnitsDao);
        registerDao(OldUserInfos.class, oldUserInfosDao);
        registerDao(OldWeightData.class, oldWeightDataDao);
    }


    /**
     * Returns the DAO built in the constructor; every call gives the same instance, so entities
     * loaded through it share this session's identity scope.
     */
    public ProAppGpsTraceDao getProAppGpsTraceDao() {
        return proAppGpsTraceDao;
    }

    public ProBodyDataDao getProBodyDataDao() {
        return proBodyDataDao;
    }

    public ProDailyGoalDao getProDailyGoalDao() {
        return proDailyGoalDao;
    }

    public ProHealthActivityDao getProHealthActivityDao() {
        return proHealthActivityDao;
    }

    /**
     * Header and item DAOs are distinct objects with distinct caches; loading a header row does
     * not load or cache its items.
     */
    public ProHealthBloodPressedDao getProHealthBloodPressedDao() {
        return proHealthBloodPressedDao;
    }

    public ProHealthBloodPressedItemDao getProHealthBloodPressedItemDao() {
        return proHealthBloodPressedItemDao;
    }

    public ProHealthGpsDao getProHealthGpsDao() {
        return proHealthGpsDao;
    }

    public ProHealthGpsItemDao getProHealthGpsItemDao() {
        return proHealthGpsItemDao;
    }

    /**
     * Same instance on each call; with the Session scope type, rows loaded through it stay cached
     * until the DAO's identity scope is cleared.
     */
    public ProHealthHeartRateDao getProHealthHeartRateDao() {
        return proHealthHeartRateDao;
    }

    public ProHealthHeartRateItemDao getProHealthHeartRateItemDao() {
        return proHealthHeartRateItemDao;
    }

    /**
     * Returns the DAO fixed at construction; no getter builds or replaces a DAO.
     */
    public ProHealthHeartRateSecondDao getProHealthHeartRateSecondDao() {
        return proHealthHeartRateSecondDao;
    }

    public ProHealthHeartRateSecondItemDao getProHealthHeartRateSecondItemDao() {
        return proHealthHeartRateSecondItemDao;
    }

    public ProHealthSleepDao getProHealthSleepDao() {
        return proHealthSleepDao;
    }

    public ProHealthSleepItemDao getProHealthSleepItemDao() {
        return proHealthSleepItemDao;
    }

    /**
     * Returns the DAO built from the cloned SpO2 config.
     */
    public ProHealthSpO2Dao getProHealthSpO2Dao() {
        return proHealthSpO2Dao;
    }

    public ProHealthSpO2ItemDao getProHealthSpO2ItemDao() {
        return proHealthSpO2ItemDao;
    }

    public ProHealthSportDao getProHealthSportDao() {
        return proHealthSportDao;
    }

    public ProHealthSportItemDao getProHealthSportItemDao() {
        return proHealthSportItemDao;
    }

    /**
     * Returns the swimming DAO created in the constructor; its cache is separate from the sport
     * DAOs' caches.
     */
    public ProHealthSwimmingDao getProHealthSwimmingDao() {
        return proHealthSwimmingDao;
    }

    public ProWeightDataDao getProWeightDataDao() {
        return proWeightDataDao;
    }

    /**
     * Old getters work like the Pro ones and return DAOs over the Old tables through this same
     * session.
     */
    public OldAlarmNotifyDao getOldAlarmNotifyDao() {
        return oldAlarmNotifyDao;
    }

    public OldAppGpsTraceDao getOldAppGpsTraceDao() {
        return oldAppGpsTraceDao;
    }

    public OldBasicInfosDao getOldBasicInfosDao() {
        return oldBasicInfosDao;
    }

    public OldDailyGoalDao getOldDailyGoalDao() {
        return oldDailyGoalDao;
    }

    public OldDisplayModeDao getOldDisplayModeDao() {
        return oldDisplayModeDao;
    }

    public OldFindPhoneSwitchDao getOldFindPhoneSwitchDao() {
        return oldFindPhoneSwitchDao;
    }

    public OldHealthActivityDao getOldHealthActivityDao() {
        return oldHealthActivityDao;
    }

    /**
     * Old header and item DAOs also keep separate caches, like their Pro counterparts.
     */
    public OldHealthBloodPressedDao getOldHealthBloodPressedDao() {
        return oldHealthBloodPressedDao;
    }

    public OldHealthBloodPressedItemDao getOldHealthBloodPressedItemDao() {
        return oldHealthBloodPressedItemDao;
    }

    public OldHealthGpsDao getOldHealthGpsDao() {
        return oldHealthGpsDao;
    }

    public OldHealthGpsItemDao getOldHealthGpsItemDao() {
        return oldHealthGpsItemDao;
    }

    /**
     * Same instance on every call, created from the cloned OldHealthHeartRate config.
     */
    public OldHealthHeartRateDao getOldHealthHeartRateDao() {
        return oldHealthHeartRateDao;
    }

    public OldHealthHeartRateItemDao getOldHealthHeartRateItemDao() {
        return oldHealthHeartRateItemDao;
    }

    public OldHealthSleepDao getOldHealthSleepDao() {
        return oldHealthSleepDao;
    }

    public OldHealthSleepItemDao getOldHealthSleepItemDao() {
        return oldHealthSleepItemDao;
    }

    public OldHealthSportDao getOldHealthSportDao() {
        return oldHealthSportDao;
    }

    public OldHealthSportItemDao getOldHealthSportItemDao() {
        return oldHealthSportItemDao;
    }

    /**
     * Returns the DAO built in the constructor for the Old heart-rate interval entity.
     */
    public OldHeartRateIntervalDao getOldHeartRateIntervalDao() {
        return oldHeartRateIntervalDao;
    }

    public OldLongSitDao getOldLongSitDao() {
        return oldLongSitDao;
    }

    public OldMusicSwitchDao getOldMusicSwitchDao() {
        return oldMusicSwitchDao;
    }

    /**
     * Returns the DAO built in the constructor; like the others it never changes after
     * construction.
     */
    public OldNotDisturbDao getOldNotDisturbDao() {
        return oldNotDisturbDao;
    }

    public OldNoticeSwitchDao getOldNoticeSwitchDao() {
        return oldNoticeSwitchDao;
    }


    /**
     * Returns the DAO created and registered for OldUserInfos in the constructor.
     */
    public OldUserInfosDao getOldUserInfosDao() {
        return oldUserInfosDao;
    }

    /**
     * Returns the weight DAO for the Old tables; the Pro weight DAO is a separate object with its
     * own cache.
     */
    public OldWeightDataDao getOldWeightDataDao() {
        return oldWeightDataDao;
    }

}
