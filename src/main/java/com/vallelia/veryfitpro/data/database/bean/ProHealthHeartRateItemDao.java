/*
 * Maps ProHealthHeartRateItem objects to rows of PRO_HEALTH_HEART_RATE_ITEM through greenDAO's
 * AbstractDao, keyed by the nullable heartRateDataId. createTable and dropTable manage the schema.
 * The base class calls bindValues to fill insert and update statements, and readEntity or readKey
 * to turn a cursor row back into an object. The Properties ordinals, the CREATE TABLE column
 * order, the bind indices and the cursor offsets are each hard-coded, so all four must agree.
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
 * DAO for table "PRO_HEALTH_HEART_RATE_ITEM".
*/
public class ProHealthHeartRateItemDao extends AbstractDao<ProHealthHeartRateItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_ITEM";

    /**
     * Properties of entity ProHealthHeartRateItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals are column positions: IS_UPLOADED is 0 and the _id key is 1. Each bind
         * index is therefore the ordinal plus one, and each cursor read is at offset plus the
         * ordinal.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property HeartRateDataId = new Property(1, Long.class, "heartRateDataId", true, "_id");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(6, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property HeartRaveValue = new Property(7, int.class, "HeartRaveValue", false, "HEART_RAVE_VALUE");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MAC_ADDRESS and DATE allow NULL, matching the String and Date fields. AUTOINCREMENT
        // gives a row inserted with a NULL key a new id that SQLite never reuses.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_ITEM\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: heartRateDataId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 6: offsetMinute
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 7: HeartRaveValue
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateItem entity) {
        // The statement is reused, and null fields are handled by skipping their bind. Clearing
        // first makes those parameters NULL rather than the previous entity's values.
        stmt.clearBindings();
        // Stored as 1 or 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long heartRateDataId = entity.getHeartRateDataId();
        // A null key leaves parameter 2 NULL, so SQLite assigns the row id on insert.
        if (heartRateDataId != null) {
            stmt.bindLong(2, heartRateDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getOffsetMinute());
        stmt.bindLong(8, entity.getHeartRaveValue());
 
        // Stored as epoch milliseconds, e.g. a Date one second after the epoch binds as 1000. A
        // null date leaves DATE NULL.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; keep it in step with the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long heartRateDataId = entity.getHeartRateDataId();
        if (heartRateDataId != null) {
            stmt.bindLong(2, heartRateDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getOffsetMinute());
        stmt.bindLong(8, entity.getHeartRaveValue());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 1 because IS_UPLOADED comes first. With offset 0, the id is read
        // from column 1, and a NULL there gives null.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public ProHealthHeartRateItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. NULL _id, MAC_ADDRESS and DATE
        // become null fields, while the NOT NULL columns are read with getInt or getShort.
        ProHealthHeartRateItem entity = new ProHealthHeartRateItem( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // heartRateDataId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // offsetMinute
            cursor.getInt(offset + 7), // HeartRaveValue
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateItem entity, int offset) {
        // Overwrites every field of an existing object from the row, in the same column order as
        // the constructor form.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setHeartRateDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setOffsetMinute(cursor.getInt(offset + 6));
        entity.setHeartRaveValue(cursor.getInt(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateItem entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so hasKey is true for this object from
        // then on.
        entity.setHeartRateDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthHeartRateItem entity) {
        if(entity != null) {
            return entity.getHeartRateDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRateItem entity) {
        // Unlike getKey, this has no null check, so entity must not be null.
        return entity.getHeartRateDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity type as updateable in place, not only insertable and
        // deletable.
        return true;
    }
    
}
