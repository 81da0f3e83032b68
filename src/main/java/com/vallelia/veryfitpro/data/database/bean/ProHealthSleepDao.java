/*
 * Maps ProHealthSleep objects to the PRO_HEALTH_SLEEP table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues copies an entity into a statement by
 * 1-based index, and readEntity and readKey rebuild it from a cursor by 0-based position plus an
 * offset. Unlike the usual layout, the isUploaded flag is column 0 and the primary key "_id" is
 * column 1, so every key access uses position offset + 1 and bind index 2. Bind index n matches
 * cursor position offset + n - 1, and the Property ordinals, CREATE TABLE order, bind calls and
 * cursor reads must stay in that same order. After an insert, updateKeyAfterInsert stores the new
 * row id in sleepDataId.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProHealthSleepDao extends AbstractDao<ProHealthSleep, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SLEEP";

    /**
     * Properties of entity ProHealthSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boolean is stored as an INTEGER that holds 0 or 1.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * The key's ordinal is 1, not 0, because isUploaded comes first. readKey depends on this
         * position.
         */
        public final static Property SleepDataId = new Property(1, Long.class, "sleepDataId", true, "_id");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(4, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(5, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(6, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(7, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property TotalSleepMinutes = new Property(8, int.class, "totalSleepMinutes", false, "TOTAL_SLEEP_MINUTES");
        public final static Property LightSleepCount = new Property(9, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property DeepSleepCount = new Property(10, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property AwakeCount = new Property(11, int.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property LightSleepMinutes = new Property(12, int.class, "lightSleepMinutes", false, "LIGHT_SLEEP_MINUTES");
        public final static Property DeepSleepMinutes = new Property(13, int.class, "deepSleepMinutes", false, "DEEP_SLEEP_MINUTES");
        public final static Property SleepScore = new Property(14, int.class, "sleepScore", false, "SLEEP_SCORE");
        public final static Property Date = new Property(15, Date.class, "date", false, "DATE");
    }


    public ProHealthSleepDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column has AUTOINCREMENT, so leaving parameter 2 unbound when sleepDataId is
        // null lets SQLite pick the id. Only MAC_ADDRESS and DATE, apart from the key, accept
        // NULL, and every other column corresponds to a primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SLEEP\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: sleepDataId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"MONTH\" INTEGER NOT NULL ," + // 4: month
                "\"DAY\" INTEGER NOT NULL ," + // 5: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL ," + // 6: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL ," + // 7: sleepEndedTimeM
                "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 8: totalSleepMinutes
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 9: lightSleepCount
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 10: deepSleepCount
                "\"AWAKE_COUNT\" INTEGER NOT NULL ," + // 11: awakeCount
                "\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 12: lightSleepMinutes
                "\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 13: deepSleepMinutes
                "\"SLEEP_SCORE\" INTEGER NOT NULL ," + // 14: sleepScore
                "\"DATE\" INTEGER);"); // 15: date

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SLEEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSleep entity) {
        // The statement is reused. Clearing the bindings prevents a null macAddress, date or key
        // from inheriting the previous entity's bound value.
        stmt.clearBindings();
        // true is written as 1 and false as 0. Reading uses getShort != 0, so any nonzero stored
        // value comes back as true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        // The key is bound at parameter 2 to match its second position in the column list.
        Long sleepDataId = entity.getSleepDataId();
        if (sleepDataId != null) {
            stmt.bindLong(2, sleepDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // Parameters 4 through 15 are the twelve int fields in column order from YEAR to
        // SLEEP_SCORE. They are always bound because the fields are primitives.
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getSleepEndedTimeH());
        stmt.bindLong(8, entity.getSleepEndedTimeM());
        stmt.bindLong(9, entity.getTotalSleepMinutes());
        stmt.bindLong(10, entity.getLightSleepCount());
        stmt.bindLong(11, entity.getDeepSleepCount());
        stmt.bindLong(12, entity.getAwakeCount());
        stmt.bindLong(13, entity.getLightSleepMinutes());
        stmt.bindLong(14, entity.getDeepSleepMinutes());
        stmt.bindLong(15, entity.getSleepScore());

        // The date is written as epoch milliseconds at parameter 16, the last column, or left NULL
        // when absent.
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(16, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSleep entity) {
        stmt.clearBindings();
        // This overload does the same work as the DatabaseStatement version above, and the two
        // must keep identical indices.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        Long sleepDataId = entity.getSleepDataId();
        if (sleepDataId != null) {
            stmt.bindLong(2, sleepDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getMonth());
        stmt.bindLong(6, entity.getDay());
        stmt.bindLong(7, entity.getSleepEndedTimeH());
        stmt.bindLong(8, entity.getSleepEndedTimeM());
        stmt.bindLong(9, entity.getTotalSleepMinutes());
        stmt.bindLong(10, entity.getLightSleepCount());
        stmt.bindLong(11, entity.getDeepSleepCount());
        stmt.bindLong(12, entity.getAwakeCount());
        stmt.bindLong(13, entity.getLightSleepMinutes());
        stmt.bindLong(14, entity.getDeepSleepMinutes());
        stmt.bindLong(15, entity.getSleepScore());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(16, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the second column of the entity's block. For example, with offset 3 it is
        // read from cursor column 4.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ProHealthSleep readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order exactly. With offset 0, column 0 gives
        // isUploaded, column 1 gives the nullable key, column 2 gives the nullable mac address,
        // columns 3 to 14 give the int fields, and column 15 gives the nullable date.
        ProHealthSleep entity = new ProHealthSleep( //
                cursor.getShort(offset + 0) != 0, // isUploaded
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sleepDataId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
                cursor.getInt(offset + 3), // year
                cursor.getInt(offset + 4), // month
                cursor.getInt(offset + 5), // day
                cursor.getInt(offset + 6), // sleepEndedTimeH
                cursor.getInt(offset + 7), // sleepEndedTimeM
                cursor.getInt(offset + 8), // totalSleepMinutes
                cursor.getInt(offset + 9), // lightSleepCount
                cursor.getInt(offset + 10), // deepSleepCount
                cursor.getInt(offset + 11), // awakeCount
                cursor.getInt(offset + 12), // lightSleepMinutes
                cursor.getInt(offset + 13), // deepSleepMinutes
                cursor.getInt(offset + 14), // sleepScore
                cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthSleep entity, int offset) {
        // Fills an existing object with the same positions that the constructor path uses.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setSleepDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setMonth(cursor.getInt(offset + 4));
        entity.setDay(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 6));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 7));
        entity.setTotalSleepMinutes(cursor.getInt(offset + 8));
        entity.setLightSleepCount(cursor.getInt(offset + 9));
        entity.setDeepSleepCount(cursor.getInt(offset + 10));
        entity.setAwakeCount(cursor.getInt(offset + 11));
        entity.setLightSleepMinutes(cursor.getInt(offset + 12));
        entity.setDeepSleepMinutes(cursor.getInt(offset + 13));
        entity.setSleepScore(cursor.getInt(offset + 14));
        entity.setDate(cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSleep entity, long rowId) {
        // rowId is the id that SQLite generated on insert. Writing it back lets later updates and
        // deletes locate the row.
        entity.setSleepDataId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ProHealthSleep entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getSleepDataId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ProHealthSleep entity) {
        // Reports only whether sleepDataId is set.
        return entity.getSleepDataId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update stored rows of this entity.
        return true;
    }

}
