/*
 * Maps ProHealthHeartRateSecondItem objects to rows of one SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues copies an entity's fields
 * into a prepared statement by 1-based parameter index. readKey and readEntity read those fields
 * back from a cursor by 0-based column position plus an offset. The Property ordinals, the CREATE
 * TABLE column order, the bind indices and the cursor positions must stay in step, so bind index n
 * always matches cursor position offset + n - 1. After an insert, updateKeyAfterInsert writes the
 * generated row id into the entity so that later updates and deletes can find the row by its key.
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

public class ProHealthHeartRateSecondItemDao extends AbstractDao<ProHealthHeartRateSecondItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_SECOND_ITEM";

    /**
     * Properties of entity ProHealthHeartRateSecondItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal that readEntity uses. DataId is
         * flagged as the primary key and maps to the "_id" column, so it sits at position 0.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Offset = new Property(5, int.class, "offset", false, "OFFSET");
        public final static Property HeartRateVal = new Property(6, int.class, "heartRateVal", false, "HEART_RATE_VAL");
        /**
         * A Date is stored as INTEGER milliseconds through getTime() and rebuilt with new
         * Date(long) when read. A null date is stored as SQL NULL.
         */
        public final static Property Date = new Property(7, Date.class, "date", false, "DATE");
    }


    public ProHealthHeartRateSecondItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthHeartRateSecondItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the statement on a database that already has the table
        // does nothing and does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only MAC_ADDRESS, DATE and the AUTOINCREMENT key may hold NULL. The NOT NULL columns
        // match the primitive int fields, which always get a value. When dataId is null, parameter
        // 1 stays unbound, so SQLite assigns the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_SECOND_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET\" INTEGER NOT NULL ," + // 5: offset
                "\"HEART_RATE_VAL\" INTEGER NOT NULL ," + // 6: heartRateVal
                "\"DATE\" INTEGER);"); // 7: date

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_SECOND_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateSecondItem entity) {
        // The statement is reused across entities, and nullable fields are skipped when null.
        // Clearing first stops a skipped slot from keeping the last entity's value. For example,
        // an entity with macAddress "x" followed by one with null would otherwise store "x" twice.
        stmt.clearBindings();

        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Year, month, day, offset and heart rate are primitives, so they are bound on every call.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getHeartRateVal());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    /**
     * This overload does the same work for a plain Android SQLiteStatement and must keep the same
     * indices as the DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateSecondItem entity) {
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
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getHeartRateVal());

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so with offset 0 it is read from
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ProHealthHeartRateSecondItem readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read the entity's columns when they start later in a wider
        // result set. Only the nullable columns are checked with isNull. The NOT NULL columns are
        // read with getInt directly.
        ProHealthHeartRateSecondItem entity = new ProHealthHeartRateSecondItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // offset
                cursor.getInt(offset + 6), // heartRateVal
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateSecondItem entity, int offset) {
        // Refills an existing object instead of creating a new one, using the same column
        // positions as the constructor path.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffset(cursor.getInt(offset + 5));
        entity.setHeartRateVal(cursor.getInt(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateSecondItem entity, long rowId) {
        // rowId is the id that SQLite assigned on insert. Storing it in dataId keeps the object
        // and its row linked.
        entity.setDataId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ProHealthHeartRateSecondItem entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ProHealthHeartRateSecondItem entity) {
        // Reports only whether dataId is set, without checking the table.
        return entity.getDataId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities.
        return true;
    }

}
