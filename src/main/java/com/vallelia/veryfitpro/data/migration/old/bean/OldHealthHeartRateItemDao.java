/*
 * Maps OldHealthHeartRateItem to the keyless HEALTH_HEART_RATE_ITEM SQLite table through
 * greenDAO's AbstractDao hooks, using five columns. bindValues writes fields to 1-based statement
 * parameters, and readEntity reads them from 0-based cursor offsets. A column with Properties
 * ordinal n is therefore bound at n + 1 and read at offset + n, and createTable must list the
 * columns in that same order. The key type is Void, and every key hook returns null or false.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.veryfitpro.data.database.bean.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OldHealthHeartRateItemDao extends AbstractDao<OldHealthHeartRateItem, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_HEART_RATE_ITEM";

    /**
     * Properties of entity OldHealthHeartRateItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RateDataId = new Property(0, long.class, "rateDataId", false, "RATE_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property OffsetMinute = new Property(2, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        /**
         * The column name HEART_RAVE_VALUE follows the field name, so queries must use this
         * spelling.
         */
        public final static Property HeartRaveValue = new Property(3, int.class, "HeartRaveValue", false, "HEART_RAVE_VALUE");
        /**
         * The only nullable column; it holds milliseconds since the epoch.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }


    public OldHealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, IF NOT EXISTS is added so that creating an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY clause, so SQLite's implicit rowid is the only row identity.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE_ITEM\" (" + //
                "\"RATE_DATA_ID\" INTEGER NOT NULL ," + // 0: rateDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 2: offsetMinute
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 3: HeartRaveValue
                "\"DATE\" INTEGER);"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthHeartRateItem entity) {
        // Clearing is needed because index 5 is bound only for a non-null date; otherwise a reused
        // statement would keep the prior row's date, whereas a cleared parameter goes in as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRateDataId());
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getHeartRaveValue());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthHeartRateItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRateDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getHeartRaveValue());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    /**
     * No key column exists, so there is no key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldHealthHeartRateItem readEntity(Cursor cursor, int offset) {
        // Reads from column offset onward, so with offset 0 offsetMinute comes from column 2; a
        // NULL DATE gives a null date rather than a Date at the epoch.
        OldHealthHeartRateItem entity = new OldHealthHeartRateItem( //
            cursor.getLong(offset + 0), // rateDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // offsetMinute
            cursor.getInt(offset + 3), // HeartRaveValue
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldHealthHeartRateItem entity, int offset) {
        // Overwrites every field of the given instance from the row, using the same offsets as the
        // constructor-based overload.
        entity.setRateDataId(cursor.getLong(offset + 0));
        // Any nonzero stored value reads as true.
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffsetMinute(cursor.getInt(offset + 2));
        entity.setHeartRaveValue(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldHealthHeartRateItem entity, long rowId) {
        // Unknown key: Keys must be set in Java code
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldHealthHeartRateItem entity) {
        // Always null because the entity carries no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OldHealthHeartRateItem entity) {
        // False for every entity, because nothing in the row identifies it.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
