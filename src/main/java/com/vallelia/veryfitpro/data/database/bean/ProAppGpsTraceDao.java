/*
 * Maps ProAppGpsTrace objects to and from rows of PRO_APP_GPS_TRACE for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates and loads entities. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity into a statement's
 * parameters, and readKey and readEntity rebuild one from a cursor row. Four things must agree:
 * the column order in the CREATE statement, the Properties ordinals, the bind indices (ordinal
 * plus one) and the cursor reads (offset plus ordinal). After an insert, updateKeyAfterInsert
 * copies the new row id into the entity so that later updates can find its row.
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
 * DAO for table "PRO_APP_GPS_TRACE".
*/
public class ProAppGpsTraceDao extends AbstractDao<ProAppGpsTrace, Long> {

    /**
     * Must match the quoted table name written into createTable and dropTable; changing one and
     * not the others points the DAO at a different table from the one created.
     */
    public static final String TABLENAME = "PRO_APP_GPS_TRACE";

    /**
     * Properties of entity ProAppGpsTrace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name, and the ordinal is the column's position in the table. Id is the only key
         * and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, long.class, "startDate", false, "START_DATE");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property CreateTimeString = new Property(4, String.class, "createTimeString", false, "CREATE_TIME_STRING");
    }


    public ProAppGpsTraceDao(DaoConfig config) {
        super(config);
    }
    
    public ProAppGpsTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_APP_GPS_TRACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_DATE\" INTEGER NOT NULL ," + // 1: startDate
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"CREATE_TIME_STRING\" TEXT);"); // 4: createTimeString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_APP_GPS_TRACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProAppGpsTrace entity) {
        // Sets every parameter back to NULL first, so a null id or createTimeString that is left
        // unbound really is NULL and does not keep a value from an earlier entity if the statement
        // is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so NULL goes into the INTEGER PRIMARY KEY column and SQLite
        // assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartDate());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String createTimeString = entity.getCreateTimeString();
        if (createTimeString != null) {
            stmt.bindString(5, createTimeString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProAppGpsTrace entity) {
        // Does the same binding as the DatabaseStatement overload but on the platform
        // SQLiteStatement, so a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartDate());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String createTimeString = entity.getCreateTimeString();
        if (createTimeString != null) {
            stmt.bindString(5, createTimeString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, and a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProAppGpsTrace readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, so the entity can be loaded from a cursor
        // whose columns start further along. For example, with offset 5 latitude is read from
        // column 7. Only id and createTimeString are checked for null, because they are the two
        // nullable columns.
        ProAppGpsTrace entity = new ProAppGpsTrace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startDate
            cursor.getDouble(offset + 2), // latitude
            cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // createTimeString
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProAppGpsTrace entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setCreateTimeString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProAppGpsTrace entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, and storing it makes hasKey return true
        // from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProAppGpsTrace entity) {
        // Accepts a null entity and returns null, unlike hasKey, which dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProAppGpsTrace entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated and existing instances to be refreshed through
        // the three-argument readEntity.
        return true;
    }
    
}
