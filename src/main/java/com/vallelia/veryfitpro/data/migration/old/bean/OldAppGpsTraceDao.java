/*
 * Maps OldAppGpsTrace points to the latLng table through greenDAO. Each row holds a latitude and
 * longitude, an optional contrailId and an optional time string. Column names here are the field
 * names themselves rather than upper-case forms. As with the alarm DAO there is no primary key, so
 * the key methods return null or false. Binding and reading follow the Properties order, with null
 * handling only for the two nullable columns.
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

@SuppressWarnings("ALL")
public class OldAppGpsTraceDao extends AbstractDao<OldAppGpsTrace, Void> {

    /**
     * The table and column names are case-sensitive literals that must match the quoted names in
     * the SQL below.
     */
    public static final String TABLENAME = "latLng";

    /**
     * Properties of entity OldAppGpsTrace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * latitude and longitude are primitive doubles in NOT NULL columns; contrailId and
         * time_String use object types because their columns allow NULL.
         */
        public final static Property Latitude = new Property(0, double.class, "latitude", false, "latitude");
        public final static Property Longitude = new Property(1, double.class, "longitude", false, "longitude");
        public final static Property ContrailId = new Property(2, Long.class, "contrailId", false, "contrailId");
        public final static Property Time_String = new Property(3, String.class, "time_String", false, "time_String");
    }


    public OldAppGpsTraceDao(DaoConfig config) {
        super(config);
    }

    public OldAppGpsTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"latLng\" (" + //
                "\"latitude\" REAL NOT NULL ," + // 0: latitude
                "\"longitude\" REAL NOT NULL ," + // 1: longitude
                "\"contrailId\" INTEGER," + // 2: contrailId
                "\"time_String\" TEXT);"); // 3: time_String
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"latLng\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldAppGpsTrace entity) {
        // Clearing first matters here because the nullable fields are bound only when non-null; a
        // skipped parameter is then NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getLatitude());
        stmt.bindDouble(2, entity.getLongitude());

        // A null contrailId leaves parameter 3 unbound, so NULL is stored.
        Long contrailId = entity.getContrailId();
        if (contrailId != null) {
            stmt.bindLong(3, contrailId);
        }

        String time_String = entity.getTime_String();
        if (time_String != null) {
            stmt.bindString(4, time_String);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldAppGpsTrace entity) {
        // This binds the same values as the DatabaseStatement overload, but for a raw
        // SQLiteStatement; keep the two in step.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getLatitude());
        stmt.bindDouble(2, entity.getLongitude());

        Long contrailId = entity.getContrailId();
        if (contrailId != null) {
            stmt.bindLong(3, contrailId);
        }

        String time_String = entity.getTime_String();
        if (time_String != null) {
            stmt.bindString(4, time_String);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column to read.
        return null;
    }

    @Override
    public OldAppGpsTrace readEntity(Cursor cursor, int offset) {
        // isNull is checked before reading the two nullable columns, so a stored NULL comes back
        // as null instead of being read as a value.
        OldAppGpsTrace entity = new OldAppGpsTrace( //
                cursor.getDouble(offset + 0), // latitude
                cursor.getDouble(offset + 1), // longitude
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // contrailId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time_String
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OldAppGpsTrace entity, int offset) {
        entity.setLatitude(cursor.getDouble(offset + 0));
        entity.setLongitude(cursor.getDouble(offset + 1));
        // The refill uses the same null checks as the constructor path, so an existing entity's
        // fields are set to null when the column is NULL.
        entity.setContrailId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime_String(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(OldAppGpsTrace entity, long rowId) {
        // The rowId is discarded since the entity has no key field.
        return null;
    }

    @Override
    public Void getKey(OldAppGpsTrace entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldAppGpsTrace entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
