/*
 * Maps rows of the ACTIVITY_DATA table to OldHealthActivity objects through greenDAO's
 * AbstractDao. Each row holds a dId, a date held as a long, and an activityData string that may be
 * null. Schema helpers create or drop the table, the two bindValues overloads write the three
 * values at indexes 1 to 3, and the two readEntity overloads read them back at offset through
 * offset + 2. No primary key exists, so the Void key hooks return null or false.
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
 * DAO for table "ACTIVITY_DATA".
 */
public class OldHealthActivityDao extends AbstractDao<OldHealthActivity, Void> {

    public static final String TABLENAME = "ACTIVITY_DATA";

    /**
     * Properties of entity OldHealthActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * date is stored in a NOT NULL INTEGER column and carried as a long, so its full 64-bit
         * value survives the round trip.
         */
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        /**
         * The column shares its name ACTIVITY_DATA with the table; activityData is the only
         * nullable column.
         */
        public final static Property ActivityData = new Property(2, String.class, "activityData", false, "ACTIVITY_DATA");
    }


    public OldHealthActivityDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_DATA\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"ACTIVITY_DATA\" TEXT);"); // 2: activityData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthActivity entity) {
        // Cleared first so that, on a reused statement, a null activityData, which is left
        // unbound, reaches SQLite as NULL instead of the previous entity's text.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDate());
 
        String activityData = entity.getActivityData();
        if (activityData != null) {
            stmt.bindString(3, activityData);
        }
    }

    /**
     * Same three bindings for Android's SQLiteStatement; both overloads must bind the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthActivity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDate());
 
        String activityData = entity.getActivityData();
        if (activityData != null) {
            stmt.bindString(3, activityData);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldHealthActivity readEntity(Cursor cursor, int offset) {
        // Only activityData is checked with isNull; with offset 1, dId comes from column 1, date
        // from column 2 and activityData from column 3.
        OldHealthActivity entity = new OldHealthActivity( //
            cursor.getLong(offset + 0), // dId
            cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // activityData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldHealthActivity entity, int offset) {
        // Refills an existing entity with the same offsets as the constructor path.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setActivityData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthActivity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldHealthActivity entity) {
        // No key column, so every entity reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OldHealthActivity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
