/*
 * Maps ProHealthGps objects to the PRO_HEALTH_GPS table through greenDAO's AbstractDao, keyed by
 * the Long _id. bindValues writes the ten fields to parameters 1 to 10 in column order, and
 * readKey and readEntity read them back from a cursor starting at a given offset. Every column but
 * _id and MAC_ADDRESS is NOT NULL, so only those two need null handling. updateKeyAfterInsert,
 * getKey and hasKey keep the entity's id aligned with the inserted row.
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
 * DAO for table "PRO_HEALTH_GPS".
*/
public class ProHealthGpsDao extends AbstractDao<ProHealthGps, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_HEALTH_GPS";

    /**
     * Properties of entity ProHealthGps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position within a row; HealthGpsId is the only key property
         * and is stored as _id.
         */
        public final static Property HealthGpsId = new Property(0, Long.class, "healthGpsId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Data_interval = new Property(8, int.class, "data_interval", false, "DATA_INTERVAL");
        /**
         * Declared as long.class rather than Date, so this column holds the raw long with no
         * conversion.
         */
        public final static Property Date = new Property(9, long.class, "date", false, "DATE");
    }


    public ProHealthGpsDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthGpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS, so re-running against an existing
        // table is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: healthGpsId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"DATA_INTERVAL\" INTEGER NOT NULL ," + // 8: data_interval
                "\"DATE\" INTEGER NOT NULL);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_GPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthGps entity) {
        // Clearing makes every parameter NULL first, so a skipped null id or macAddress is stored
        // as NULL and not as leftover data from a previous entity.
        stmt.clearBindings();
 
        Long healthGpsId = entity.getHealthGpsId();
        if (healthGpsId != null) {
            // Indexes are 1-based, one more than the Property ordinal; a NULL _id lets
            // AUTOINCREMENT allocate the row id.
            stmt.bindLong(1, healthGpsId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The remaining eight fields are primitives in NOT NULL columns and are always bound;
        // index 10 receives date as is.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getData_interval());
        stmt.bindLong(10, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthGps entity) {
        // Same binding for the platform SQLiteStatement; any change to one overload needs the same
        // change in the other.
        stmt.clearBindings();
 
        Long healthGpsId = entity.getHealthGpsId();
        if (healthGpsId != null) {
            stmt.bindLong(1, healthGpsId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getData_interval());
        stmt.bindLong(10, entity.getDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: with offset 4, the key is
        // column 4 and DATE is column 13.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthGps readEntity(Cursor cursor, int offset) {
        // Values are passed by position in constructor order; date is read with getLong because it
        // is a primitive long, not a Date.
        ProHealthGps entity = new ProHealthGps( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // healthGpsId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // data_interval
            cursor.getLong(offset + 9) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthGps entity, int offset) {
        // Applies the same mapping through setters to an existing instance, replacing every field
        // including the key.
        entity.setHealthGpsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setData_interval(cursor.getInt(offset + 8));
        entity.setDate(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthGps entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setHealthGpsId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthGps entity) {
        // A null entity gives a null key; hasKey, by contrast, requires a non-null entity.
        if(entity != null) {
            return entity.getHealthGpsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthGps entity) {
        return entity.getHealthGpsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, in line with the setter calls above.
        return true;
    }
    
}
