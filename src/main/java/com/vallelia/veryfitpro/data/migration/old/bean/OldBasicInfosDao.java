/*
 * Maps rows of the BASIC_INFOS table to OldBasicInfos objects and back through greenDAO's
 * AbstractDao. The base class calls createTable and dropTable for schema work, the bindValues
 * overloads to write an entity into an insert or update statement, and the readEntity overloads to
 * build or refill an entity from a cursor row. The Properties ordinals, the column order in
 * createTable, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal)
 * all describe the same eleven columns, so a column added or moved must change all four together.
 * The table has no primary key, so the key type is Void and the key hooks return null or false.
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
 * DAO for table "BASIC_INFOS".
 */
public class OldBasicInfosDao extends AbstractDao<OldBasicInfos, Void> {

    /**
     * Table name for the generated SQL below; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "BASIC_INFOS";

    /**
     * Properties of entity OldBasicInfos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, a false primary-key flag and the
         * column name; the ordinal is the column's position, so DId at 0 is read at offset + 0 and
         * bound at index 1.
         */
        public final static Property DId = new Property(0, long.class, "dId", false, "D_ID");
        public final static Property DeivceId = new Property(1, int.class, "deivceId", false, "DEIVCE_ID");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property BasicName = new Property(3, String.class, "basicName", false, "BASIC_NAME");
        public final static Property SysTime = new Property(4, long.class, "sysTime", false, "SYS_TIME");
        public final static Property FirmwareVersion = new Property(5, int.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        public final static Property BattStatus = new Property(6, int.class, "battStatus", false, "BATT_STATUS");
        public final static Property Mode = new Property(7, int.class, "mode", false, "MODE");
        public final static Property PairFlag = new Property(8, int.class, "pairFlag", false, "PAIR_FLAG");
        public final static Property Reboot = new Property(9, int.class, "reboot", false, "REBOOT");
        public final static Property Energe = new Property(10, int.class, "energe", false, "ENERGE");
    }


    public OldBasicInfosDao(DaoConfig config) {
        super(config);
    }
    
    public OldBasicInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "BASIC_INFOS", so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_INFOS\" (" + //
                "\"D_ID\" INTEGER NOT NULL ," + // 0: dId
                "\"DEIVCE_ID\" INTEGER NOT NULL ," + // 1: deivceId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"BASIC_NAME\" TEXT," + // 3: basicName
                "\"SYS_TIME\" INTEGER NOT NULL ," + // 4: sysTime
                "\"FIRMWARE_VERSION\" INTEGER NOT NULL ," + // 5: firmwareVersion
                "\"BATT_STATUS\" INTEGER NOT NULL ," + // 6: battStatus
                "\"MODE\" INTEGER NOT NULL ," + // 7: mode
                "\"PAIR_FLAG\" INTEGER NOT NULL ," + // 8: pairFlag
                "\"REBOOT\" INTEGER NOT NULL ," + // 9: reboot
                "\"ENERGE\" INTEGER NOT NULL );"); // 10: energe
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite rejects dropping a table that is absent and execSQL fails,
        // so pass true when the schema is uncertain.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_INFOS\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity through the greenDAO statement wrapper; the SQLiteStatement overload below
     * does the same work, and both must follow the column order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldBasicInfos entity) {
        // Clearing first matters when a statement is reused: a null macAddress or basicName is
        // simply not bound, and only the cleared slot makes SQLite store NULL rather than the
        // previous entity's string.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDeivceId());

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }

        String basicName = entity.getBasicName();
        if (basicName != null) {
            stmt.bindString(4, basicName);
        }
        // Index 5 comes after the two optional text slots, so the numbering holds whether or not
        // indexes 3 and 4 were bound.
        stmt.bindLong(5, entity.getSysTime());
        stmt.bindLong(6, entity.getFirmwareVersion());
        stmt.bindLong(7, entity.getBattStatus());
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getPairFlag());
        stmt.bindLong(10, entity.getReboot());
        stmt.bindLong(11, entity.getEnerge());
    }

    /**
     * Same binding as above for Android's SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldBasicInfos entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDId());
        stmt.bindLong(2, entity.getDeivceId());

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }

        String basicName = entity.getBasicName();
        if (basicName != null) {
            stmt.bindString(4, basicName);
        }
        stmt.bindLong(5, entity.getSysTime());
        stmt.bindLong(6, entity.getFirmwareVersion());
        stmt.bindLong(7, entity.getBattStatus());
        stmt.bindLong(8, entity.getMode());
        stmt.bindLong(9, entity.getPairFlag());
        stmt.bindLong(10, entity.getReboot());
        stmt.bindLong(11, entity.getEnerge());
    }

    /**
     * There is no key column, so no key can be read from a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OldBasicInfos readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 4 dId comes from column 4 and
        // energe from column 14; only the two TEXT columns are tested with isNull, because every
        // other column is NOT NULL.
        OldBasicInfos entity = new OldBasicInfos( //
            cursor.getLong(offset + 0), // dId
            cursor.getInt(offset + 1), // deivceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // basicName
            cursor.getLong(offset + 4), // sysTime
            cursor.getInt(offset + 5), // firmwareVersion
            cursor.getInt(offset + 6), // battStatus
            cursor.getInt(offset + 7), // mode
            cursor.getInt(offset + 8), // pairFlag
            cursor.getInt(offset + 9), // reboot
            cursor.getInt(offset + 10) // energe
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldBasicInfos entity, int offset) {
        // Refills an existing entity in the same column order as the constructor call above, so a
        // change to one must be mirrored in the other.
        entity.setDId(cursor.getLong(offset + 0));
        entity.setDeivceId(cursor.getInt(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBasicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSysTime(cursor.getLong(offset + 4));
        entity.setFirmwareVersion(cursor.getInt(offset + 5));
        entity.setBattStatus(cursor.getInt(offset + 6));
        entity.setMode(cursor.getInt(offset + 7));
        entity.setPairFlag(cursor.getInt(offset + 8));
        entity.setReboot(cursor.getInt(offset + 9));
        entity.setEnerge(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OldBasicInfos entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OldBasicInfos entity) {
        // With no key column every entity reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OldBasicInfos entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that these entities may be updated even though they carry no key.
        return true;
    }
    
}
