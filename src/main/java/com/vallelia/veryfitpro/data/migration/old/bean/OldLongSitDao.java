/*
 * Maps rows of the LONG_SIT table to OldLongSit objects through greenDAO's AbstractDao. Each row
 * holds a dId, a start and end hour and minute, an interval and a repetitions count, all stored as
 * NOT NULL INTEGER columns. The entity has no primary key because the key type is Void, so getKey,
 * readKey and hasKey report none. Writes go through bindValues and reads through readEntity, and
 * both follow the column order set by createTable and the Properties ordinals.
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
 * Data access object for table LONG_SIT.
 */
public class OldLongSitDao extends AbstractDao<OldLongSit, Void> {

    /**
     * The SQL strings below repeat this name as a literal instead of reading the constant, so a
     * rename has to touch both.
     */
    public static final String TABLENAME = "LONG_SIT";

    /**
     * Properties of entity OldLongSit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 6 and match the readEntity offsets; the bind index is always the
         * ordinal plus one, so repetitions is ordinal 6 and bind index 7.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property StartHour = new Property(1, int.class, "startHour", false, "START_HOUR");
        public final static Property StartMinute = new Property(2, int.class, "startMinute", false, "START_MINUTE");
        public final static Property EndHour = new Property(3, int.class, "endHour", false, "END_HOUR");
        public final static Property EndMinute = new Property(4, int.class, "endMinute", false, "END_MINUTE");
        public final static Property Interval = new Property(5, int.class, "interval", false, "INTERVAL");
        public final static Property Repetitions = new Property(6, int.class, "repetitions", false, "REPETITIONS");
    }

    public OldLongSitDao(DaoConfig config) {
        super(config);
    }
    
    public OldLongSitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the statement is plain CREATE TABLE, which fails in execSQL if
        // LONG_SIT already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LONG_SIT\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"START_HOUR\" INTEGER NOT NULL ," + // 1: startHour
                "\"START_MINUTE\" INTEGER NOT NULL ," + // 2: startMinute
                "\"END_HOUR\" INTEGER NOT NULL ," + // 3: endHour
                "\"END_MINUTE\" INTEGER NOT NULL ," + // 4: endMinute
                "\"INTERVAL\" INTEGER NOT NULL ," + // 5: interval
                "\"REPETITIONS\" INTEGER NOT NULL );"); // 6: repetitions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LONG_SIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldLongSit entity) {
        // Clears earlier bindings so that nothing from a previously bound entity remains on the
        // statement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        // Start and end times are bound as separate hour and minute numbers, not as one time
        // value.
        stmt.bindLong(2, entity.getStartHour());
        stmt.bindLong(3, entity.getStartMinute());
        stmt.bindLong(4, entity.getEndHour());
        stmt.bindLong(5, entity.getEndMinute());
        stmt.bindLong(6, entity.getInterval());
        stmt.bindLong(7, entity.getRepetitions());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldLongSit entity) {
        // Makes the same seven bindings as the DatabaseStatement overload for an Android
        // SQLiteStatement, so a change to one belongs in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getStartHour());
        stmt.bindLong(3, entity.getStartMinute());
        stmt.bindLong(4, entity.getEndHour());
        stmt.bindLong(5, entity.getEndMinute());
        stmt.bindLong(6, entity.getInterval());
        stmt.bindLong(7, entity.getRepetitions());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldLongSit readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns starting at offset into a new entity; the offset lets
        // these columns sit after other columns in the same cursor.
        OldLongSit entity = new OldLongSit(
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // startHour
            cursor.getInt(offset + 2), // startMinute
            cursor.getInt(offset + 3), // endHour
            cursor.getInt(offset + 4), // endMinute
            cursor.getInt(offset + 5), // interval
            cursor.getInt(offset + 6) // repetitions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldLongSit entity, int offset) {
        // Reuses the passed entity and overwrites all seven fields from the same offsets as the
        // constructor form.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setStartHour(cursor.getInt(offset + 1));
        entity.setStartMinute(cursor.getInt(offset + 2));
        entity.setEndHour(cursor.getInt(offset + 3));
        entity.setEndMinute(cursor.getInt(offset + 4));
        entity.setInterval(cursor.getInt(offset + 5));
        entity.setRepetitions(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldLongSit entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldLongSit entity) {
        // There is no key column, so the key is always null.
        return null;
    }

    @Override
    public boolean hasKey(OldLongSit entity) {
        // Returns false whatever the entity holds.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
