/*
 * Maps ProWeightData entities to rows of the PRO_WEIGHT_DATA table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes fields into statements by 1-based
 * index, while readKey and readEntity read them back by 0-based cursor offset, so those orders
 * must match the Properties ordinals. Only weightId is nullable; every other field is a primitive,
 * always bound and always read directly. The two weights go through REAL columns as floats.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRO_WEIGHT_DATA".
*/
public class ProWeightDataDao extends AbstractDao<ProWeightData, Long> {

    public static final String TABLENAME = "PRO_WEIGHT_DATA";

    /**
     * Properties of entity ProWeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * weightId is the primary key mapped to "_id". It is read at offset 0 and bound at index
         * 1.
         */
        public final static Property WeightId = new Property(0, Long.class, "weightId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(6, int.class, "second", false, "SECOND");
        /**
         * The field is a float stored in a REAL column. bindDouble widens it to double, and
         * getFloat narrows it back on read.
         */
        public final static Property CurrentWeight = new Property(7, float.class, "currentWeight", false, "CURRENT_WEIGHT");
        public final static Property CurrentWeightUnit = new Property(8, int.class, "currentWeightUnit", false, "CURRENT_WEIGHT_UNIT");
        public final static Property LastWeight = new Property(9, float.class, "lastWeight", false, "LAST_WEIGHT");
        public final static Property LastWeightUnit = new Property(10, int.class, "lastWeightUnit", false, "LAST_WEIGHT_UNIT");
        /**
         * Declared as a primitive long, so it is stored as a plain INTEGER and can never be NULL.
         */
        public final static Property Date = new Property(11, long.class, "date", false, "DATE");
    }


    public ProWeightDataDao(DaoConfig config) {
        super(config);
    }
    
    public ProWeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, which matches the primitive fields that bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_WEIGHT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: weightId
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 6: second
                "\"CURRENT_WEIGHT\" REAL NOT NULL ," + // 7: currentWeight
                "\"CURRENT_WEIGHT_UNIT\" INTEGER NOT NULL ," + // 8: currentWeightUnit
                "\"LAST_WEIGHT\" REAL NOT NULL ," + // 9: lastWeight
                "\"LAST_WEIGHT_UNIT\" INTEGER NOT NULL ," + // 10: lastWeightUnit
                "\"DATE\" INTEGER NOT NULL );"); // 11: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists as false makes the drop fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_WEIGHT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProWeightData entity) {
        // Clearing first ensures that, on a reused statement, an unbound weightId becomes NULL
        // instead of the previous entity's id.
        stmt.clearBindings();
 
        Long weightId = entity.getWeightId();
        // A null weightId leaves _id as NULL, so SQLite assigns a new row id on insert.
        if (weightId != null) {
            stmt.bindLong(1, weightId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        // The bind index is the ordinal plus one, so currentWeight, with ordinal 7, goes to index
        // 8.
        stmt.bindDouble(8, entity.getCurrentWeight());
        stmt.bindLong(9, entity.getCurrentWeightUnit());
        stmt.bindDouble(10, entity.getLastWeight());
        stmt.bindLong(11, entity.getLastWeightUnit());
        // date is bound unconditionally because it is a primitive and the column is NOT NULL.
        stmt.bindLong(12, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProWeightData entity) {
        // Has the same bindings as the DatabaseStatement overload but for Android's
        // SQLiteStatement, so a change to one must be repeated in the other.
        stmt.clearBindings();
 
        Long weightId = entity.getWeightId();
        if (weightId != null) {
            stmt.bindLong(1, weightId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindDouble(8, entity.getCurrentWeight());
        stmt.bindLong(9, entity.getCurrentWeightUnit());
        stmt.bindDouble(10, entity.getLastWeight());
        stmt.bindLong(11, entity.getLastWeightUnit());
        stmt.bindLong(12, entity.getDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProWeightData readEntity(Cursor cursor, int offset) {
        // Only weightId is tested with isNull. All other columns are NOT NULL, so they are read
        // directly in ordinal order.
        ProWeightData entity = new ProWeightData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // weightId
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minute
            cursor.getInt(offset + 6), // second
            cursor.getFloat(offset + 7), // currentWeight
            cursor.getInt(offset + 8), // currentWeightUnit
            cursor.getFloat(offset + 9), // lastWeight
            cursor.getInt(offset + 10), // lastWeightUnit
            cursor.getLong(offset + 11) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProWeightData entity, int offset) {
        // Refills an existing entity using the same offsets as the constructor-based overload.
        entity.setWeightId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setSecond(cursor.getInt(offset + 6));
        entity.setCurrentWeight(cursor.getFloat(offset + 7));
        entity.setCurrentWeightUnit(cursor.getInt(offset + 8));
        entity.setLastWeight(cursor.getFloat(offset + 9));
        entity.setLastWeightUnit(cursor.getInt(offset + 10));
        entity.setDate(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProWeightData entity, long rowId) {
        // Copies the row id assigned by the insert into weightId, so later updates and deletes of
        // this object find its row.
        entity.setWeightId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProWeightData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getWeightId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProWeightData entity) {
        // Expects a non-null entity. It returns false when weightId is null, meaning the entity
        // has not been inserted yet.
        return entity.getWeightId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates for this entity type.
        return true;
    }
    
}
