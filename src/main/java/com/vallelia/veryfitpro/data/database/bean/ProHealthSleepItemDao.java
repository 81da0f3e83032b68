/*
 * Maps ProHealthSleepItem objects to PRO_HEALTH_SLEEP_ITEM rows via greenDAO's AbstractDao, keyed
 * by the nullable sleepDataId in the _id column. The base class drives the flow: bindValues copies
 * fields into a statement for insert or update, and readEntity or readKey rebuild data from a
 * cursor. updateKeyAfterInsert then stores the new id on the object. The column positions are
 * repeated literally in Properties, createTable, both bindValues overloads and the readers, so a
 * column change must be made in all of them.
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
 * DAO for table "PRO_HEALTH_SLEEP_ITEM".
*/
public class ProHealthSleepItemDao extends AbstractDao<ProHealthSleepItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SLEEP_ITEM";

    /**
     * Properties of entity ProHealthSleepItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix the column order: the upload flag first, then the _id key. Statement
         * index is the ordinal plus one, and cursor column is offset plus the ordinal.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property SleepDataId = new Property(1, Long.class, "sleepDataId", true, "_id");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(6, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property SleepStatus = new Property(7, int.class, "sleepStatus", false, "SLEEP_STATUS");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthSleepItemDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS. Without it, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MAC_ADDRESS and DATE accept NULL. A NULL _id on insert gets a fresh AUTOINCREMENT
        // id that is never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SLEEP_ITEM\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: sleepDataId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 6: offsetMinute
                "\"SLEEP_STATUS\" INTEGER NOT NULL ," + // 7: sleepStatus
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SLEEP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSleepItem entity) {
        // Bindings persist on a reused statement. Clearing them makes every skipped null field
        // bind as NULL instead of the last entity's value.
        stmt.clearBindings();
        // Saved as 1 for true and 0 for false.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long sleepDataId = entity.getSleepDataId();
        // A missing id leaves index 2 NULL, letting SQLite pick the key.
        if (sleepDataId != null) {
            stmt.bindLong(2, sleepDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getOffsetMinute());
        // The status int is written raw; no mapping or range check happens here.
        stmt.bindLong(8, entity.getSleepStatus());
 
        java.util.Date date = entity.getDate();
        // Bound as epoch milliseconds, e.g. a Date 2500 ms after the epoch becomes 2500.
        // readEntity rebuilds a Date from that number.
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; the two must bind identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSleepItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long sleepDataId = entity.getSleepDataId();
        if (sleepDataId != null) {
            stmt.bindLong(2, sleepDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getOffsetMinute());
        stmt.bindLong(8, entity.getSleepStatus());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 3, the key is read from column 4, one past the upload flag. A NULL there
        // yields null.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public ProHealthSleepItem readEntity(Cursor cursor, int offset) {
        // Reads every column at offset plus its ordinal. Non-zero IS_UPLOADED becomes true, and
        // NULL key, MAC and DATE columns become null.
        ProHealthSleepItem entity = new ProHealthSleepItem( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sleepDataId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // offsetMinute
            cursor.getInt(offset + 7), // sleepStatus
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthSleepItem entity, int offset) {
        // In-place form of the reader above; it overwrites all nine fields of the given object.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setSleepDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setOffsetMinute(cursor.getInt(offset + 6));
        entity.setSleepStatus(cursor.getInt(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSleepItem entity, long rowId) {
        // Writes the generated row id onto the object and returns it boxed.
        entity.setSleepDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthSleepItem entity) {
        // A null entity yields a null key, not an exception.
        if(entity != null) {
            return entity.getSleepDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSleepItem entity) {
        // Calls the getter directly, so a null entity is not accepted here.
        return entity.getSleepDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class update rows of this type in place.
        return true;
    }
    
}
