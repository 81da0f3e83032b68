/*
 * Maps rows of FIND_PHONE_ON_OFF to OldFindPhoneSwitch objects through greenDAO's AbstractDao,
 * each holding a dId and one on/off flag. The flag is a Java boolean stored in an INTEGER column.
 * bindValues writes it as 1 or 0, and readEntity turns any nonzero value back into true. There is
 * no primary key, so the Void key hooks return null or false.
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
 * DAO for table "FIND_PHONE_ON_OFF".
 */
public class OldFindPhoneSwitchDao extends AbstractDao<OldFindPhoneSwitch, Void> {

    public static final String TABLENAME = "FIND_PHONE_ON_OFF";

    /**
     * Properties of entity OldFindPhoneSwitch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * Declared as boolean.class while createTable gives the column type INTEGER; the bind and
         * read methods convert between the two.
         */
        public final static Property OnOff = new Property(1, boolean.class, "onOff", false, "ON_OFF");
    }


    public OldFindPhoneSwitchDao(DaoConfig config) {
        super(config);
    }
    
    public OldFindPhoneSwitchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_PHONE_ON_OFF\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL );"); // 1: onOff
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_PHONE_ON_OFF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldFindPhoneSwitch entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // true is stored as 1L and false as 0L, since SQLite has no boolean column type.
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldFindPhoneSwitch entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getOnOff() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldFindPhoneSwitch readEntity(Cursor cursor, int offset) {
        // The flag is read with getShort and compared with 0, so a stored 1, or any other nonzero
        // value such as 2, gives true and only 0 gives false; dId is read at offset and the flag
        // at offset + 1.
        OldFindPhoneSwitch entity = new OldFindPhoneSwitch( //
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0 // onOff
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldFindPhoneSwitch entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        // Uses the same nonzero test as the constructor path so both read paths agree.
        entity.setOnOff(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldFindPhoneSwitch entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldFindPhoneSwitch entity) {
        // Without a key column, entities have no key, and hasKey returns false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OldFindPhoneSwitch entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
