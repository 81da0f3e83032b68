/*
 * Maps ProHealthSwimming entities to rows of the PRO_HEALTH_SWIMMING table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates, loads or deletes. createTable
 * and dropTable manage the schema. The two bindValues overloads write an entity into a statement
 * using 1-based parameter indexes. readKey and both readEntity overloads read a row back using
 * 0-based column offsets. The column order in Properties, the CREATE TABLE text, the bind indexes
 * and the cursor offsets must therefore stay aligned. The items list is stored as one TEXT column
 * through itemsConverter, and date is stored as epoch milliseconds in an INTEGER column.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRO_HEALTH_SWIMMING".
*/
public class ProHealthSwimmingDao extends AbstractDao<ProHealthSwimming, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_HEALTH_SWIMMING";

    /**
     * Properties of entity ProHealthSwimming.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * dataId is the only property flagged as primary key (the true argument) and maps to
         * "_id". Its ordinal 0 is the cursor offset read by readKey and corresponds to bind index
         * 1.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Calories = new Property(9, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(10, int.class, "distance", false, "DISTANCE");
        public final static Property Trips = new Property(11, int.class, "trips", false, "TRIPS");
        public final static Property AverageSWOLF = new Property(12, int.class, "averageSWOLF", false, "AVERAGE_SWOLF");
        public final static Property TotalStrokesNumber = new Property(13, int.class, "totalStrokesNumber", false, "TOTAL_STROKES_NUMBER");
        public final static Property SwimmingPosture = new Property(14, int.class, "swimmingPosture", false, "SWIMMING_POSTURE");
        public final static Property PoolDistance = new Property(15, int.class, "poolDistance", false, "POOL_DISTANCE");
        /**
         * Declared as String because the column holds the converter's text form, even though the
         * entity field is a List of ProHealthSwimmingDetail.
         */
        public final static Property Items = new Property(16, String.class, "items", false, "ITEMS");
        /**
         * The Java type is Date, but the column is INTEGER and holds the value of getTime(), in
         * milliseconds.
         */
        public final static Property Date = new Property(17, Date.class, "date", false, "DATE");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity overloads,
     * turning the items list into text on write and back into a list on read.
     */
    private final ProHealthSwimmingDetail.ProHealthSwimmingDetailListConvert itemsConverter = new ProHealthSwimmingDetail.ProHealthSwimmingDetailListConvert();

    public ProHealthSwimmingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also passes the DaoSession, which AbstractDao keeps alongside the config.
     */
    public ProHealthSwimmingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the concatenation produce "CREATE TABLE IF NOT EXISTS
        // \"PRO_HEALTH_SWIMMING\"". When ifNotExists is false the text is plain "CREATE TABLE",
        // which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, MAC_ADDRESS, ITEMS and DATE may hold NULL. Every other column is NOT NULL,
        // matching its primitive int field. AUTOINCREMENT makes SQLite choose the _id when the
        // inserted value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SWIMMING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CALORIES\" INTEGER NOT NULL ," + // 9: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 10: distance
                "\"TRIPS\" INTEGER NOT NULL ," + // 11: trips
                "\"AVERAGE_SWOLF\" INTEGER NOT NULL ," + // 12: averageSWOLF
                "\"TOTAL_STROKES_NUMBER\" INTEGER NOT NULL ," + // 13: totalStrokesNumber
                "\"SWIMMING_POSTURE\" INTEGER NOT NULL ," + // 14: swimmingPosture
                "\"POOL_DISTANCE\" INTEGER NOT NULL ," + // 15: poolDistance
                "\"ITEMS\" TEXT," + // 16: items
                "\"DATE\" INTEGER);"); // 17: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing ifExists as false makes the drop fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SWIMMING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSwimming entity) {
        // Clearing first matters because AbstractDao can reuse a statement. A skipped nullable
        // field would otherwise keep the previous entity's value, whereas after clearing it stays
        // NULL.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        // Leaving _id unbound when dataId is null inserts NULL, so SQLite assigns a new row id.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Each bind index is the property ordinal plus one. For example, year has ordinal 2 and is
        // bound at index 3.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getTrips());
        stmt.bindLong(13, entity.getAverageSWOLF());
        stmt.bindLong(14, entity.getTotalStrokesNumber());
        stmt.bindLong(15, entity.getSwimmingPosture());
        stmt.bindLong(16, entity.getPoolDistance());
 
        List<ProHealthSwimmingDetail> items = entity.getItems();
        // A null list leaves ITEMS as NULL. A non-null list, including an empty one, is stored as
        // converter text.
        if (items != null) {
            stmt.bindString(17, itemsConverter.convertToDatabaseValue(items));
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Stores milliseconds, which readEntity turns back into a Date with new Date(long).
            stmt.bindLong(18, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSwimming entity) {
        // Has the same bindings as the DatabaseStatement overload but for Android's
        // SQLiteStatement, so a change to one must be repeated in the other.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getTrips());
        stmt.bindLong(13, entity.getAverageSWOLF());
        stmt.bindLong(14, entity.getTotalStrokesNumber());
        stmt.bindLong(15, entity.getSwimmingPosture());
        stmt.bindLong(16, entity.getPoolDistance());
 
        List<ProHealthSwimmingDetail> items = entity.getItems();
        if (items != null) {
            stmt.bindString(17, itemsConverter.convertToDatabaseValue(items));
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(18, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start in the cursor, so it is nonzero
        // when other columns come first. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProHealthSwimming readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable columns are tested with isNull first so that SQL
        // NULL becomes Java null rather than 0 or an empty value. The NOT NULL int columns are
        // read directly with getInt.
        ProHealthSwimming entity = new ProHealthSwimming( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // type
            cursor.getInt(offset + 9), // calories
            cursor.getInt(offset + 10), // distance
            cursor.getInt(offset + 11), // trips
            cursor.getInt(offset + 12), // averageSWOLF
            cursor.getInt(offset + 13), // totalStrokesNumber
            cursor.getInt(offset + 14), // swimmingPosture
            cursor.getInt(offset + 15), // poolDistance
            cursor.isNull(offset + 16) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 16)), // items
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProHealthSwimming entity, int offset) {
        // Refills an existing entity instead of creating one, using exactly the same offsets as
        // the constructor-based overload above.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCalories(cursor.getInt(offset + 9));
        entity.setDistance(cursor.getInt(offset + 10));
        entity.setTrips(cursor.getInt(offset + 11));
        entity.setAverageSWOLF(cursor.getInt(offset + 12));
        entity.setTotalStrokesNumber(cursor.getInt(offset + 13));
        entity.setSwimmingPosture(cursor.getInt(offset + 14));
        entity.setPoolDistance(cursor.getInt(offset + 15));
        // A NULL ITEMS column sets the list to null without calling the converter.
        entity.setItems(cursor.isNull(offset + 16) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setDate(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSwimming entity, long rowId) {
        // Writes the row id returned by the insert into dataId, so later updates and deletes of
        // this same object find its row. The returned value is used as the key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProHealthSwimming entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProHealthSwimming entity) {
        // Unlike getKey, this reads the entity directly and expects it to be non-null. A null
        // dataId means the entity has no row yet.
        return entity.getDataId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates for this entity type.
        return true;
    }
    
}
