/*
 * Maps rows of the GOAL_SETTING table to OldDailyGoal objects through greenDAO's AbstractDao, with
 * static schema helpers, two matching bindValues overloads for writing and two readEntity
 * overloads for reading. Unlike the other tables here, the column names are lower case and the
 * first column, date, is nullable TEXT. The field goalInchWeight is stored in the column
 * goal_metric_weight and goalMetricWeight in goal_inch_weight. Every method keeps that pairing by
 * position, so each Java field reads back the value it wrote. There is no primary key, so the Void
 * key hooks return null or false.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GOAL_SETTING".
 */
public class OldDailyGoalDao extends AbstractDao<OldDailyGoal, Void> {

    public static final String TABLENAME = "GOAL_SETTING";

    /**
     * Properties of entity OldDailyGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Date is a String property, so the date column holds text rather than a number and may be
         * null.
         */
        public final static Property Date = new Property(0, String.class, "date", false, "date");
        public final static Property GoalStep = new Property(1, int.class, "goalStep", false, "goal_step");
        public final static Property GoalSleep = new Property(2, int.class, "goalSleep", false, "goal_sleep");
        /**
         * Ordinal 3 pairs the inch field with the goal_metric_weight column and ordinal 4 the
         * reverse; bind indexes 4 and 5 and cursor offsets 3 and 4 follow the same ordinals, so
         * changing only one side would move values between the two fields.
         */
        public final static Property GoalInchWeight = new Property(3, String.class, "goalInchWeight", false, "goal_metric_weight");
        public final static Property GoalMetricWeight = new Property(4, String.class, "goalMetricWeight", false, "goal_inch_weight");
    }


    public OldDailyGoalDao(DaoConfig config) {
        super(config);
    }
    
    public OldDailyGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so the call does nothing when GOAL_SETTING already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOAL_SETTING\" (" + //
                "\"date\" TEXT," + // 0: date
                "\"goal_step\" INTEGER NOT NULL ," + // 1: goalStep
                "\"goal_sleep\" INTEGER NOT NULL ," + // 2: goalSleep
                "\"goal_metric_weight\" TEXT," + // 3: goalInchWeight
                "\"goal_inch_weight\" TEXT);"); // 4: goalMetricWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOAL_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldDailyGoal entity) {
        // Cleared first so that, on a reused statement, a null date or weight string, which is
        // left unbound, is stored as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // goalStep and goalSleep are primitive ints, so they are always bound; only the three
        // strings can be skipped.
        stmt.bindLong(2, entity.getGoalStep());
        stmt.bindLong(3, entity.getGoalSleep());
 
        String goalInchWeight = entity.getGoalInchWeight();
        if (goalInchWeight != null) {
            stmt.bindString(4, goalInchWeight);
        }
 
        String goalMetricWeight = entity.getGoalMetricWeight();
        if (goalMetricWeight != null) {
            stmt.bindString(5, goalMetricWeight);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldDailyGoal entity) {
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getGoalStep());
        stmt.bindLong(3, entity.getGoalSleep());
 
        String goalInchWeight = entity.getGoalInchWeight();
        if (goalInchWeight != null) {
            stmt.bindString(4, goalInchWeight);
        }
 
        String goalMetricWeight = entity.getGoalMetricWeight();
        if (goalMetricWeight != null) {
            stmt.bindString(5, goalMetricWeight);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldDailyGoal readEntity(Cursor cursor, int offset) {
        // Three of the five columns are nullable TEXT and are checked with isNull so SQL NULL
        // becomes a Java null; with offset 2, date is read from column 2 and goalMetricWeight from
        // column 6.
        OldDailyGoal entity = new OldDailyGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.getInt(offset + 1), // goalStep
            cursor.getInt(offset + 2), // goalSleep
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goalInchWeight
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // goalMetricWeight
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldDailyGoal entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor path.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGoalStep(cursor.getInt(offset + 1));
        entity.setGoalSleep(cursor.getInt(offset + 2));
        entity.setGoalInchWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGoalMetricWeight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldDailyGoal entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldDailyGoal entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OldDailyGoal entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
