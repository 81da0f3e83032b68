/*
 * Maps OldUserInfos objects to and from the USERINFOS table with greenDAO's AbstractDao. Its ten
 * columns have ordinals that tie together the Properties, the CREATE TABLE order, the 1-based
 * statement parameters and the cursor offsets. USER_NAME is the one nullable column, so it is the
 * only one written and read conditionally. The rest are NOT NULL integers copied straight through.
 * Keys are typed Void and are never reported.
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

public class OldUserInfosDao extends AbstractDao<OldUserInfos, Void> {

    public static final String TABLENAME = "USERINFOS";

    /**
     * Properties of entity OldUserInfos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * USER_ID is ordinal 0, bound as parameter 1 and read at offset + 0; like every property
         * here, it is not marked as a primary key.
         */
        public final static Property UserId = new Property(0, int.class, "userId", false, "USER_ID");
        /**
         * The only String property, and the only column declared without NOT NULL.
         */
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Height = new Property(2, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(3, int.class, "weight", false, "WEIGHT");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Year = new Property(5, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(6, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(7, int.class, "day", false, "DAY");
        public final static Property SportData = new Property(8, int.class, "sportData", false, "SPORT_DATA");
        public final static Property SleepData = new Property(9, int.class, "sleepData", false, "SLEEP_DATA");
    }


    public OldUserInfosDao(DaoConfig config) {
        super(config);
    }

    public OldUserInfosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating a table that
        // already exists raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_NAME is declared TEXT without NOT NULL, so rows may leave it NULL. No column
        // carries a key or unique constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USERINFOS\" (" +
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"HEIGHT\" INTEGER NOT NULL ," + // 2: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 3: weight
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"YEAR\" INTEGER NOT NULL ," + // 5: year
                "\"MONTH\" INTEGER NOT NULL ," + // 6: month
                "\"DAY\" INTEGER NOT NULL ," + // 7: day
                "\"SPORT_DATA\" INTEGER NOT NULL ," + // 8: sportData
                "\"SLEEP_DATA\" INTEGER NOT NULL );"); // 9: sleepData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERINFOS\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldUserInfos entity) {
        // The clear matters here: when userName is null, parameter 2 is skipped. Without the clear
        // it could still hold the name bound for the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());

        // A null name leaves parameter 2 unbound, which SQLite stores as NULL; a non-null name is
        // bound as text.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        // The remaining fields bind at ordinal + 1, from HEIGHT at 3 through SLEEP_DATA at 10.
        stmt.bindLong(3, entity.getHeight());
        stmt.bindLong(4, entity.getWeight());
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getSportData());
        stmt.bindLong(10, entity.getSleepData());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldUserInfos entity) {
        // Same steps as the DatabaseStatement overload, including the null check on userName; both
        // must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        stmt.bindLong(3, entity.getHeight());
        stmt.bindLong(4, entity.getWeight());
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getSportData());
        stmt.bindLong(10, entity.getSleepData());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public OldUserInfos readEntity(Cursor cursor, int offset) {
        // Reads the ten columns at offset plus ordinal. The isNull check turns a NULL USER_NAME
        // back into a null userName, so a name that was skipped when binding returns as null.
        OldUserInfos entity = new OldUserInfos(
                cursor.getInt(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
                cursor.getInt(offset + 2), // height
                cursor.getInt(offset + 3), // weight
                cursor.getInt(offset + 4), // gender
                cursor.getInt(offset + 5), // year
                cursor.getInt(offset + 6), // month
                cursor.getInt(offset + 7), // day
                cursor.getInt(offset + 8), // sportData
                cursor.getInt(offset + 9) // sleepData
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, OldUserInfos entity, int offset) {
        // Overwrites every field of an existing instance, in the same order as the constructing
        // readEntity.
        entity.setUserId(cursor.getInt(offset + 0));
        // Sets userName to null when the column is NULL, so a name left over from the instance's
        // earlier state does not survive.
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeight(cursor.getInt(offset + 2));
        entity.setWeight(cursor.getInt(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setYear(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setDay(cursor.getInt(offset + 7));
        entity.setSportData(cursor.getInt(offset + 8));
        entity.setSleepData(cursor.getInt(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(OldUserInfos entity, long rowId) {
        // The rowid from the insert is discarded because the key type is Void.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(OldUserInfos entity) {
        // getKey returns null and hasKey returns false for every entity, so no row reports a key.
        return null;
    }

    @Override
    public boolean hasKey(OldUserInfos entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
