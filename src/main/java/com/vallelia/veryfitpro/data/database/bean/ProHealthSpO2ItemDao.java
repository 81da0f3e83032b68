/*
 * Maps ProHealthSpO2Item objects to the SQLite table PRO_HEALTH_SP_O2_ITEM as a greenDAO
 * AbstractDao keyed by a Long. The Properties indexes, the CREATE TABLE columns, the bindValues
 * positions and the readEntity cursor columns all follow one column order, 0 to 7. Bind positions
 * are that index plus one, and cursor columns are that index plus the caller's offset. On insert,
 * bindValues leaves a null id unbound so SQLite assigns one, and updateKeyAfterInsert then copies
 * the new row id back into the entity.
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
 * DAO for table "PRO_HEALTH_SP_O2_ITEM".
*/
public class ProHealthSpO2ItemDao extends AbstractDao<ProHealthSpO2Item, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SP_O2_ITEM";

    /**
     * Properties of entity ProHealthSpO2Item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Index 0 and the true flag mark the primary key, stored in the "_id" column; every index
         * here must match the column order in createTable and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Offset = new Property(5, int.class, "offset", false, "OFFSET");
        public final static Property Value = new Property(6, int.class, "value", false, "VALUE");
        /**
         * Declared as java.util.Date, but stored as an INTEGER of epoch milliseconds.
         */
        public final static Property Date = new Property(7, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthSpO2ItemDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthSpO2ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a repeated call leaves an existing table untouched instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MAC_ADDRESS and DATE may hold NULL, which matches the two nullable Java types; the
        // int fields map to NOT NULL columns, so unset ones store 0.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SP_O2_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET\" INTEGER NOT NULL ," + // 5: offset
                "\"VALUE\" INTEGER NOT NULL ," + // 6: value
                "\"DATE\" INTEGER);"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SP_O2_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSpO2Item entity) {
        // Clears the values left on a reused statement; without this, a null field skipped below
        // would keep the previous entity's value rather than binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so NULL goes into the AUTOINCREMENT key and SQLite picks the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // SQLite parameters are 1-based, so each position is the property index plus one; for
        // example, year at index 2 binds at position 3.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getValue());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Epoch milliseconds; readEntity turns them back into a Date with new Date(long).
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSpO2Item entity) {
        // Same binding as the DatabaseStatement overload, for a raw android SQLiteStatement; both
        // must change together when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getValue());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthSpO2Item readEntity(Cursor cursor, int offset) {
        // Each field is read from offset plus its index; with offset 3, for example, value (index
        // 6) comes from cursor column 9, and NULL id, macAddress or date columns become null.
        ProHealthSpO2Item entity = new ProHealthSpO2Item( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // offset
            cursor.getInt(offset + 6), // value
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthSpO2Item entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffset(cursor.getInt(offset + 5));
        entity.setValue(cursor.getInt(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSpO2Item entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes of this same object find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthSpO2Item entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSpO2Item entity) {
        // True once an id has been set by hand or written back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets stored rows be changed through update calls.
        return true;
    }
    
}
