/*
 * Stores and loads OldHealthGps objects in the HEALTH_GPS table through greenDAO's AbstractDao.
 * The date is split into year-through-second fields plus data_interval, and a separate date column
 * holds a raw Long. The same nine-column order ties Properties, the DDL in createTable, both
 * bindValues overloads and both readEntity methods together. The DAO has no key: its Void key
 * hooks return null or false.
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
 * DAO for table "HEALTH_GPS".
*/
public class OldHealthGpsDao extends AbstractDao<OldHealthGps, Void> {

    /**
     * The createTable and dropTable SQL hard-code this same name instead of reading the constant.
     */
    public static final String TABLENAME = "HEALTH_GPS";

    /**
     * Properties of entity OldHealthGps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column ordinal is also the cursor offset used by readEntity. dId, a primitive long,
         * is the only NOT NULL column.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Year = new Property(1, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, Integer.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, Integer.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, Integer.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, Integer.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(6, Integer.class, "second", false, "SECOND");
        public final static Property Data_interval = new Property(7, Integer.class, "data_interval", false, "DATA_INTERVAL");
        /**
         * Unlike the blood-pressure DAOs, the date here is a plain Long written and read as-is,
         * with no java.util.Date conversion.
         */
        public final static Property Date = new Property(8, Long.class, "date", false, "DATE");
    }


    public OldHealthGpsDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthGpsDao(DaoConfig config, DaoSession daoSession) {
        // Hands the DaoSession to AbstractDao together with the config.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true gives CREATE TABLE IF NOT EXISTS "HEALTH_GPS" (...), which makes
        // repeated creation harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only D_ID is NOT NULL, and the table has no PRIMARY KEY, matching the Void key type.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_GPS\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"YEAR\" INTEGER," + // 1: year
                "\"MONTH\" INTEGER," + // 2: month
                "\"DAY\" INTEGER," + // 3: day
                "\"HOUR\" INTEGER," + // 4: hour
                "\"MINUTE\" INTEGER," + // 5: minute
                "\"SECOND\" INTEGER," + // 6: second
                "\"DATA_INTERVAL\" INTEGER," + // 7: data_interval
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement is DROP TABLE "HEALTH_GPS", which errors if the table
        // does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_GPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthGps entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them SQL NULL
        // instead of values left from a previous entity on a reused statement.
        stmt.clearBindings();
        // Parameter indexes start at 1, one above each Properties ordinal: dId (ordinal 0) binds
        // at 1 and date (ordinal 8) at 9.
        stmt.bindLong(1, entity.getDId());
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(2, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(3, month);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day);
        }
 
        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(5, hour);
        }
 
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(6, minute);
        }
 
        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(7, second);
        }
 
        Integer data_interval = entity.getData_interval();
        if (data_interval != null) {
            stmt.bindLong(8, data_interval);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            // The Long is bound unchanged; for example, 1500 is stored as 1500.
            stmt.bindLong(9, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthGps entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement. Keep the
        // two in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
 
        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(2, year);
        }
 
        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(3, month);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day);
        }
 
        Integer hour = entity.getHour();
        if (hour != null) {
            stmt.bindLong(5, hour);
        }
 
        Integer minute = entity.getMinute();
        if (minute != null) {
            stmt.bindLong(6, minute);
        }
 
        Integer second = entity.getSecond();
        if (second != null) {
            stmt.bindLong(7, second);
        }
 
        Integer data_interval = entity.getData_interval();
        if (data_interval != null) {
            stmt.bindLong(8, data_interval);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read for a key.
        return null;
    }    

    @Override
    public OldHealthGps readEntity(Cursor cursor, int offset) {
        // Column i of this entity is read at offset + i, in the same order as the constructor
        // arguments.
        OldHealthGps entity = new OldHealthGps( //
            cursor.getLong(offset + 0), // dId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // year
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // month
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // day
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // hour
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // minute
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // second
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // data_interval
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthGps entity, int offset) {
        // Refills an existing object field by field, using the same offsets and null handling as
        // the constructor form.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setYear(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMonth(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDay(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHour(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMinute(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSecond(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setData_interval(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldHealthGps entity, long rowId) {
        // No key is assigned after an insert, and rowId goes unused.
        return null;
    }
    
    @Override
    public Void getKey(OldHealthGps entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthGps entity) {
        // Returns false for any entity, because the key type is Void.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update existing instances in place through the three-argument
        // readEntity.
        return true;
    }
    
}
