/*
 * Maps `OldWeightData` objects to and from rows of the `ADDWEIGHTDADA` table for greenDAO, as six
 * nullable TEXT columns. `createTable` and `dropTable` issue the DDL. The two `bindValues`
 * overloads write an entity's fields into statement slots 1–6, and the `readEntity` overloads read
 * cursor columns `offset+0` to `offset+5` back. The `Properties` ordinals, the CREATE TABLE column
 * order, the bind slots and the cursor offsets all follow the same order, so they must change
 * together. The table has no key column, so each key method returns null or false.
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

public class OldWeightDataDao extends AbstractDao<OldWeightData, Void> {

  /**
   * Both `createTable` and `dropTable` repeat this literal instead of using the constant, so a
   * rename has to touch all three places.
   */
  public static final String TABLENAME = "ADDWEIGHTDADA";

  /**
   * Properties of entity OldWeightData.Can use more properties with
   * {@link Property#like} and {@link Property#in}.
   */
  public static class Properties {
    /**
     * Ordinal 0 is the first column. Each bind slot is its ordinal plus one, and each cursor read
     * is `offset` plus the ordinal.
     */
    public static final Property Date = new Property(0, String.class, "date", false, "date");
    public static final Property YearMonthDay =
        new Property(1, String.class, "yearMonthDay", false, "yearMonthDay");
    public static final Property HourMinuteSecond =
        new Property(2, String.class, "hourMinuteSecond", false, "hourMinuteSecond");
    public static final Property WeightValue =
        new Property(3, String.class, "weightValue", false, "weightValue");
    public static final Property LastWeightValue =
        new Property(4, String.class, "lastWeightValue", false, "lastWeightValue");
    public static final Property WeightUnit =
        new Property(5, String.class, "weightUnit", false, "weightUnit");
  }

  public OldWeightDataDao(DaoConfig config) {
    super(config);
  }

  public OldWeightDataDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With `ifNotExists` true the statement reads CREATE TABLE IF NOT EXISTS "ADDWEIGHTDADA"
    // (...), which makes repeated calls harmless. With false, a second call fails because the
    // table already exists.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    db.execSQL("CREATE TABLE " + constraint + "\"ADDWEIGHTDADA\" (" + //
        "\"date\" TEXT," + // 0: date
        "\"yearMonthDay\" TEXT," + // 1: yearMonthDay
        "\"hourMinuteSecond\" TEXT," + // 2: hourMinuteSecond
        "\"weightValue\" TEXT," + // 3: weightValue
        "\"lastWeightValue\" TEXT," + // 4: lastWeightValue
        "\"weightUnit\" TEXT);"); // 5: weightUnit
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDWEIGHTDADA\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(DatabaseStatement stmt, OldWeightData entity) {
    // Clearing first matters because greenDAO reuses statements. A null field skips its slot,
    // which then stays unbound and is stored as SQL NULL instead of keeping the previous entity's
    // value.
    stmt.clearBindings();

    String date = entity.getDate();
    if (date != null) {
      stmt.bindString(1, date);
    }

    String yearMonthDay = entity.getYearMonthDay();
    if (yearMonthDay != null) {
      stmt.bindString(2, yearMonthDay);
    }

    String hourMinuteSecond = entity.getHourMinuteSecond();
    if (hourMinuteSecond != null) {
      stmt.bindString(3, hourMinuteSecond);
    }

    String weightValue = entity.getWeightValue();
    if (weightValue != null) {
      stmt.bindString(4, weightValue);
    }

    String lastWeightValue = entity.getLastWeightValue();
    if (lastWeightValue != null) {
      stmt.bindString(5, lastWeightValue);
    }

    String weightUnit = entity.getWeightUnit();
    if (weightUnit != null) {
      stmt.bindString(6, weightUnit);
    }
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, OldWeightData entity) {
    // Same binding as the `DatabaseStatement` overload, for Android's `SQLiteStatement`; any
    // column change must be made in both.
    stmt.clearBindings();

    String date = entity.getDate();
    if (date != null) {
      stmt.bindString(1, date);
    }

    String yearMonthDay = entity.getYearMonthDay();
    if (yearMonthDay != null) {
      stmt.bindString(2, yearMonthDay);
    }

    String hourMinuteSecond = entity.getHourMinuteSecond();
    if (hourMinuteSecond != null) {
      stmt.bindString(3, hourMinuteSecond);
    }

    String weightValue = entity.getWeightValue();
    if (weightValue != null) {
      stmt.bindString(4, weightValue);
    }

    String lastWeightValue = entity.getLastWeightValue();
    if (lastWeightValue != null) {
      stmt.bindString(5, lastWeightValue);
    }

    String weightUnit = entity.getWeightUnit();
    if (weightUnit != null) {
      stmt.bindString(6, weightUnit);
    }
  }

  @Override
  public Void readKey(Cursor cursor, int offset) {
    // There is no key column to read, so the key is always null.
    return null;
  }

  @Override
  public OldWeightData readEntity(Cursor cursor, int offset) {
    // `offset` lets the entity's columns start partway through a row: with offset 3, `date` comes
    // from column 3 and `weightUnit` from column 8. Null cells become null fields rather than
    // empty strings.
    OldWeightData entity = new OldWeightData( //
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // yearMonthDay
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hourMinuteSecond
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weightValue
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastWeightValue
        cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // weightUnit
    );
    return entity;
  }

  @Override
  public void readEntity(Cursor cursor, OldWeightData entity, int offset) {
    // Fills an existing object in place, in the same column order as the constructing overload.
    entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setYearMonthDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setHourMinuteSecond(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setWeightValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setLastWeightValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setWeightUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
  }

  @Override
  protected final Void updateKeyAfterInsert(OldWeightData entity, long rowId) {
    // Unsupported or missing PK type
    return null;
  }

  @Override
  public Void getKey(OldWeightData entity) {
    return null;
  }

  @Override
  public boolean hasKey(OldWeightData entity) {
    // Returning false means greenDAO never treats an entity as already stored by key.
    return false;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    return true;
  }
}
