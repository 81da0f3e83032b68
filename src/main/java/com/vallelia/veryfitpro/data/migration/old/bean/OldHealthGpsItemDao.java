/*
 * Maps OldHealthGpsItem objects to and from the HEALTH_GPS_ITEM table through greenDAO's
 * AbstractDao, with Void as the key type because the table has no primary key. createTable and
 * dropTable manage the schema, the bindValues pair writes an entity's four fields into a
 * statement, and the readEntity pair reads them back from a cursor. Column order must match across
 * all of these: Properties ordinals 0 to 3, the CREATE TABLE list, bind indices 1 to 4 and cursor
 * offsets offset + 0 to 3.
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
 * DAO for table "HEALTH_GPS_ITEM".
*/
public class OldHealthGpsItemDao extends AbstractDao<OldHealthGpsItem, Void> {

    public static final String TABLENAME = "HEALTH_GPS_ITEM";

    /**
     * Properties of entity OldHealthGpsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position, so reordering columns means updating
         * these, the binds and the cursor reads together.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
    }


    public OldHealthGpsItemDao(DaoConfig config) {
        super(config);
    }
    
    public OldHealthGpsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and raises no
        // error on an existing table; with false it fails if the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_GPS_ITEM\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"DATE\" INTEGER NOT NULL);"); // 3: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_GPS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldHealthGpsItem entity) {
        // Clears earlier bindings before binding, since the statement may be reused across rows;
        // binding indices are 1-based, so dId goes to 1 and date to 4.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OldHealthGpsItem entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getDate());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    @Override
    public OldHealthGpsItem readEntity(Cursor cursor, int offset) {
        // Reads the four columns starting at offset, which lets the row sit after other columns in
        // the same cursor; offset 0 reads columns 0 to 3.
        OldHealthGpsItem entity = new OldHealthGpsItem( //
            cursor.getLong(offset + 0), // dId
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getLong(offset + 3) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OldHealthGpsItem entity, int offset) {
        entity.setDId(cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(OldHealthGpsItem entity, long rowId) {
        // The SQLite rowId is dropped because the entity has no key field to hold it.
        return null;
    }
    
    @Override
    public Void getKey(OldHealthGpsItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(OldHealthGpsItem entity) {
        // Reports every entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
