/*
 * Maps ProHealthActivity objects to and from the PRO_HEALTH_ACTIVITY SQLite table through
 * greenDAO's AbstractDao, using the Long activityId as the key. Properties gives each field an
 * ordinal and a column name. createTable lists the columns in that same order. bindValues writes
 * an entity into 1-based statement slots (ordinal + 1), and both readEntity methods read cursor
 * columns at offset + ordinal. These orders must stay in step: adding or moving a column means
 * changing Properties, the DDL, both bindValues methods and both readEntity methods together.
 * After an insert, updateKeyAfterInsert writes the generated row id back into the entity, so later
 * updates and key lookups can find the row.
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
 * DAO for table "PRO_HEALTH_ACTIVITY".
*/
public class ProHealthActivityDao extends AbstractDao<ProHealthActivity, Long> {

    /**
     * createTable and dropTable write this table name out in their own SQL strings instead of
     * using this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "PRO_HEALTH_ACTIVITY";

    /**
     * Properties of entity ProHealthActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the field's position in every bind and read below. IsUploaded takes
         * position 0, so the key sits at position 1, not 0.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * This is the only property marked as the primary key. Its column is "_id", not
         * ACTIVITY_ID, so queries built on ActivityId compare against _id.
         */
        public final static Property ActivityId = new Property(1, Long.class, "activityId", true, "_id");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(6, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(7, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(8, int.class, "second", false, "SECOND");
        public final static Property Hr_data_interval_minute = new Property(9, int.class, "hr_data_interval_minute", false, "HR_DATA_INTERVAL_MINUTE");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Step = new Property(11, int.class, "step", false, "STEP");
        public final static Property Durations = new Property(12, int.class, "durations", false, "DURATIONS");
        public final static Property Calories = new Property(13, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(14, int.class, "distance", false, "DISTANCE");
        public final static Property Avg_hr_value = new Property(15, int.class, "avg_hr_value", false, "AVG_HR_VALUE");
        public final static Property Max_hr_value = new Property(16, int.class, "max_hr_value", false, "MAX_HR_VALUE");
        public final static Property Burn_fat_mins = new Property(17, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(18, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins = new Property(19, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property DataFrom = new Property(20, int.class, "dataFrom", false, "DATA_FROM");
        /**
         * The field and column names are spelled VLAUE. createTable uses the same spelling, so the
         * two must change together.
         */
        public final static Property Hr_data_vlaue_json = new Property(21, String.class, "hr_data_vlaue_json", false, "HR_DATA_VLAUE_JSON");
        /**
         * The date is stored as INTEGER epoch milliseconds: bindValues writes getTime(), and
         * readEntity rebuilds it with new Date(long).
         */
        public final static Property Date = new Property(22, java.util.Date.class, "date", false, "DATE");
    }


    public ProHealthActivityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form ties the DAO to a DaoSession; the single-argument constructor above passes only
     * the config.
     */
    public ProHealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes "CREATE TABLE IF NOT EXISTS ...", so running it
        // again on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field maps to an INTEGER NOT NULL column. MAC_ADDRESS,
        // HR_DATA_VLAUE_JSON and DATE are nullable, which matches the null checks in bindValues.
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the id when slot 2 is
        // left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_ACTIVITY\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: activityId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"HOUR\" INTEGER NOT NULL ," + // 6: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 7: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 8: second
                "\"HR_DATA_INTERVAL_MINUTE\" INTEGER NOT NULL ," + // 9: hr_data_interval_minute
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"STEP\" INTEGER NOT NULL ," + // 11: step
                "\"DURATIONS\" INTEGER NOT NULL ," + // 12: durations
                "\"CALORIES\" INTEGER NOT NULL ," + // 13: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 14: distance
                "\"AVG_HR_VALUE\" INTEGER NOT NULL ," + // 15: avg_hr_value
                "\"MAX_HR_VALUE\" INTEGER NOT NULL ," + // 16: max_hr_value
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 17: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 18: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 19: limit_mins
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 20: dataFrom
                "\"HR_DATA_VLAUE_JSON\" TEXT," + // 21: hr_data_vlaue_json
                "\"DATE\" INTEGER);"); // 22: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is just DROP TABLE "PRO_HEALTH_ACTIVITY", which fails if the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthActivity entity) {
        // Statements are reused from entity to entity, and null fields below are skipped instead
        // of bound. Without this clear, a null field would keep the previous entity's value.
        stmt.clearBindings();
        // The boolean is stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        // A null id leaves slot 2 as NULL, so an insert lets SQLite pick the next _id.
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getHour());
        stmt.bindLong(8, entity.getMinute());
        stmt.bindLong(9, entity.getSecond());
        stmt.bindLong(10, entity.getHr_data_interval_minute());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStep());
        stmt.bindLong(13, entity.getDurations());
        stmt.bindLong(14, entity.getCalories());
        stmt.bindLong(15, entity.getDistance());
        stmt.bindLong(16, entity.getAvg_hr_value());
        stmt.bindLong(17, entity.getMax_hr_value());
        stmt.bindLong(18, entity.getBurn_fat_mins());
        stmt.bindLong(19, entity.getAerobic_mins());
        stmt.bindLong(20, entity.getLimit_mins());
        stmt.bindLong(21, entity.getDataFrom());
 
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(22, hr_data_vlaue_json);
        }
 
        // A null Date leaves slot 23 NULL; otherwise the slot holds milliseconds since the epoch.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(23, date.getTime());
        }
    }

    /**
     * This is the same mapping as the DatabaseStatement overload above, for Android's
     * SQLiteStatement. A change to one overload must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthActivity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getHour());
        stmt.bindLong(8, entity.getMinute());
        stmt.bindLong(9, entity.getSecond());
        stmt.bindLong(10, entity.getHr_data_interval_minute());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStep());
        stmt.bindLong(13, entity.getDurations());
        stmt.bindLong(14, entity.getCalories());
        stmt.bindLong(15, entity.getDistance());
        stmt.bindLong(16, entity.getAvg_hr_value());
        stmt.bindLong(17, entity.getMax_hr_value());
        stmt.bindLong(18, entity.getBurn_fat_mins());
        stmt.bindLong(19, entity.getAerobic_mins());
        stmt.bindLong(20, entity.getLimit_mins());
        stmt.bindLong(21, entity.getDataFrom());
 
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(22, hr_data_vlaue_json);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(23, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1. The offset lets the entity's
        // columns start partway through a wider cursor row.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    protected final Long updateKeyAfterInsert(ProHealthActivity entity, long rowId) {
        // The row id SQLite returns is the _id value, because _id is an INTEGER PRIMARY KEY.
        // Storing it makes the entity count as keyed for hasKey and later updates.
        entity.setActivityId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthActivity entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getActivityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthActivity entity) {
        // False until an insert or a read has filled activityId. Unlike getKey, this dereferences
        // entity without a null check.
        return entity.getActivityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh live instances in place
        // with the three-argument readEntity.
        return true;
    }
    
    @Override
    public ProHealthActivity readEntity(Cursor cursor, int offset) {
        // Arguments are passed in Properties ordinal order, to match the entity's full
        // constructor. NOT NULL columns are read directly. Nullable columns are checked with
        // isNull first, so SQL NULL becomes Java null rather than 0.
        ProHealthActivity entity = new ProHealthActivity( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // year
            cursor.getInt(offset + 4), // month
            cursor.getInt(offset + 5), // day
            cursor.getInt(offset + 6), // hour
            cursor.getInt(offset + 7), // minute
            cursor.getInt(offset + 8), // second
            cursor.getInt(offset + 9), // hr_data_interval_minute
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // step
            cursor.getInt(offset + 12), // durations
            cursor.getInt(offset + 13), // calories
            cursor.getInt(offset + 14), // distance
            cursor.getInt(offset + 15), // avg_hr_value
            cursor.getInt(offset + 16), // max_hr_value
            cursor.getInt(offset + 17), // burn_fat_mins
            cursor.getInt(offset + 18), // aerobic_mins
            cursor.getInt(offset + 19), // limit_mins
            cursor.getInt(offset + 20), // dataFrom
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // hr_data_vlaue_json
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthActivity entity, int offset) {
        // Overwrites every field of an existing instance, including the key, using the same
        // offsets as the constructor form above.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setHour(cursor.getInt(offset + 6));
        entity.setMinute(cursor.getInt(offset + 7));
        entity.setSecond(cursor.getInt(offset + 8));
        entity.setHr_data_interval_minute(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStep(cursor.getInt(offset + 11));
        entity.setDurations(cursor.getInt(offset + 12));
        entity.setCalories(cursor.getInt(offset + 13));
        entity.setDistance(cursor.getInt(offset + 14));
        entity.setAvg_hr_value(cursor.getInt(offset + 15));
        entity.setMax_hr_value(cursor.getInt(offset + 16));
        entity.setBurn_fat_mins(cursor.getInt(offset + 17));
        entity.setAerobic_mins(cursor.getInt(offset + 18));
        entity.setLimit_mins(cursor.getInt(offset + 19));
        entity.setDataFrom(cursor.getInt(offset + 20));
        entity.setHr_data_vlaue_json(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // A NULL column gives a null date; a stored 0 gives a Date at the epoch.
        entity.setDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
     }
    
}
