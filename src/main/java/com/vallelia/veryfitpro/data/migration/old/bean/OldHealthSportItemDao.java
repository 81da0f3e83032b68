/*
 * Maps rows of the HEALTH_SPORT_ITEM table to OldHealthSportItem objects and back through
 * greenDAO's AbstractDao, with no primary key because the key type is Void. createTable and
 * dropTable manage the schema, bindValues writes an entity into a statement, and the two
 * readEntity methods turn a cursor row back into an entity. All of them use one column order, with
 * sportDataId first and date seventh. A column added or moved must change the Properties ordinals,
 * the CREATE TABLE text, both bindValues methods and both readEntity methods together.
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
 * DAO for table "HEALTH_SPORT_ITEM".
*/
public class OldHealthSportItemDao extends AbstractDao<OldHealthSportItem, Void> {

    /**
     * The SQL strings below repeat this name as a literal and do not read the constant, so a
     * rename has to touch both.
     */
    public static final String TABLENAME = "HEALTH_SPORT_ITEM";

    /**
     * Properties of entity OldHealthSportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset read in readEntity and is one less than the bind
         * index, so sportDataId is offset 0 and bind index 1; the false argument marks that no
         * property is a primary key.
         */
        public final static Property SportDataId = new Property(0, long.class, "sportDataId", false, "SPORT_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property StepCount = new Property(2, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property ActiveTime = new Property(3, int.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property Calory = new Property(4, int.class, "calory", false, "CALORY");
        public final static Property Distance = new Property(5, int.class, "distance", false, "DISTANCE");
        /**
         * DATE is the only nullable column; a Date is stored as its epoch milliseconds.
         */
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
    }


    public OldHealthSportItemDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the statement is plain CREATE TABLE, so execSQL fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT_ITEM\" (" +
                "\"SPORT_DATA_ID\" INTEGER NOT NULL ," + // 0: sportDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 2: stepCount
                "\"ACTIVE_TIME\" INTEGER NOT NULL ," + // 3: activeTime
                "\"CALORY\" INTEGER NOT NULL ," + // 4: calory
                "\"DISTANCE\" INTEGER NOT NULL ," + // 5: distance
                "\"DATE\" INTEGER);"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSportItem entity) {
        // Bindings on a prepared statement persist until cleared; without this, a null date would
        // leave the previous entity's date bound to parameter 7.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSportDataId());
        // SQLite has no boolean type, so true binds 1 and false binds 0; readEntity treats any
        // nonzero value as true.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getActiveTime());
        stmt.bindLong(5, entity.getCalory());
        stmt.bindLong(6, entity.getDistance());
 
        java.util.Date date = entity.getDate();
        // A null date skips parameter 7, which stays NULL after clearBindings and fits the
        // nullable DATE column; a date of 1000 ms binds 1000.
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSportItem entity) {
        // Makes the same bindings as the DatabaseStatement version above, for a plain Android
        // SQLiteStatement, so the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSportDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getStepCount());
        stmt.bindLong(4, entity.getActiveTime());
        stmt.bindLong(5, entity.getCalory());
        stmt.bindLong(6, entity.getDistance());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is no key to read from the row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldHealthSportItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, which lets these columns sit
        // after others in the same cursor; the order must match createTable.
        OldHealthSportItem entity = new OldHealthSportItem(
            cursor.getLong(offset + 0), // sportDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // stepCount
            cursor.getInt(offset + 3), // activeTime
            cursor.getInt(offset + 4), // calory
            cursor.getInt(offset + 5), // distance
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldHealthSportItem entity, int offset) {
        // Fills an existing entity in place, overwriting every field with the same column mapping
        // as the constructor form.
        entity.setSportDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setStepCount(cursor.getInt(offset + 2));
        entity.setActiveTime(cursor.getInt(offset + 3));
        entity.setCalory(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getInt(offset + 5));
        // A NULL DATE column sets the date to null rather than to Date(0); otherwise stored
        // milliseconds such as 1000 become new Date(1000).
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSportItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldHealthSportItem entity) {
        // Entities carry no key, so null is returned.
        return null;
    }

    @Override
    public boolean hasKey(OldHealthSportItem entity) {
        // Reports false for every entity because the table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
