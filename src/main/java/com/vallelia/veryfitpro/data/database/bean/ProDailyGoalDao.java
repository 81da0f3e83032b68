/*
 * Converts ProDailyGoal objects to and from rows of PRO_DAILY_GOAL for greenDAO's AbstractDao,
 * which calls these overrides on insert, update and load. The table has nine columns, and all
 * except _id are NOT NULL because the matching fields are primitives. bindValues writes an entity
 * into a statement, the readEntity methods rebuild or refresh one from a cursor, and
 * updateKeyAfterInsert writes the new row id back. The CREATE column order, the Properties
 * ordinals, the bind indices and the cursor reads must all stay aligned.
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
 * DAO for table "PRO_DAILY_GOAL".
*/
public class ProDailyGoalDao extends AbstractDao<ProDailyGoal, Long> {

    /**
     * Matches the quoted name inside the CREATE and DROP statements below, so all of them must
     * change together.
     */
    public static final String TABLENAME = "PRO_DAILY_GOAL";

    /**
     * Properties of entity ProDailyGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A bind index is the ordinal plus one and a cursor column is the offset plus the ordinal.
         * For example, Date has ordinal 8, is bound at index 9 and is read at offset + 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Step = new Property(4, int.class, "step", false, "STEP");
        public final static Property Sleep = new Property(5, int.class, "sleep", false, "SLEEP");
        public final static Property InchWeight = new Property(6, float.class, "inchWeight", false, "INCH_WEIGHT");
        public final static Property MetricWeight = new Property(7, float.class, "metricWeight", false, "METRIC_WEIGHT");
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
    }


    public ProDailyGoalDao(DaoConfig config) {
        super(config);
    }
    
    public ProDailyGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_DAILY_GOAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"STEP\" INTEGER NOT NULL ," + // 4: step
                "\"SLEEP\" INTEGER NOT NULL ," + // 5: sleep
                "\"INCH_WEIGHT\" REAL NOT NULL ," + // 6: inchWeight
                "\"METRIC_WEIGHT\" REAL NOT NULL ," + // 7: metricWeight
                "\"DATE\" INTEGER NOT NULL);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing; with false it fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_DAILY_GOAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProDailyGoal entity) {
        // Resets all parameters to NULL so that an unbound null id does not carry a value left
        // over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left as NULL, so SQLite assigns the key when the row is inserted.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        // The int step and sleep values are widened to long for binding and read back with getInt,
        // so they come back unchanged.
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getSleep());
        // The float weights are widened to double for binding and narrowed again by getFloat, so a
        // stored float reads back as the same float.
        stmt.bindDouble(7, entity.getInchWeight());
        stmt.bindDouble(8, entity.getMetricWeight());
        stmt.bindLong(9, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProDailyGoal entity) {
        // Binds the same nine values for the platform SQLiteStatement; it must match the
        // DatabaseStatement overload exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getSleep());
        stmt.bindDouble(7, entity.getInchWeight());
        stmt.bindDouble(8, entity.getMetricWeight());
        stmt.bindLong(9, entity.getDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProDailyGoal readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order. Only id is checked for null, because
        // every other column is NOT NULL.
        ProDailyGoal entity = new ProDailyGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // step
            cursor.getInt(offset + 5), // sleep
            cursor.getFloat(offset + 6), // inchWeight
            cursor.getFloat(offset + 7), // metricWeight
            cursor.getLong(offset + 8) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProDailyGoal entity, int offset) {
        // Overwrites all fields of an existing instance, so a caller can reuse one object when
        // refreshing it from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setStep(cursor.getInt(offset + 4));
        entity.setSleep(cursor.getInt(offset + 5));
        entity.setInchWeight(cursor.getFloat(offset + 6));
        entity.setMetricWeight(cursor.getFloat(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProDailyGoal entity, long rowId) {
        // Writes the id SQLite assigned, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProDailyGoal entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProDailyGoal entity) {
        // Needs a non-null entity. A null id means the entity has not been saved yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows be updated and instances be refreshed in place.
        return true;
    }
    
}
