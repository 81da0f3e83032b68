/*
 * Maps ProHealthBloodPressed objects to the PRO_HEALTH_BLOOD_PRESSED SQLite table through
 * greenDAO's AbstractDao, keyed by the Long _id column. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity into a statement in column order, and
 * readKey and the readEntity methods rebuild it from a cursor row starting at a caller-given
 * offset. After an insert, updateKeyAfterInsert stores the new row id in the entity, and getKey
 * and hasKey then report it back to the base class.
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
 * DAO for table "PRO_HEALTH_BLOOD_PRESSED".
*/
public class ProHealthBloodPressedDao extends AbstractDao<ProHealthBloodPressed, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which repeat it as literals.
     */
    public static final String TABLENAME = "PRO_HEALTH_BLOOD_PRESSED";

    /**
     * Properties of entity ProHealthBloodPressed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal (position within a row), Java type, field name,
         * primary-key flag and column; only this one is the key, and it maps to _id.
         */
        public final static Property BloodPressedId = new Property(0, Long.class, "bloodPressedId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Max_bp = new Property(5, int.class, "max_bp", false, "MAX_BP");
        public final static Property Minute_offset = new Property(6, int.class, "minute_offset", false, "MINUTE_OFFSET");
        public final static Property Sleep_avg_bp = new Property(7, int.class, "sleep_avg_bp", false, "SLEEP_AVG_BP");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthBloodPressedDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthBloodPressedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, so a second call on an existing schema does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_BLOOD_PRESSED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bloodPressedId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"MAX_BP\" INTEGER NOT NULL ," + // 5: max_bp
                "\"MINUTE_OFFSET\" INTEGER NOT NULL ," + // 6: minute_offset
                "\"SLEEP_AVG_BP\" INTEGER NOT NULL ," + // 7: sleep_avg_bp
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_BLOOD_PRESSED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthBloodPressed entity) {
        // Clearing turns every parameter into NULL, so a null id, macAddress or date skipped below
        // is written as NULL rather than as a value left from the previous entity on this reused
        // statement.
        stmt.clearBindings();
 
        Long bloodPressedId = entity.getBloodPressedId();
        if (bloodPressedId != null) {
            // Bind indexes are 1-based, one above the Property ordinal: _id (ordinal 0) binds at 1
            // and DATE (ordinal 8) at 9. Leaving _id NULL lets AUTOINCREMENT choose the row id.
            stmt.bindLong(1, bloodPressedId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Bound without checks because these columns are NOT NULL; a fresh no-argument entity
        // writes zeros.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getMax_bp());
        stmt.bindLong(7, entity.getMinute_offset());
        stmt.bindLong(8, entity.getSleep_avg_bp());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthBloodPressed entity) {
        // Same steps for the platform SQLiteStatement; keep both overloads identical or the two
        // write paths will store different rows.
        stmt.clearBindings();
 
        Long bloodPressedId = entity.getBloodPressedId();
        if (bloodPressedId != null) {
            stmt.bindLong(1, bloodPressedId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getMax_bp());
        stmt.bindLong(7, entity.getMinute_offset());
        stmt.bindLong(8, entity.getSleep_avg_bp());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start mid-row: with offset 3 the key is column 3 and DATE is
        // column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthBloodPressed readEntity(Cursor cursor, int offset) {
        // Only the id, macAddress and date are null-checked, matching the three nullable columns;
        // each value lands in the constructor by position.
        ProHealthBloodPressed entity = new ProHealthBloodPressed( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bloodPressedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // max_bp
            cursor.getInt(offset + 6), // minute_offset
            cursor.getInt(offset + 7), // sleep_avg_bp
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthBloodPressed entity, int offset) {
        // Refreshes an existing instance with the same mapping, overwriting every field including
        // the key.
        entity.setBloodPressedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setMax_bp(cursor.getInt(offset + 5));
        entity.setMinute_offset(cursor.getInt(offset + 6));
        entity.setSleep_avg_bp(cursor.getInt(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthBloodPressed entity, long rowId) {
        // Keeps entity and table agreeing on the key once SQLite has chosen it.
        entity.setBloodPressedId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthBloodPressed entity) {
        // Returns null for a null entity, unlike hasKey, which dereferences the entity directly.
        if(entity != null) {
            return entity.getBloodPressedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthBloodPressed entity) {
        return entity.getBloodPressedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, consistent with the setters called by updateKeyAfterInsert
        // and the three-argument readEntity.
        return true;
    }
    
}
