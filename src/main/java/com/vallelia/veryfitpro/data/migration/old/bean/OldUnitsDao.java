/*
 * Maps OldUnits objects to and from the UNITS table with greenDAO's AbstractDao. Properties names
 * eight columns, and createTable and dropTable issue the DDL. bindValues copies an entity into
 * statement parameters, and readEntity copies a cursor row back. All eight columns are integers,
 * so each value is copied straight through with no conversion. Keys are typed Void and the key
 * hooks return null or false, so rows carry no key at this layer.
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

public class OldUnitsDao extends AbstractDao<OldUnits, Void> {

    /**
     * Must match the table name that createTable and dropTable quote literally.
     */
    public static final String TABLENAME = "UNITS";

    /**
     * Properties of entity OldUnits.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give each column's position: a column binds at ordinal + 1 and reads at
         * offset + ordinal, so DIST is parameter 2 and is read at offset + 1.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        /**
         * These values are stored exactly as the int getters return them; nothing in this DAO
         * interprets the numbers.
         */
        public final static Property Dist = new Property(1, int.class, "dist", false, "DIST");
        public final static Property Weight = new Property(2, int.class, "weight", false, "WEIGHT");
        public final static Property Temp = new Property(3, int.class, "temp", false, "TEMP");
        public final static Property Stride = new Property(4, int.class, "stride", false, "STRIDE");
        public final static Property Language = new Property(5, int.class, "language", false, "LANGUAGE");
        public final static Property TimeMode = new Property(6, int.class, "timeMode", false, "TIME_MODE");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
    }


    public OldUnitsDao(DaoConfig config) {
        super(config);
    }

    public OldUnitsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so creating the table again on an
        // existing database does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All columns are NOT NULL with no primary key or unique constraint, so several rows may
        // share one D_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"UNITS\" (" +
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"DIST\" INTEGER NOT NULL ," + // 1: dist
                "\"WEIGHT\" INTEGER NOT NULL ," + // 2: weight
                "\"TEMP\" INTEGER NOT NULL ," + // 3: temp
                "\"STRIDE\" INTEGER NOT NULL ," + // 4: stride
                "\"LANGUAGE\" INTEGER NOT NULL ," + // 5: language
                "\"TIME_MODE\" INTEGER NOT NULL ," + // 6: timeMode
                "\"MODE\" INTEGER NOT NULL );"); // 7: mode
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNITS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldUnits entity) {
        // Clearing first means no value from an entity bound earlier stays on the statement.
        stmt.clearBindings();
        // dId is a long and binds as is; the int fields widen to long for bindLong without loss.
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDist());
        stmt.bindLong(3, entity.getWeight());
        stmt.bindLong(4, entity.getTemp());
        stmt.bindLong(5, entity.getStride());
        stmt.bindLong(6, entity.getLanguage());
        stmt.bindLong(7, entity.getTimeMode());
        stmt.bindLong(8, entity.getMode());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldUnits entity) {
        // Same bindings as the overload above, on Android's SQLiteStatement; keep both in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDist());
        stmt.bindLong(3, entity.getWeight());
        stmt.bindLong(4, entity.getTemp());
        stmt.bindLong(5, entity.getStride());
        stmt.bindLong(6, entity.getLanguage());
        stmt.bindLong(7, entity.getTimeMode());
        stmt.bindLong(8, entity.getMode());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldUnits readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal and passed in column order: dId, dist,
        // weight, temp, stride, language, timeMode, mode.
        OldUnits entity = new OldUnits(
                cursor.getLong(offset + 0), // dId
                cursor.getInt(offset + 1), // dist
                cursor.getInt(offset + 2), // weight
                cursor.getInt(offset + 3), // temp
                cursor.getInt(offset + 4), // stride
                cursor.getInt(offset + 5), // language
                cursor.getInt(offset + 6), // timeMode
                cursor.getInt(offset + 7) // mode
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldUnits entity, int offset) {
        // Overwrites all eight fields of an existing instance from the same offsets the
        // constructing readEntity uses.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDist(cursor.getInt(offset + 1));
        entity.setWeight(cursor.getInt(offset + 2));
        entity.setTemp(cursor.getInt(offset + 3));
        entity.setStride(cursor.getInt(offset + 4));
        entity.setLanguage(cursor.getInt(offset + 5));
        entity.setTimeMode(cursor.getInt(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldUnits entity, long rowId) {
        // The insert's rowid is not kept, since the key type is Void.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OldUnits entity) {
        // No key is ever reported: getKey returns null, and hasKey returns false for every entity.
        return null;
    }

    @Override
    public boolean hasKey(OldUnits entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
