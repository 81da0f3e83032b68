/*
 * Maps rows of the HEART_RATE_INTERVAL table, which has five NOT NULL INTEGER columns, to
 * OldHeartRateInterval objects through greenDAO's AbstractDao, with a Void key so entities have no
 * primary key. bindValues writes dId and the four threshold values in order, and readEntity reads
 * them back at the same positions. CREATE TABLE, the Properties ordinals and both directions must
 * therefore keep one column order.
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
 * DAO for table "HEART_RATE_INTERVAL".
 */
public class OldHeartRateIntervalDao extends AbstractDao<OldHeartRateInterval, Void> {

    public static final String TABLENAME = "HEART_RATE_INTERVAL";

    /**
     * Properties of entity OldHeartRateInterval.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset used in readEntity, and one more than it is the bind
         * index in bindValues; the false argument means no property is a primary key.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property BurnFatThreshold = new Property(1, int.class, "burnFatThreshold", false, "BURN_FAT_THRESHOLD");
        public final static Property AerobicThreshold = new Property(2, int.class, "aerobicThreshold", false, "AEROBIC_THRESHOLD");
        public final static Property LimintThreshold = new Property(3, int.class, "limintThreshold", false, "LIMINT_THRESHOLD");
        public final static Property MaxValue = new Property(4, int.class, "maxValue", false, "MAX_VALUE");
    }


    public OldHeartRateIntervalDao(DaoConfig config) {
        super(config);
    }
    
    public OldHeartRateIntervalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked for; otherwise an existing table makes execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, and bindValues binds all five on each call, so no column is
        // left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HEART_RATE_INTERVAL\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 1: burnFatThreshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 2: aerobicThreshold
                "\"LIMINT_THRESHOLD\" INTEGER NOT NULL ," + // 3: limintThreshold
                "\"MAX_VALUE\" INTEGER NOT NULL );"); // 4: maxValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEART_RATE_INTERVAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHeartRateInterval entity) {
        // Clears bindings left from a previous use of the statement before the five values are
        // bound at indices 1 to 5.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getBurnFatThreshold());
        stmt.bindLong(3, entity.getAerobicThreshold());
        stmt.bindLong(4, entity.getLimintThreshold());
        stmt.bindLong(5, entity.getMaxValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHeartRateInterval entity) {
        // Mirrors the DatabaseStatement version for an Android SQLiteStatement, so the two must be
        // kept in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getBurnFatThreshold());
        stmt.bindLong(3, entity.getAerobicThreshold());
        stmt.bindLong(4, entity.getLimintThreshold());
        stmt.bindLong(5, entity.getMaxValue());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldHeartRateInterval readEntity(Cursor cursor, int offset) {
        // Reads the five columns starting at offset; with offset 2, dId comes from cursor column 2
        // and maxValue from column 6.
        OldHeartRateInterval entity = new OldHeartRateInterval(
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // burnFatThreshold
            cursor.getInt(offset + 2), // aerobicThreshold
            cursor.getInt(offset + 3), // limintThreshold
            cursor.getInt(offset + 4) // maxValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldHeartRateInterval entity, int offset) {
        // Overwrites each field of the given entity instead of allocating one, using the same
        // offsets as the constructor form.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setBurnFatThreshold(cursor.getInt(offset + 1));
        entity.setAerobicThreshold(cursor.getInt(offset + 2));
        entity.setLimintThreshold(cursor.getInt(offset + 3));
        entity.setMaxValue(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldHeartRateInterval entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(OldHeartRateInterval entity) {
        // There is no key to return.
        return null;
    }

    @Override
    public boolean hasKey(OldHeartRateInterval entity) {
        // Returns false for every entity, since there is no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
