/*
 * Maps rows of the DO_NOT_DISTURB table to OldNotDisturb objects through greenDAO's AbstractDao,
 * with no primary key. Each row holds a dId, an on/off flag and a start and end hour and minute,
 * all in NOT NULL INTEGER columns. bindValues writes the six values in ordinal order and turns the
 * flag into 1 or 0. readEntity reads them back from the same positions and treats any nonzero flag
 * as true, so Properties, createTable and both directions must keep the same column order.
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
 * DAO for table "DO_NOT_DISTURB".
*/
public class OldNotDisturbDao extends AbstractDao<OldNotDisturb, Void> {

    public static final String TABLENAME = "DO_NOT_DISTURB";

    /**
     * Properties of entity OldNotDisturb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * This boolean property is held in the INTEGER ON_OFF column as 1 or 0.
         */
        public final static Property OnOFf = new Property(1, boolean.class, "onOFf", false, "ON_OFF");
        /**
         * Hour and minute are separate ordinals 2 and 3, read at offset + 2 and offset + 3.
         */
        public final static Property StartHour = new Property(2, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(4, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "END_MINUTE");
    }


    public OldNotDisturbDao(DaoConfig config) {
        super(config);
    }
    
    public OldNotDisturbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the statement is plain CREATE TABLE, which fails if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DO_NOT_DISTURB\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"ON_OFF\" INTEGER NOT NULL ," + // 1: onOFf
                "\"START_HOUR\" INTEGER NOT NULL ," + // 2: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 3: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 4: endHour
                "\"END_MINUTE\" INTEGER NOT NULL );"); // 5: endMinute
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false the statement is plain DROP TABLE, which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DO_NOT_DISTURB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldNotDisturb entity) {
        // Drops bindings left from any previous entity before all six values are bound again.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // True becomes 1 and false becomes 0 at bind index 2.
        stmt.bindLong(2, entity.getOnOFf() ? 1L: 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldNotDisturb entity) {
        // Makes the same six bindings for an Android SQLiteStatement, so both overloads must be
        // changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getOnOFf() ? 1L: 0L);
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldNotDisturb readEntity(Cursor cursor, int offset) {
        // Builds a new entity from six columns starting at offset; a stored ON_OFF of 0 gives
        // false and any other value gives true.
        OldNotDisturb entity = new OldNotDisturb(
            cursor.getLong(offset + 0), // dId
            cursor.getShort(offset + 1) != 0, // onOFf
            cursor.getInt(offset + 2), // startHour
            cursor.getInt(offset + 3), // startMinute
            cursor.getInt(offset + 4), // endHour
            cursor.getInt(offset + 5) // endMinute
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldNotDisturb entity, int offset) {
        // Uses the same mapping as the constructor form, written into an existing entity.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setOnOFf(cursor.getShort(offset + 1) != 0);
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldNotDisturb entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldNotDisturb entity) {
        // There is no key column, so null is returned.
        return null;
    }

    @Override
    public boolean hasKey(OldNotDisturb entity) {
        // Returns false for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
