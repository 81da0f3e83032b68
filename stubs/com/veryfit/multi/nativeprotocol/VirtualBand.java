package com.veryfit.multi.nativeprotocol;

import static com.veryfit.multi.nativeprotocol.Protocol.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the band itself: keeps its device info, battery, function table, bind state,
 * every setting sent to it, its health records, a blood-pressure measurement or calibration and
 * an exercise the app started, and answers each command from that state (live data: today's
 * totals from today's records and the exercise in progress)
 * through Protocol's result and data events. A test or the start plays the wearer through
 * the public calls below (records, button presses, refusals).
 */
public final class VirtualBand {
    private static VirtualBand instance = new VirtualBand();

    public final JsonObject basicInfo = new JsonObject();
    public final JsonObject functionTable = new JsonObject();
    public boolean bound;
    public boolean cameraMode;
    public boolean musicMode;
    public boolean findingPhone;
    public boolean inDfuMode;
    public int reboots;
    public int agpsBytes;
    public int firmwareBytes;
    int gpsRunState;
    public boolean measuringBloodPressure;
    /** The exercise the app started (its start command), null when none runs. */
    public JsonObject exercise;
    public boolean exercisePaused;
    private int[] wearerBloodPressure;
    private Integer adjustStatus;
    private int steps, calories, distance, heartRateSerial, lastHeartRate;
    private final List<Integer> heartRates = new ArrayList<>();
    private final Map<Integer, String> settings = new HashMap<>();
    private final Map<Integer, Integer> refusals = new HashMap<>();
    private final List<Object[]> records = new ArrayList<>();
    /** Every record the band took, kept after a sync: a band keeps counting the day. */
    private final List<Object[]> history = new ArrayList<>();
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();

    private VirtualBand() {
        basicInfo.addProperty("deivceId", 7001);
        basicInfo.addProperty("firmwareVersion", 12);
        basicInfo.addProperty("energe", 80);
    }

    public static VirtualBand get() {
        return instance;
    }

    public static void reset() {
        instance = new VirtualBand();
    }

    /** Last payload the band took for a command code, or null. */
    public String getSetting(int code) {
        return settings.get(code);
    }

    /** The band answers the next commands with this code by errorCode (0 again accepts). */
    public void refuse(int code, int errorCode) {
        refusals.put(code, errorCode);
    }

    /** A health record kept by the band until a sync: evtType names its kind, json is {"day":{..},"items":[..]}. */
    public void addRecord(int evtType, JsonObject day, JsonArray items) {
        JsonObject record = new JsonObject();
        record.add("day", day);
        record.add("items", items == null ? new JsonArray() : items);
        records.add(new Object[]{evtType, record.toString()});
        history.add(new Object[]{evtType, record});
    }

    /** The band's running totals: today's sport record plus the exercise in progress, the last heart rate measured. */
    public JsonObject liveData() {
        JsonObject sport = today(SYNC_SPORT), heart = today(SYNC_HEART_RATE);
        JsonObject day = sport == null ? null : sport.getAsJsonObject("day");
        int running = exercise == null ? 0 : 1;
        JsonObject live = new JsonObject();
        live.addProperty("totalStep", total(day, "totalStepCount") + running * steps);
        live.addProperty("totalCalories", total(day, "totalCalory") + running * calories);
        live.addProperty("totalDistances", total(day, "totalDistance") + running * distance);
        live.addProperty("totalActiveTime", total(day, "totalActiveTime"));
        JsonArray items = heart == null ? new JsonArray() : heart.getAsJsonArray("items");
        int measured = items.size() == 0 ? 0 : total(items.get(items.size() - 1).getAsJsonObject(), "heartRaveValue");
        live.addProperty("heartRate", running == 1 && lastHeartRate > 0 ? lastHeartRate : measured);
        return live;
    }

    /** The latest record of this kind for today, or null. */
    private JsonObject today(int evtType) {
        Calendar now = Calendar.getInstance();
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject record = (JsonObject) history.get(i)[1];
            JsonObject day = record.getAsJsonObject("day");
            if ((Integer) history.get(i)[0] == evtType && total(day, "year") == now.get(Calendar.YEAR)
                    && total(day, "month") == now.get(Calendar.MONTH) + 1
                    && total(day, "day") == now.get(Calendar.DAY_OF_MONTH)) {
                return record;
            }
        }
        return null;
    }

    private static int total(JsonObject o, String key) {
        return o == null || !o.has(key) ? 0 : o.get(key).getAsInt();
    }

    public int recordCount() {
        return records.size();
    }

    /** What the band's sensor reads from the wearer when it measures blood pressure. */
    public void wearerBloodPressure(int systolic, int diastolic) {
        wearerBloodPressure = new int[]{systolic, diastolic};
    }

    /** The band's own count for the running exercise, with new heart-rate samples (one a second). */
    public void exerciseProgress(int steps, int calories, int distance, int... heartRates) {
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        for (int hr : heartRates) this.heartRates.add(hr);
        if (heartRates.length > 0) lastHeartRate = heartRates[heartRates.length - 1];
    }

    /** The wearer pauses, resumes or stops the app's exercise on the band; the band tells the app. */
    public void pauseExercise() {
        if (exercise == null || exercisePaused) return;
        exercisePaused = true;
        Protocol.data(DEVICE_EXCHANGE_PAUSE, "{}");
    }

    public void resumeExercise() {
        if (exercise == null || !exercisePaused) return;
        exercisePaused = false;
        Protocol.data(DEVICE_EXCHANGE_RESUME, "{}");
    }

    public void stopExercise(boolean save) {
        if (exercise == null) return;
        exercise = null;
        Protocol.data(DEVICE_EXCHANGE_STOP, "{\"is_save\":" + (save ? 1 : 0) + "}");
    }

    /** The band's find-phone key: one press starts finding the phone (code 0), the next stops it (code 1). */
    public void pressButton(int evtType) {
        if (evtType == FIND_PHONE) {
            findingPhone = !findingPhone;
            Protocol.result(evtType, findingPhone ? 0 : 1);
            return;
        }
        boolean musicKey = evtType >= MUSIC_PLAY_PAUSE && evtType <= MUSIC_PREVIOUS;
        // Opening the camera from the band puts the band itself in camera mode.
        cameraMode |= evtType == OPEN_CAMERA;
        if ((evtType != TAKE_PHOTO || cameraMode) && (!musicKey || musicMode)) {
            Protocol.result(evtType, 0);
        }
    }

    /** The wearer changed a setting on the band itself. */
    public void changeOnBand(String json) {
        Protocol.data(DEVICE_PARA_CHANGED, json);
    }

    /** A taken image is the JSON of the basic info the new firmware reports; the band leaves DFU mode with it. */
    private void bootFirmware() {
        JsonObject image = json(firmware.toByteArray());
        for (Map.Entry<String, JsonElement> e : image.entrySet()) basicInfo.add(e.getKey(), e.getValue());
        firmware.reset();
        inDfuMode = false;
    }

    int onCommand(int code, byte[] data) {
        Integer refused = refusals.get(code);
        if (refused != null && refused != 0) {
            Protocol.result(code, refused);
            return 0;
        }
        switch (code) {
            case BIND:
                bound = true;
                break;
            case UNBIND:
                bound = false;
                settings.clear();
                break;
            case BASIC_INFO:
                if (inDfuMode && firmware.size() > 0) bootFirmware();
                Protocol.data(code, basicInfo.toString());
                break;
            case FUNCTION_TABLE:
                Protocol.data(code, functionTable.toString());
                break;
            case LIVE_DATA:
                Protocol.data(code, liveData().toString());
                break;
            case SOFT_VERSION:
                Protocol.data(code, "{\"pcbVersion\":" + basicInfo.get("firmwareVersion") + "}");
                break;
            case GPS_STATUS:
                Protocol.data(code, "{\"gps_run_status\":" + gpsRunState + "}");
                break;
            case GPS_PARAM:
                String hotStart = settings.get(158);
                Protocol.data(code, hotStart == null ? "{}" : hotStart);
                break;
            case 313:
                gpsRunState = 1;
                break;
            case 312:
                gpsRunState = 0;
                break;
            case CAMERA_ON:
            case CAMERA_OFF:
                cameraMode = code == CAMERA_ON;
                break;
            case CALL_ENDED:
                settings.remove(CALLING);
                break;
            case MUSIC_ON:
            case MUSIC_OFF:
                musicMode = code == MUSIC_ON;
                break;
            case ENTER_DFU:
                if (basicInfo.get("energe").getAsInt() < 20) {
                    Protocol.result(code, 1);
                    return 0;
                }
                inDfuMode = true;
                break;
            case REBOOT:
                reboots++;
                break;
            case AGPS:
                agpsBytes += data.length;
                break;
            case FIRMWARE:
                if (!inDfuMode) {
                    Protocol.result(code, 1);
                    return 0;
                }
                firmwareBytes += data.length;
                firmware.write(data, 0, data.length);
                break;
            case BP_MEASURE_START:
                measuringBloodPressure = exercise == null;
                Protocol.data(code, "{\"status\":" + (measuringBloodPressure ? 0 : 4) + "}");
                break;
            case BP_MEASURE_GET:
                JsonObject bp = new JsonObject();
                if (!measuringBloodPressure) {
                    bp.addProperty("status", 3);
                } else if (wearerBloodPressure == null) {
                    bp.addProperty("status", 1);
                } else {
                    bp.addProperty("status", 2);
                    bp.addProperty("systolic_bp", wearerBloodPressure[0]);
                    bp.addProperty("diastolic_bp", wearerBloodPressure[1]);
                }
                Protocol.data(code, bp.toString());
                break;
            case BP_MEASURE_END:
                measuringBloodPressure = false;
                break;
            case BP_ADJUST:
                settings.put(code, new String(data, Protocol.UTF8));
                adjustStatus = exercise == null ? 1 : 2;
                break;
            case BP_ADJUST_QUERY:
                Protocol.data(BP_ADJUST, "{\"status\":" + (adjustStatus == null ? 4 : adjustStatus) + "}");
                if (adjustStatus != null && adjustStatus == 1) adjustStatus = 0;
                break;
            case APP_EXCHANGE_START:
                JsonObject start = json(data);
                int ret = basicInfo.get("energe").getAsInt() < 10 ? 2
                        : exercise != null && start.get("force_start").getAsInt() == 0 ? 1 : 0;
                if (ret == 0) {
                    exercise = start;
                    exercisePaused = false;
                    steps = calories = distance = lastHeartRate = 0;
                    heartRates.clear();
                }
                Protocol.data(code, "{\"ret_code\":" + ret + "}");
                break;
            case APP_EXCHANGE_ING:
                settings.put(code, new String(data, Protocol.UTF8));
                JsonObject ing = new JsonObject();
                ing.addProperty("status", exercise == null ? 0 : exercisePaused ? 2 : 1);
                ing.addProperty("step", steps);
                ing.addProperty("calories", calories);
                ing.addProperty("distance", distance);
                JsonArray hrs = new JsonArray();
                for (int hr : heartRates) hrs.add(hr);
                ing.addProperty("cur_hr_value", lastHeartRate);
                ing.addProperty("interval_second", heartRates.isEmpty() ? 0 : 1);
                ing.addProperty("hr_value_serial", heartRates.isEmpty() ? heartRateSerial : ++heartRateSerial);
                ing.add("hr_value", hrs);
                heartRates.clear();
                Protocol.data(code, ing.toString());
                break;
            case APP_EXCHANGE_PAUSE:
            case APP_EXCHANGE_RESUME:
                boolean pause = code == APP_EXCHANGE_PAUSE;
                boolean ok = isExercise(json(data)) && exercisePaused != pause;
                if (ok) exercisePaused = pause;
                Protocol.data(code, "{\"err_code\":" + (ok ? 0 : 1) + "}");
                break;
            case APP_EXCHANGE_END:
                boolean ended = isExercise(json(data));
                if (ended) {
                    exercise = null;
                    settings.put(code, new String(data, Protocol.UTF8));
                }
                Protocol.data(code, "{\"errCode\":" + (ended ? 0 : 1) + "}");
                break;
            case SYNC_HEALTH:
                for (Object[] record : records) {
                    Protocol.data((Integer) record[0], (String) record[1]);
                }
                records.clear();
                break;
            default:
                if (data != null) {
                    settings.put(code, new String(data, Protocol.UTF8));
                }
                break;
        }
        Protocol.result(code, 0);
        return 0;
    }

    private static JsonObject json(byte[] data) {
        return new JsonParser().parse(new String(data, Protocol.UTF8)).getAsJsonObject();
    }

    /** Pause, resume and end name the exercise by its start time. */
    private boolean isExercise(JsonObject time) {
        if (exercise == null) return false;
        for (String key : new String[]{"day", "hour", "minute", "second"}) {
            if (!exercise.get(key).equals(time.get(key))) return false;
        }
        return true;
    }
}
