/*
 * Maps ProHealthGpsItem objects to the five-column PRO_HEALTH_GPS_ITEM table through greenDAO's
 * AbstractDao, keyed by the Long _id. bindValues writes the fields to parameters 1 to 5, and
 * readKey and readEntity read them from a cursor at a given offset. updateKeyAfterInsert copies
 * the inserted row id into the entity for getKey and hasKey.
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
 * DAO for table "PRO_HEALTH_GPS_ITEM".
*/
public class ProHealthGpsItemDao extends AbstractDao<ProHealthGpsItem, Long> {

    /**
     * Repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_HEALTH_GPS_ITEM";

    /**
     * Properties of entity ProHealthGpsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the columns' positions within a row; only HealthGpsItemId is marked
         * as key.
         */
        public final static Property HealthGpsItemId = new Property(0, Long.class, "healthGpsItemId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
    }


    public ProHealthGpsItemDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthGpsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LATITUDE and LONGITUDE are REAL NOT NULL, so doubles round-trip; ifNotExists true adds
        // IF NOT EXISTS, so repeated calls do nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_GPS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: healthGpsItemId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"DATE\" INTEGER NOT NULL);"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes execSQL fail on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_GPS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthGpsItem entity) {
        // Reset to NULL so that a skipped null id or macAddress is not taken from an earlier bind.
        stmt.clearBindings();
 
        Long healthGpsItemId = entity.getHealthGpsItemId();
        if (healthGpsItemId != null) {
            // Index 1 is the key; a NULL here lets AUTOINCREMENT assign _id.
            stmt.bindLong(1, healthGpsItemId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Coordinates bind with bindDouble to the REAL columns at indexes 3 and 4, and date binds
        // as a long at 5; none of them can be null.
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindLong(5, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthGpsItem entity) {
        // Same steps for the platform SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();
 
        Long healthGpsItemId = entity.getHealthGpsItemId();
        if (healthGpsItemId != null) {
            stmt.bindLong(1, healthGpsItemId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        stmt.bindLong(5, entity.getDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2 the key is column 2 and DATE column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProHealthGpsItem readEntity(Cursor cursor, int offset) {
        // Reads the five columns in constructor order; only the key and macAddress can be NULL.
        ProHealthGpsItem entity = new ProHealthGpsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // healthGpsItemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.getLong(offset + 4) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthGpsItem entity, int offset) {
        // Overwrites all fields of an existing instance, key included.
        entity.setHealthGpsItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setDate(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthGpsItem entity, long rowId) {
        // Saves the new row id in the entity and returns it as the key.
        entity.setHealthGpsItemId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthGpsItem entity) {
        // Returns null for a null entity, unlike hasKey below.
        if(entity != null) {
            return entity.getHealthGpsItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthGpsItem entity) {
        // Requires a non-null entity; false means no id has been assigned.
        return entity.getHealthGpsItemId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity mutable, matching the setters used above.
        return true;
    }
    
}
