/*
 * Converts between OldHealthBloodPressedItem objects and rows of the HEALTH_BLOOD_PRESSED_ITEM
 * table for greenDAO's AbstractDao. Seven columns are handled in one fixed order across
 * Properties, createTable, both bindValues overloads and both readEntity methods. Values go out
 * through 1-based statement parameters and come back through 0-based cursor indexes shifted by the
 * caller's offset. The entity has no key: its Void key hooks return null or false.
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
 * DAO for table "HEALTH_BLOOD_PRESSED_ITEM".
*/
public class OldHealthBloodPressedItemDao extends AbstractDao<OldHealthBloodPressedItem, Void> {

    /**
     * Repeated as a literal in the createTable and dropTable SQL, so the two must change together.
     */
    public static final String TABLENAME = "HEALTH_BLOOD_PRESSED_ITEM";

    /**
     * Properties of entity OldHealthBloodPressedItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this ordinal-0 field is a primitive long, and it is the only NOT NULL column. Every
         * other property is a wrapper type and may be null.
         */
        public final static Property BloodPressedDataItemId = new Property(0, long.class, "bloodPressedDataItemId", false, "BLOOD_PRESSED_DATA_ITEM_ID");
        public final static Property IsUpload = new Property(1, Boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Offset = new Property(2, Integer.class, "offset", false, "OFFSET");
        public final static Property Dias_blood = new Property(3, Integer.class, "dias_blood", false, "DIAS_BLOOD");
        public final static Property Sys_blood = new Property(4, Integer.class, "sys_blood", false, "SYS_BLOOD");
        /**
         * A second Boolean column, stored as an INTEGER 0 or 1 just like IS_UPLOAD.
         */
        public final static Property Is_app_save = new Property(5, Boolean.class, "is_app_save", false, "IS_APP_SAVE");
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
    }


    public OldHealthBloodPressedItemDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthBloodPressedItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so creating an existing table then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY is declared here; BLOOD_PRESSED_DATA_ITEM_ID is just a NOT NULL integer.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BLOOD_PRESSED_ITEM\" (" + //
                "\"BLOOD_PRESSED_DATA_ITEM_ID\" INTEGER NOT NULL ," + // 0: bloodPressedDataItemId
                "\"IS_UPLOAD\" INTEGER," + // 1: isUpload
                "\"OFFSET\" INTEGER," + // 2: offset
                "\"DIAS_BLOOD\" INTEGER," + // 3: dias_blood
                "\"SYS_BLOOD\" INTEGER," + // 4: sys_blood
                "\"IS_APP_SAVE\" INTEGER," + // 5: is_app_save
                "\"DATE\" INTEGER);"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // A true ifExists yields DROP TABLE IF EXISTS "HEALTH_BLOOD_PRESSED_ITEM", which is a
        // no-op if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BLOOD_PRESSED_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthBloodPressedItem entity) {
        // Resets all parameters so that fields skipped for being null bind as SQL NULL rather than
        // keeping values from an earlier entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBloodPressedDataItemId());
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(2, isUpload ? 1L: 0L);
        }
 
        Integer offset = entity.getOffset();
        if (offset != null) {
            // Parameter 3 holds column ordinal 2; each index is the ordinal plus one.
            stmt.bindLong(3, offset);
        }
 
        Integer dias_blood = entity.getDias_blood();
        if (dias_blood != null) {
            stmt.bindLong(4, dias_blood);
        }
 
        Integer sys_blood = entity.getSys_blood();
        if (sys_blood != null) {
            stmt.bindLong(5, sys_blood);
        }
 
        Boolean is_app_save = entity.getIs_app_save();
        if (is_app_save != null) {
            // A null is_app_save leaves parameter 6 unbound. Otherwise true binds 1 and false
            // binds 0.
            stmt.bindLong(6, is_app_save ? 1L: 0L);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is written as epoch milliseconds.
            stmt.bindLong(7, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthBloodPressedItem entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and any column
        // change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBloodPressedDataItemId());
 
        Boolean isUpload = entity.getIsUpload();
        if (isUpload != null) {
            stmt.bindLong(2, isUpload ? 1L: 0L);
        }
 
        Integer offset = entity.getOffset();
        if (offset != null) {
            stmt.bindLong(3, offset);
        }
 
        Integer dias_blood = entity.getDias_blood();
        if (dias_blood != null) {
            stmt.bindLong(4, dias_blood);
        }
 
        Integer sys_blood = entity.getSys_blood();
        if (sys_blood != null) {
            stmt.bindLong(5, sys_blood);
        }
 
        Boolean is_app_save = entity.getIs_app_save();
        if (is_app_save != null) {
            stmt.bindLong(6, is_app_save ? 1L: 0L);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(7, date.getTime());
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read.
        return null;
    }    

    @Override
    public OldHealthBloodPressedItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+6 in Properties order. offset lets the row be read
        // when this entity's columns start partway along the cursor.
        OldHealthBloodPressedItem entity = new OldHealthBloodPressedItem( //
            cursor.getLong(offset + 0), // bloodPressedDataItemId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isUpload
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // offset
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // dias_blood
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sys_blood
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_app_save
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthBloodPressedItem entity, int offset) {
        // Overwrites every field of the given instance, including setting fields to null where the
        // column is NULL, so no old values survive.
        entity.setBloodPressedDataItemId(cursor.getLong(offset + 0));
        entity.setIsUpload(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setOffset(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDias_blood(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSys_blood(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIs_app_save(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldHealthBloodPressedItem entity, long rowId) {
        // Nothing is written back after an insert, and the row id is discarded.
        return null;
    }
    
    @Override
    public Void getKey(OldHealthBloodPressedItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthBloodPressedItem entity) {
        // Never reports a key, in line with the Void key type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh existing instances through the three-argument readEntity.
        return true;
    }
    
}
