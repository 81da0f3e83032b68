/*
 * Converts ProBodyData objects to and from rows of PRO_BODY_DATA for greenDAO's AbstractDao, which
 * calls these overrides on insert, update and load. The table has fourteen columns, and every one
 * except _id is NOT NULL, matching the primitive fields. bindValues writes an entity into a
 * statement, the readEntity methods rebuild or refresh one from a cursor, and updateKeyAfterInsert
 * copies the new row id back. Column positions must line up in four places: the CREATE statement,
 * the Properties ordinals, the bind indices and the cursor reads.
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
 * DAO for table "PRO_BODY_DATA".
*/
public class ProBodyDataDao extends AbstractDao<ProBodyData, Long> {

    /**
     * The same table name is written out again inside the SQL strings below, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "PRO_BODY_DATA";

    /**
     * Properties of entity ProBodyData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position relative to the read offset, and the bind index is
         * the ordinal plus one because statement parameters start at 1. For example, Bone has
         * ordinal 13, is bound at index 14 and is read at offset + 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(6, int.class, "second", false, "SECOND");
        /**
         * DATE is its own stored column and is not computed here from the YEAR to SECOND columns.
         */
        public final static Property Date = new Property(7, long.class, "date", false, "DATE");
        /**
         * The float fields from here on are stored in REAL columns.
         */
        public final static Property Bmi = new Property(8, float.class, "bmi", false, "BMI");
        public final static Property Fat = new Property(9, float.class, "fat", false, "FAT");
        public final static Property VisceralFat = new Property(10, float.class, "visceralFat", false, "VISCERAL_FAT");
        public final static Property Water = new Property(11, float.class, "water", false, "WATER");
        public final static Property Protein = new Property(12, float.class, "protein", false, "PROTEIN");
        public final static Property Bone = new Property(13, float.class, "bone", false, "BONE");
    }


    public ProBodyDataDao(DaoConfig config) {
        super(config);
    }
    
    public ProBodyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE becomes a no-op on a database that already has the
        // table; with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_BODY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 6: second
                "\"DATE\" INTEGER NOT NULL ," + // 7: date
                "\"BMI\" REAL NOT NULL ," + // 8: bmi
                "\"FAT\" REAL NOT NULL ," + // 9: fat
                "\"VISCERAL_FAT\" REAL NOT NULL ," + // 10: visceralFat
                "\"WATER\" REAL NOT NULL ," + // 11: water
                "\"PROTEIN\" REAL NOT NULL ," + // 12: protein
                "\"BONE\" REAL NOT NULL);"); // 13: bone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing fails; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_BODY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProBodyData entity) {
        // Clears earlier bindings so that a null id is bound as NULL and not as a value left from
        // an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets SQLite choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each int field is widened to long for bindLong and read back with getInt, so any int
        // value comes back unchanged.
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindLong(8, entity.getDate());
        // Each float is widened to double for binding and narrowed back by getFloat when read. For
        // example, 0.1f is stored as 0.10000000149011612 and reads back as 0.1f, so a save and
        // load leaves the value unchanged.
        stmt.bindDouble(9, entity.getBmi());
        stmt.bindDouble(10, entity.getFat());
        stmt.bindDouble(11, entity.getVisceralFat());
        stmt.bindDouble(12, entity.getWater());
        stmt.bindDouble(13, entity.getProtein());
        stmt.bindDouble(14, entity.getBone());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProBodyData entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, so a new column
        // needs a bind line in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindLong(8, entity.getDate());
        stmt.bindDouble(9, entity.getBmi());
        stmt.bindDouble(10, entity.getFat());
        stmt.bindDouble(11, entity.getVisceralFat());
        stmt.bindDouble(12, entity.getWater());
        stmt.bindDouble(13, entity.getProtein());
        stmt.bindDouble(14, entity.getBone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null rather than 0, so a row without a key can be told apart from key
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProBodyData readEntity(Cursor cursor, int offset) {
        // Passes the constructor arguments in column order. A column added to the table needs its
        // read placed at the matching position both here and in the ProBodyData constructor.
        ProBodyData entity = new ProBodyData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minute
            cursor.getInt(offset + 6), // second
            cursor.getLong(offset + 7), // date
            cursor.getFloat(offset + 8), // bmi
            cursor.getFloat(offset + 9), // fat
            cursor.getFloat(offset + 10), // visceralFat
            cursor.getFloat(offset + 11), // water
            cursor.getFloat(offset + 12), // protein
            cursor.getFloat(offset + 13) // bone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProBodyData entity, int offset) {
        // Overwrites every field of an existing instance in place, so one object can be refreshed
        // from the database without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setSecond(cursor.getInt(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
        entity.setBmi(cursor.getFloat(offset + 8));
        entity.setFat(cursor.getFloat(offset + 9));
        entity.setVisceralFat(cursor.getFloat(offset + 10));
        entity.setWater(cursor.getFloat(offset + 11));
        entity.setProtein(cursor.getFloat(offset + 12));
        entity.setBone(cursor.getFloat(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProBodyData entity, long rowId) {
        // Stores the id SQLite gave the new row, so later updates and deletes of this instance
        // reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProBodyData entity) {
        // Accepts a null entity and returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProBodyData entity) {
        // Needs a non-null entity. A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated and instances be refreshed in place.
        return true;
    }
    
}
