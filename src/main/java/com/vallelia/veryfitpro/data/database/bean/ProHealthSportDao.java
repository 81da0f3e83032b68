/*
 * Maps ProHealthSport objects to the SQLite table PRO_HEALTH_SPORT as a greenDAO AbstractDao keyed
 * by sportDataId. One column order, 0 to 11, is shared by the Properties indexes, the CREATE TABLE
 * statement, the 1-based bindValues positions and the offset-based readEntity columns, so adding
 * or moving a field means changing all four together. An insert binds the fields and leaves a null
 * key unbound for SQLite to fill, and updateKeyAfterInsert then copies the new row id into the
 * entity. Reads use the cursor offset so this entity's columns can start part-way through a wider
 * row.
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
 * DAO for table "PRO_HEALTH_SPORT".
*/
public class ProHealthSportDao extends AbstractDao<ProHealthSport, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SPORT";

    /**
     * Properties of entity ProHealthSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key field is named sportDataId in Java, but it lives in the "_id" column; query
         * builders must use this Property rather than a column named after the field.
         */
        public final static Property SportDataId = new Property(0, Long.class, "sportDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(5, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static Property TotalCalory = new Property(6, int.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(7, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalActiveTime = new Property(8, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property StartTime = new Property(9, int.class, "startTime", false, "START_TIME");
        public final static Property TimeSpace = new Property(10, int.class, "timeSpace", false, "TIME_SPACE");
        /**
         * A Date property that the table stores as an INTEGER count of epoch milliseconds.
         */
        public final static Property Date = new Property(11, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthSportDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets schema setup run again without failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MAC_ADDRESS and DATE are the only nullable columns; all nine int fields are NOT NULL, so
        // they always hold a value, 0 by default.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sportDataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 5: totalStepCount
                "\"TOTAL_CALORY\" INTEGER NOT NULL ," + // 6: totalCalory
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 7: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 8: totalActiveTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 9: startTime
                "\"TIME_SPACE\" INTEGER NOT NULL ," + // 10: timeSpace
                "\"DATE\" INTEGER);"); // 11: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSport entity) {
        // Clearing first makes any parameter skipped for a null field bind NULL, instead of a
        // value left over from the last entity bound on this reused statement.
        stmt.clearBindings();
 
        Long sportDataId = entity.getSportDataId();
        // Leaving the key unbound inserts NULL into the AUTOINCREMENT column, so SQLite assigns a
        // fresh row id.
        if (sportDataId != null) {
            stmt.bindLong(1, sportDataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Positions are the property index plus one; for example, totalStepCount at index 5 binds
        // at position 6 and timeSpace at index 10 at position 11.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getTotalStepCount());
        stmt.bindLong(7, entity.getTotalCalory());
        stmt.bindLong(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getTotalActiveTime());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getTimeSpace());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Position 12 carries the date as epoch milliseconds; a null date leaves it cleared,
            // so the column stores NULL.
            stmt.bindLong(12, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSport entity) {
        // Mirrors the DatabaseStatement overload exactly for a raw android SQLiteStatement; any
        // column change must be made in both.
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
        stmt.bindLong(6, entity.getTotalStepCount());
        stmt.bindLong(7, entity.getTotalCalory());
        stmt.bindLong(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getTotalActiveTime());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getTimeSpace());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(12, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, and returns null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthSport readEntity(Cursor cursor, int offset) {
        // Column offset + i feeds constructor argument i; with offset 2, for example, startTime
        // (index 9) comes from column 11 and date from column 13, and NULL id, macAddress or date
        // columns become null.
        ProHealthSport entity = new ProHealthSport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sportDataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // totalStepCount
            cursor.getInt(offset + 6), // totalCalory
            cursor.getInt(offset + 7), // totalDistance
            cursor.getInt(offset + 8), // totalActiveTime
            cursor.getInt(offset + 9), // startTime
            cursor.getInt(offset + 10), // timeSpace
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthSport entity, int offset) {
        // Overwrites every field of the given instance from the same columns the constructor path
        // reads.
        entity.setSportDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setTotalStepCount(cursor.getInt(offset + 5));
        entity.setTotalCalory(cursor.getInt(offset + 6));
        entity.setTotalDistance(cursor.getInt(offset + 7));
        entity.setTotalActiveTime(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.getInt(offset + 9));
        entity.setTimeSpace(cursor.getInt(offset + 10));
        entity.setDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSport entity, long rowId) {
        // Writes the SQLite row id into the entity, so a later update or delete of this object
        // targets the row just inserted.
        entity.setSportDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthSport entity) {
        // Null input yields a null key rather than an exception.
        if(entity != null) {
            return entity.getSportDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSport entity) {
        // True when the entity already carries a key, either set by hand or copied back after an
        // insert.
        return entity.getSportDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets existing rows be changed through update calls.
        return true;
    }
    
}
