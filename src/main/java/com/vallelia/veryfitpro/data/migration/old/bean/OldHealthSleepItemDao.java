/*
 * Maps OldHealthSleepItem objects to and from the five-column HEALTH_SLEEP_ITEM table for
 * greenDAO. createTable, the Properties ordinals, both bindValues overloads and both readEntity
 * methods share one column order, which must be kept in step. There is no key: the key type is
 * Void, and every key method returns null or false. The boolean is stored as 1 or 0 and the date
 * as epoch milliseconds; DATE is the only nullable column.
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
 * DAO for table "HEALTH_SLEEP_ITEM".
*/
public class OldHealthSleepItemDao extends AbstractDao<OldHealthSleepItem, Void> {

    public static final String TABLENAME = "HEALTH_SLEEP_ITEM";

    /**
     * Properties of entity OldHealthSleepItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the createTable column order and the readEntity cursor offsets;
         * bindValues uses ordinal plus one. No property is flagged as primary key.
         */
        public final static Property SleepDataId = new Property(0, long.class, "sleepDataId", false, "SLEEP_DATA_ID");
        public final static Property IsUpload = new Property(1, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property OffsetMinute = new Property(2, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property SleepStatus = new Property(3, int.class, "sleepStatus", false, "SLEEP_STATUS");
        /**
         * The only nullable column. A Date of 5000 ms is stored as 5000.
         */
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }


    public OldHealthSleepItemDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or UNIQUE constraint is declared, so several rows may carry the same
        // SLEEP_DATA_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP_ITEM\" (" +
                "\"SLEEP_DATA_ID\" INTEGER NOT NULL ," + // 0: sleepDataId
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 1: isUpload
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 2: offsetMinute
                "\"SLEEP_STATUS\" INTEGER NOT NULL ," + // 3: sleepStatus
                "\"DATE\" INTEGER);"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the drop fails on a database that lacks the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthSleepItem entity) {
        // Clearing stops a null date from inheriting the previous entity's value at index 5 on a
        // reused statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSleepDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getSleepStatus());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from this long.
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthSleepItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSleepDataId());
        stmt.bindLong(2, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(3, entity.getOffsetMinute());
        stmt.bindLong(4, entity.getSleepStatus());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is the only possible result.
        return null;
    }    

    @Override
    public OldHealthSleepItem readEntity(Cursor cursor, int offset) {
        // Column index is offset plus ordinal. With offset 1, for example, offsetMinute is read
        // from column 3 and the date from column 5.
        OldHealthSleepItem entity = new OldHealthSleepItem(
            cursor.getLong(offset + 0), // sleepDataId
            cursor.getShort(offset + 1) != 0, // isUpload
            cursor.getInt(offset + 2), // offsetMinute
            cursor.getInt(offset + 3), // sleepStatus
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthSleepItem entity, int offset) {
        // Overwrites all five fields of an existing instance, using the same mapping as the method
        // above.
        entity.setSleepDataId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.getShort(offset + 1) != 0);
        entity.setOffsetMinute(cursor.getInt(offset + 2));
        entity.setSleepStatus(cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldHealthSleepItem entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(OldHealthSleepItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthSleepItem entity) {
        // Always false, because no entity carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
