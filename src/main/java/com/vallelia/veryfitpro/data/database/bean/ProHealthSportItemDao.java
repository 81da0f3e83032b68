/*
 * Maps ProHealthSportItem objects to the SQLite table PRO_HEALTH_SPORT_ITEM as a greenDAO
 * AbstractDao with a Long key. The Properties indexes, the CREATE TABLE columns, the bindValues
 * positions (index plus one) and the readEntity columns (index plus offset) all share the order 0
 * to 9. An insert binds the fields, leaves a null key for SQLite to assign, and then has
 * updateKeyAfterInsert store the new row id on the entity. Reads add the caller's offset to each
 * column index.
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
 * DAO for table "PRO_HEALTH_SPORT_ITEM".
*/
public class ProHealthSportItemDao extends AbstractDao<ProHealthSportItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SPORT_ITEM";

    /**
     * Properties of entity ProHealthSportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * sportDataId is the primary key and is stored in the "_id" column; the indexes 0 to 9
         * here fix the column order used throughout this class.
         */
        public final static Property SportDataId = new Property(0, Long.class, "sportDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StepCount = new Property(5, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property ActiveTime = new Property(6, int.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property Calory = new Property(7, int.class, "calory", false, "CALORY");
        public final static Property Distance = new Property(8, int.class, "distance", false, "DISTANCE");
        /**
         * A Date field kept as INTEGER epoch milliseconds in the DATE column.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthSportItemDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is kept and the statement does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MAC_ADDRESS and DATE accept NULL, matching the String and Date fields; the int
        // fields are NOT NULL and store 0 when never set.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SPORT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sportDataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 5: stepCount
                "\"ACTIVE_TIME\" INTEGER NOT NULL ," + // 6: activeTime
                "\"CALORY\" INTEGER NOT NULL ," + // 7: calory
                "\"DISTANCE\" INTEGER NOT NULL ," + // 8: distance
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSportItem entity) {
        // Removes values left from the previous entity on this reused statement, so that skipping
        // a null field below binds NULL.
        stmt.clearBindings();
 
        Long sportDataId = entity.getSportDataId();
        // A null key is left unbound, NULL is inserted into the AUTOINCREMENT column, and SQLite
        // chooses the row id.
        if (sportDataId != null) {
            stmt.bindLong(1, sportDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Each bind position is the property index plus one; for example, stepCount at index 5
        // binds at position 6 and distance at index 8 at position 9.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getActiveTime());
        stmt.bindLong(8, entity.getCalory());
        stmt.bindLong(9, entity.getDistance());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The last parameter holds epoch milliseconds; readEntity reverses this with new
            // Date(long).
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSportItem entity) {
        // Same binding for a raw android SQLiteStatement; keep it in step with the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long sportDataId = entity.getSportDataId();
        if (sportDataId != null) {
            stmt.bindLong(1, sportDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getActiveTime());
        stmt.bindLong(8, entity.getCalory());
        stmt.bindLong(9, entity.getDistance());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset; a NULL key
        // is returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthSportItem readEntity(Cursor cursor, int offset) {
        // Argument i comes from column offset + i; with offset 4, for example, calory (index 7) is
        // read from column 11, and the nullable columns turn NULL into null.
        ProHealthSportItem entity = new ProHealthSportItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sportDataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // stepCount
            cursor.getInt(offset + 6), // activeTime
            cursor.getInt(offset + 7), // calory
            cursor.getInt(offset + 8), // distance
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthSportItem entity, int offset) {
        // Refills the given instance in place, using the same column mapping as the constructor
        // path.
        entity.setSportDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStepCount(cursor.getInt(offset + 5));
        entity.setActiveTime(cursor.getInt(offset + 6));
        entity.setCalory(cursor.getInt(offset + 7));
        entity.setDistance(cursor.getInt(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSportItem entity, long rowId) {
        // Copies the assigned row id onto the entity, so that updating or deleting this object
        // afterwards hits its row.
        entity.setSportDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthSportItem entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getSportDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSportItem entity) {
        // True once sportDataId is set, either by the caller or after an insert.
        return entity.getSportDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets stored rows be changed through update calls.
        return true;
    }
    
}
