/*
 * Maps ProHealthBloodPressedItem objects to the PRO_HEALTH_BLOOD_PRESSED_ITEM table on greenDAO's
 * AbstractDao, with the Long _id as key. Writes go through bindValues, which copies the eleven
 * fields into statement parameters 1 to 11 in column order. Reads go through readKey and
 * readEntity, which take the same columns from a cursor starting at an offset. createTable and
 * dropTable own the schema, and updateKeyAfterInsert, getKey and hasKey keep the entity's id in
 * step with the row SQLite inserted.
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
 * DAO for table "PRO_HEALTH_BLOOD_PRESSED_ITEM".
*/
public class ProHealthBloodPressedItemDao extends AbstractDao<ProHealthBloodPressedItem, Long> {

    /**
     * Repeated as a quoted literal in createTable and dropTable; all three must change together.
     */
    public static final String TABLENAME = "PRO_HEALTH_BLOOD_PRESSED_ITEM";

    /**
     * Properties of entity ProHealthBloodPressedItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 10 give each column's position in a row and match the DDL order; the
         * boolean marks BloodPressedItemId as the sole primary key, stored in _id.
         */
        public final static Property BloodPressedItemId = new Property(0, Long.class, "bloodPressedItemId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        /**
         * Names the stored OFFSET column; it is not the cursor offset that readKey and readEntity
         * take.
         */
        public final static Property Offset = new Property(5, int.class, "offset", false, "OFFSET");
        public final static Property Sys_blood = new Property(6, int.class, "sys_blood", false, "SYS_BLOOD");
        public final static Property Dias_blood = new Property(7, int.class, "dias_blood", false, "DIAS_BLOOD");
        public final static Property DataFrom = new Property(8, int.class, "dataFrom", false, "DATA_FROM");
        public final static Property RecordDate = new Property(9, java.util.Date.class, "recordDate", false, "RECORD_DATE");
        public final static Property Date = new Property(10, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthBloodPressedItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes a DaoSession to the base class.
     */
    public ProHealthBloodPressedItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For ifNotExists true this produces CREATE TABLE IF NOT EXISTS, so repeated calls do
        // nothing; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_BLOOD_PRESSED_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bloodPressedItemId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET\" INTEGER NOT NULL ," + // 5: offset
                "\"SYS_BLOOD\" INTEGER NOT NULL ," + // 6: sys_blood
                "\"DIAS_BLOOD\" INTEGER NOT NULL ," + // 7: dias_blood
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 8: dataFrom
                "\"RECORD_DATE\" INTEGER," + // 9: recordDate
                "\"DATE\" INTEGER);"); // 10: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table is skipped instead of raising
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_BLOOD_PRESSED_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthBloodPressedItem entity) {
        // Resets all eleven parameters to NULL, so each null field skipped below, and the key on a
        // fresh insert, is stored as NULL instead of a stale value from an earlier bind.
        stmt.clearBindings();
 
        Long bloodPressedItemId = entity.getBloodPressedItemId();
        if (bloodPressedItemId != null) {
            // SQLite bind indexes start at 1, one above the Property ordinal; a NULL here lets
            // AUTOINCREMENT assign _id.
            stmt.bindLong(1, bloodPressedItemId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Columns 3 to 9 are NOT NULL ints and are bound every time; sys_blood goes to index 7 and
        // dias_blood to 8, so swapping these lines would swap the stored values without any error.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getSys_blood());
        stmt.bindLong(8, entity.getDias_blood());
        stmt.bindLong(9, entity.getDataFrom());
 
        java.util.Date recordDate = entity.getRecordDate();
        if (recordDate != null) {
            // Each Date becomes its getTime() value, so a recordDate 2000 ms after the epoch is
            // stored as 2000; a null recordDate leaves index 10 NULL regardless of date at index
            // 11.
            stmt.bindLong(10, recordDate.getTime());
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(11, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthBloodPressedItem entity) {
        // Copy of the DatabaseStatement version for android.database.sqlite.SQLiteStatement; the
        // index numbering and null checks must stay the same in both.
        stmt.clearBindings();
 
        Long bloodPressedItemId = entity.getBloodPressedItemId();
        if (bloodPressedItemId != null) {
            stmt.bindLong(1, bloodPressedItemId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getSys_blood());
        stmt.bindLong(8, entity.getDias_blood());
        stmt.bindLong(9, entity.getDataFrom());
 
        java.util.Date recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindLong(10, recordDate.getTime());
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(11, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start anywhere in a wider cursor; with offset 2 the key is
        // column 2 and DATE column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthBloodPressedItem readEntity(Cursor cursor, int offset) {
        // Arguments are read in constructor order from offset + 0 to offset + 10; only the key,
        // macAddress and the two Dates are null-checked, because only those columns allow NULL.
        ProHealthBloodPressedItem entity = new ProHealthBloodPressedItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bloodPressedItemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // offset
            cursor.getInt(offset + 6), // sys_blood
            cursor.getInt(offset + 7), // dias_blood
            cursor.getInt(offset + 8), // dataFrom
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // recordDate
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthBloodPressedItem entity, int offset) {
        // Overwrites every field of an existing instance, key included, using the same positions
        // as the constructor path.
        entity.setBloodPressedItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffset(cursor.getInt(offset + 5));
        entity.setSys_blood(cursor.getInt(offset + 6));
        entity.setDias_blood(cursor.getInt(offset + 7));
        entity.setDataFrom(cursor.getInt(offset + 8));
        entity.setRecordDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthBloodPressedItem entity, long rowId) {
        // Writes the row id SQLite chose back into the entity and returns it as the key.
        entity.setBloodPressedItemId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthBloodPressedItem entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getBloodPressedItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthBloodPressedItem entity) {
        // Expects a non-null entity; true only once an id has been set.
        return entity.getBloodPressedItemId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity as mutable, matching the setters this DAO calls after insert and on
        // refresh.
        return true;
    }
    
}
