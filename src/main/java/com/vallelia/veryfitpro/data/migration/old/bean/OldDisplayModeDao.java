/*
 * Maps rows of the two-column DISPLAY_MODE table, dId and mode, to OldDisplayMode objects through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity
 * into a statement at indexes 1 and 2, and readEntity reads the same columns at offset and offset
 * + 1. Both columns are NOT NULL integers, so neither side needs null checks. Without a primary
 * key, the Void key hooks return null or false.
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
 * DAO for table "DISPLAY_MODE".
 */
public class OldDisplayModeDao extends AbstractDao<OldDisplayMode, Void> {

    public static final String TABLENAME = "DISPLAY_MODE";

    /**
     * Properties of entity OldDisplayMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 means dId is bound at index 1 and read at offset + 0; mode follows at index 2
         * and offset + 1.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Mode = new Property(1, int.class, "mode", false, "MODE");
    }


    public OldDisplayModeDao(DaoConfig config) {
        super(config);
    }
    
    public OldDisplayModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, so an insert must bind each one; the bindValues methods
        // always do, since both fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"DISPLAY_MODE\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"MODE\" INTEGER NOT NULL );"); // 1: mode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISPLAY_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldDisplayMode entity) {
        // Both slots are rebound every time, so clearing here only resets the statement before
        // binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldDisplayMode entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getMode());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldDisplayMode readEntity(Cursor cursor, int offset) {
        // With offset 5, the row's dId comes from column 5 and mode from column 6.
        OldDisplayMode entity = new OldDisplayMode( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1) // mode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldDisplayMode entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setMode(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldDisplayMode entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldDisplayMode entity) {
        // No key column exists, so every entity reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OldDisplayMode entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
