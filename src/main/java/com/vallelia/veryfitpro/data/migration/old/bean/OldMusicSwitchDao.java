/*
 * Maps rows of the MUSIC_ONOFF table, which hold a dId and one on/off flag, to OldMusicSwitch
 * objects through greenDAO's AbstractDao, with no primary key. The flag is written as 1 or 0 and
 * read back as true for any nonzero value. Both directions use the column order set by
 * createTable.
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
 * DAO for table "MUSIC_ONOFF".
*/
public class OldMusicSwitchDao extends AbstractDao<OldMusicSwitch, Void> {

    public static final String TABLENAME = "MUSIC_ONOFF";

    /**
     * Properties of entity OldMusicSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * This property is declared boolean but is stored in an INTEGER column.
         */
        public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
    }


    public OldMusicSwitchDao(DaoConfig config) {
        super(config);
    }
    
    public OldMusicSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_ONOFF\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL );"); // 1: onOff
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_ONOFF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldMusicSwitch entity) {
        // Clears old bindings before binding dId at index 1 and the flag at index 2.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // True binds 1 and false binds 0, which matches the read in readEntity.
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldMusicSwitch entity) {
        // Makes the same two bindings for an Android SQLiteStatement, so the two overloads must be
        // kept in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldMusicSwitch readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns at offset and offset + 1; any nonzero ON_OFF value,
        // such as 2, reads as true.
        OldMusicSwitch entity = new OldMusicSwitch(
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0 // onOff
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldMusicSwitch entity, int offset) {
        // Overwrites both fields of the given entity using the same offsets.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldMusicSwitch entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldMusicSwitch entity) {
        // Always returns null, since there is no key.
        return null;
    }

    @Override
    public boolean hasKey(OldMusicSwitch entity) {
        // No entity ever has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
