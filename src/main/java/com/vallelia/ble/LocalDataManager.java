/*
 * Keeps the SDK's local state in two stores: a private SharedPreferences file that holds each
 * value as a Gson JSON string under a fixed key, and an SQLite table of synced health days. The
 * typed getters share one generic reader that returns null for a missing key, and the switch
 * getters turn a missing key into false. saveHealth writes one row per kind and day, and the
 * queries read it back as a single day's summary or as item lists merged over a day, a week, a
 * month or a year, in ascending day order.
 */
package com.vallelia.ble;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.AntiLostMode;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.ble.protocol.model.CalorieAndDistanceGoal;
import com.vallelia.ble.protocol.model.DialPlate;
import com.vallelia.ble.protocol.model.DisplayMode;
import com.vallelia.ble.protocol.model.Goal;
import com.vallelia.ble.protocol.model.HeartRateInterval;
import com.vallelia.ble.protocol.model.HeartRateMeasureMode;
import com.vallelia.ble.protocol.model.LongSit;
import com.vallelia.ble.protocol.model.Menstrual;
import com.vallelia.ble.protocol.model.NotDisturbPara;
import com.vallelia.ble.protocol.model.QuickSportMode;
import com.vallelia.ble.protocol.model.ShortCut;
import com.vallelia.ble.protocol.model.SportModeSort;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.ble.protocol.model.UpHandGesture;
import com.vallelia.ble.protocol.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What the SDK knows of the bound band: settings as last set ("set_" keys, cleared on unbind),
 * device info it reported, and synced pressure/SpO2 records in blesdk_health.db.
 */
public class LocalDataManager {
    /**
     * Values stored in the kind column, so pressure and SpO2 rows share one table and every health
     * query filters on kind first.
     */
    static final String PRESSURE = "pressure", SPO2 = "spo2";
    /**
     * One Gson instance handles every key and every health row, in both directions.
     */
    private static final Gson gson = new Gson();
    /**
     * Created lazily by db(), and replaced there when the app context changes.
     */
    private static DbHelper db;

    private static SharedPreferences sp() {
        return IdoApp.getAppContext().getSharedPreferences("blesdk_veryfit", Context.MODE_PRIVATE);
    }

    /**
     * Every value, including plain booleans and strings, is stored as JSON text, so get must be
     * given the same type to read it back; a null value is stored as the JSON text null.
     */
    static void save(String key, Object value) {
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * Returns null when the key was never written; otherwise Gson parses the stored JSON into the
     * given class or generic type.
     */
    private static <T> T get(String key, Type type) {
        String json = sp().getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    /**
     * A key that is missing, or that holds JSON null, reads as off.
     */
    private static boolean getSwitch(String key) {
        Boolean on = get(key, Boolean.class);
        return on != null && on;
    }

    /**
     * Removes only keys with the set_ prefix, so bind, bindMac, basicInfo, lastConnectedDevice and
     * supportFunctionInfo survive. The keys are collected from a fresh read and removed through
     * one editor, then applied in a single step.
     */
    public static void clearAllSettingPara() {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : sp().getAll().keySet()) {
            if (key.startsWith("set_")) editor.remove(key);
        }
        editor.apply();
    }

    public static List<Alarm> getAlarm() {
        // A TypeToken is needed here because a plain List.class would make Gson build generic maps
        // rather than Alarm objects.
        return get("set_alarm", new TypeToken<List<Alarm>>() {}.getType());
    }

    public static AntiLostMode getAntiLostMode() {
        return get("set_antiLostMode", AntiLostMode.class);
    }

    public static BasicInfo getBasicInfo() {
        return get("basicInfo", BasicInfo.class);
    }

    public static String getBindMacAddress() {
        return get("bindMac", String.class);
    }

    static boolean isBind() {
        return getSwitch("bind");
    }

    public static CalorieAndDistanceGoal getCalorieAndDistanceGoal() {
        return get("set_calorieAndDistanceGoal", CalorieAndDistanceGoal.class);
    }

    public static DialPlate getDialPlate() {
        return get("set_dialPlate", DialPlate.class);
    }

    public static DisplayMode getDisplayMode() {
        return get("set_displayMode", DisplayMode.class);
    }

    public static boolean getFindPhoneSwitch() {
        return getSwitch("set_findPhoneSwitch");
    }

    public static Goal getGoal() {
        return get("set_goal", Goal.class);
    }

    /** The band's own zones until the app sets them: none set, no maximum heart rate. */
    public static HeartRateInterval getHeartRateInterval() {
        // This getter never returns null: when the key is missing it returns a freshly constructed
        // object.
        HeartRateInterval interval = get("set_heartRateInterval", HeartRateInterval.class);
        return interval == null ? new HeartRateInterval() : interval;
    }

    public static HeartRateMeasureMode getHeartRateMode() {
        return get("set_heartRateMeasureMode", HeartRateMeasureMode.class);
    }

    public static BLEDevice getLastConnectedDeviceInfo() {
        return get("lastConnectedDevice", BLEDevice.class);
    }

    public static LongSit getLongSit() {
        return get("set_longSit", LongSit.class);
    }

    public static Menstrual getMenstrual() {
        return get("set_menstrual", Menstrual.class);
    }

    public static boolean getMusicSwitch() {
        return getSwitch("set_musicSwitch");
    }

    public static NotDisturbPara getNotDisturbPara() {
        return get("set_notDisturbPara", NotDisturbPara.class);
    }

    public static QuickSportMode getQuickSportMode() {
        return get("set_quickSportMode", QuickSportMode.class);
    }

    public static ShortCut getShortCut() {
        return get("set_shortCut", ShortCut.class);
    }

    public static SportModeSort getSportModeSort() {
        return get("set_sportModeSort", SportModeSort.class);
    }

    public static SupportFunctionInfo getSupportFunctionInfo() {
        return get("supportFunctionInfo", SupportFunctionInfo.class);
    }

    public static Units getUnits() {
        return get("set_units", Units.class);
    }

    public static UpHandGesture getUpHandGesture() {
        return get("set_upHandGesture", UpHandGesture.class);
    }

    public static UserInfo getUserInfo() {
        return get("set_userInfo", UserInfo.class);
    }

    public static boolean getWeatherSwitch() {
        return getSwitch("set_weatherSwitch");
    }

    public static HealthPressure getHealthPressureByDay(int year, int month, int day) {
        return queryDay(PRESSURE, year, month, day, HealthPressure.class);
    }

    public static List<HealthPressureItem> getHealthPressureItemByDay(int year, int month, int day) {
        // Rows match on exact year, month and day. Months use the numbering the rows were saved
        // with, and queryWeek queries with months counted from 1.
        return queryItems(PRESSURE, HealthPressureItem.class, "year=? AND month=? AND day=?", year, month, day);
    }

    public static List<HealthPressureItem> getHealthPressureItemByWeek(int weekIndex, int startWeekDay) {
        return queryWeek(PRESSURE, HealthPressureItem.class, weekIndex, startWeekDay);
    }

    public static List<HealthPressureItem> getHealthPressureItemByMonth(int year, int month) {
        // Merges the item lists of every saved day in that month, ordered by day.
        return queryItems(PRESSURE, HealthPressureItem.class, "year=? AND month=?", year, month);
    }

    public static List<HealthPressureItem> getHealthPressureItemByYear(int year) {
        return queryItems(PRESSURE, HealthPressureItem.class, "year=?", year);
    }

    public static HealthSpO2 getHealthSpO2ByDay(int year, int month, int day) {
        return queryDay(SPO2, year, month, day, HealthSpO2.class);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByDay(int year, int month, int day) {
        return queryItems(SPO2, HealthSpO2Item.class, "year=? AND month=? AND day=?", year, month, day);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByWeek(int weekIndex, int startWeekDay) {
        return queryWeek(SPO2, HealthSpO2Item.class, weekIndex, startWeekDay);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByMonth(int year, int month) {
        return queryItems(SPO2, HealthSpO2Item.class, "year=? AND month=?", year, month);
    }

    public static List<HealthSpO2Item> getHealthSpO2ItemByYear(int year) {
        return queryItems(SPO2, HealthSpO2Item.class, "year=?", year);
    }

    /** Keeps one synced day: its summary and items as the band sent them (JSON); a later sync of the day replaces it. */
    static void saveHealth(String kind, int year, int month, int day, String dayJson, String itemsJson) {
        // Delete-then-insert keeps at most one row per kind and day, so re-syncing a day replaces
        // it instead of adding a duplicate.
        SQLiteDatabase d = db().getWritableDatabase();
        d.delete("health", "kind=? AND year=? AND month=? AND day=?", args(kind, year, month, day));
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("year", year);
        values.put("month", month);
        values.put("day", day);
        // Both JSON strings are stored as given; queryDay and queryItems parse them later with
        // Gson into the caller's types.
        values.put("summary", dayJson);
        values.put("items", itemsJson);
        d.insert("health", null, values);
    }

    /**
     * Reads only the summary column of the first matching row and parses it into the given type;
     * returns null when the day was never saved.
     */
    private static <T> T queryDay(String kind, int year, int month, int day, Class<T> type) {
        Cursor c = db().getReadableDatabase().query("health", new String[]{"summary"},
                "kind=? AND year=? AND month=? AND day=?", args(kind, year, month, day), null, null, null);
        try {
            // The cursor is closed in finally, so it is released even if Gson throws on bad JSON.
            return c.moveToFirst() ? gson.fromJson(c.getString(0), type) : null;
        } finally {
            c.close();
        }
    }

    private static <T> List<T> queryItems(String kind, Class<T> type, String where, Object... values) {
        List<T> list = new ArrayList<>();
        // The kind is put in front of the caller's values to match the kind=? that precedes the
        // caller's where clause. For example, where "year=? AND month=?" with values 5 and 3 gives
        // arguments [kind, 5, 3].
        Object[] all = new Object[values.length + 1];
        all[0] = kind;
        System.arraycopy(values, 0, all, 1, values.length);
        Cursor c = db().getReadableDatabase().query("health", new String[]{"items"},
                "kind=? AND " + where, args(all), null, null, "year, month, day");
        try {
            while (c.moveToNext()) {
                // Each row's items column holds a JSON array, which is parsed as a List of the
                // requested type. A row whose items are JSON null is skipped, and an empty array
                // adds nothing.
                List<T> items = gson.fromJson(c.getString(0), TypeToken.getParameterized(List.class, type).getType());
                if (items != null) list.addAll(items);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Week weekIndex weeks before this one, starting startWeekDay days after Sunday. */
    private static <T> List<T> queryWeek(String kind, Class<T> type, int weekIndex, int startWeekDay) {
        Calendar c = Calendar.getInstance();
        // Counts the days back to the most recent week start. For example, on a Wednesday
        // DAY_OF_WEEK is 4; with startWeekDay 1 (Monday) this gives (4 - 1 - 1 + 7) % 7 = 2, so
        // the week starts two days ago. The + 7 keeps the value from going negative before the
        // modulo is taken.
        int back = (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY - startWeekDay + 7) % 7;
        // weekIndex 0 is the current week, and each extra unit steps 7 days further back.
        // Calendar.add rolls correctly across month and year boundaries.
        c.add(Calendar.DAY_OF_MONTH, -back - 7 * weekIndex);
        List<T> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.addAll(queryItems(kind, type, "year=? AND month=? AND day=?",
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * Selection arguments must be strings, so each value is passed through String.valueOf; ints
     * become decimal text.
     */
    private static String[] args(Object... values) {
        String[] s = new String[values.length];
        for (int i = 0; i < values.length; i++) s[i] = String.valueOf(values[i]);
        return s;
    }

    private static synchronized DbHelper db() {
        // A new helper is built on the first call and again whenever IdoApp returns a different
        // app context than the one the current helper holds. The synchronized keyword stops two
        // threads from creating helpers at the same time.
        if (db == null || db.context != IdoApp.getAppContext()) db = new DbHelper(IdoApp.getAppContext());
        return db;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        /**
         * Kept only so db() can tell whether the app context has changed.
         */
        final Context context;

        DbHelper(Context context) {
            // Opens or creates the database file at schema version 1.
            super(context, "blesdk_health.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase d) {
            // The table has no key or index, so saveHealth's delete step is the only thing that
            // keeps days unique.
            d.execSQL("CREATE TABLE health (kind TEXT, year INTEGER, month INTEGER, day INTEGER, summary TEXT, items TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
        }
    }
}
