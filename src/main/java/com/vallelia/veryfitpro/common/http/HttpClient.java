/*
 * Every public request method builds an ordered parameter map and hands a Request lambda to
 * enqueue, which runs it on the pool and posts onSuccess or onFaild through mainHandler. A request
 * body goes out either as a form through post or as multipart through upload, and both end in
 * send. Answers come back as raw text, or are unwrapped from a ResultBean by result or data. Once
 * getAccessToken has succeeded, send adds that token to later requests. OTA records that fail to
 * send are stored through SPUtils under "ota_cache_" + path, and reUpdateOTANumber replays them;
 * file downloads go through download, which reports progress.
 */
package com.vallelia.veryfitpro.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.AgpsInfoBean;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeListBean;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UserBean;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client of its server: form or multipart POSTs to {@link #setBaseUrl} + path, JSON answers.
 * Requests run on a worker thread; callbacks run on the main thread.
 */
public class HttpClient {

    /**
     * Every multipart part starts with "--" plus this value, and the body ends with "--" plus this
     * value plus "--".
     */
    private static final String BOUNDARY = "----HttpClientBoundary";
    /**
     * Static and shared by every request, so setBaseUrl changes the target of all later calls,
     * including calls already queued that have not yet run.
     */
    private static String sBaseUrl = "http://127.0.0.1:8080/";
    /**
     * Created lazily by getInstance.
     */
    private static HttpClient instance;

    /**
     * A cached pool reuses idle threads or starts new ones, so queued requests can run in parallel
     * and their callbacks can arrive in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Posts every callback to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Stays null until getAccessToken succeeds; after that, send puts it in a "token" header on
     * each request that has no explicit Authorization value.
     */
    private String accessToken;

    /**
     * The body runs on a worker thread, and any exception it throws ends in onFaild.
     */
    private interface Request<T> {
        T run() throws Exception;
    }

    public static void setBaseUrl(String url) {
        sBaseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    // ---- accounts
    public void login(String account, String pwd, IHttpCallback<String> callback) {
        // The callback gets the raw answer text, and the caller parses it.
        enqueue(() -> post("user/login", params("account", account, "pwd", pwd)), callback);
    }

    public void register(UserBean user, IHttpCallback<String> callback) {
        Map<String, String> params = userParams(user);
        // Replaces the pwd value that userParams copied from the bean with its SHA digest.
        params.put("pwd", EncryptUtil.stringToSHA(user.pwd));
        enqueue(() -> post("user/register", params), callback);
    }

    public void checkAccountStatus(String account, IHttpCallback<String> callback) {
        enqueue(() -> post("user/checkAccountStatus", params("account", account)), callback);
    }

    public void checkExist(String account, IHttpCallback<String> callback) {
        enqueue(() -> post("user/checkExist", params("account", account)), callback);
    }

    public void checkOpenid(String openId, IHttpCallback<String> callback) {
        enqueue(() -> post("user/checkOpenid", params("openId", openId)), callback);
    }

    public void loginWithFacebook(String openId, String headUrl, String userName, boolean migrated,
                                  IHttpCallback<String> callback) {
        enqueue(() -> post("user/loginWithFacebook", params("openId", openId, "headerUrl", headUrl,
                "username", userName, "migrated", String.valueOf(migrated))), callback);
    }

    public void sendCode(String account, IHttpCallback<String> callback) {
        enqueue(() -> post("user/sendCode", params("account", account)), callback);
    }

    public void resetPassword(String account, String pwd, String code, IHttpCallback<String> callback) {
        enqueue(() -> post("user/resetPassword", params("account", account, "pwd", pwd, "code", code)), callback);
    }

    public void changePassword(String userId, String oldPwd, String newPwd, IHttpCallback<String> callback) {
        enqueue(() -> post("user/changePassword", params("userId", userId,
                "oldPwd", EncryptUtil.stringToSHA(oldPwd), "newPwd", EncryptUtil.stringToSHA(newPwd))), callback);
    }

    public void closeAccount(String userId, IHttpCallback<String> callback) {
        enqueue(() -> post("user/close", params("userId", userId)), callback);
    }

    // ---- profile
    public void updateUserInfo(UserBean user, IHttpCallback<String> callback) {
        Map<String, String> params = userParams(user);
        // Keeps the password out of a profile update and sends the user's id under the key userId.
        params.remove("pwd");
        params.put("userId", user.id);
        enqueue(() -> post("user/update", params), callback);
    }

    public void uploadHeader(String filePath, String userId, IHttpCallback<String> callback) {
        // The file goes in a multipart part named "file", and userId goes as a plain field.
        enqueue(() -> upload("user/uploadHeader", params("userId", userId), params("file", filePath)), callback);
    }

    public void updateLastUseTime(String userId, String time, IHttpCallback<String> callback) {
        enqueue(() -> post("user/lastUseTime", params("userId", userId, "time", time)), callback);
    }

    // ---- ranking
    public void getRankInfo(String userId, String country, IHttpCallback<ACRankingValue> callback) {
        // data unwraps the ResultBean, so a server code other than 1 reaches the callback as
        // onFaild.
        enqueue(() -> data(post("rank/get", params("userId", userId, "country", country)), ACRankingValue.class),
                callback);
    }

    public void updateRankInfo(String userId, String country, int distance, int steps,
                               IHttpCallback<ResultBean<String>> callback) {
        // Uses result rather than data, so the callback gets the whole ResultBean with its code
        // and message, whatever the code is.
        enqueue(() -> result(post("rank/update", params("userId", userId, "country", country,
                "distance", String.valueOf(distance), "steps", String.valueOf(steps))), String.class), callback);
    }

    // ---- feedback and logs
    public void getFeedbackAllTypes(IHttpCallback<List<FeedbackTypeListBean>> callback) {
        // getParameterized keeps the element type of the list, so Gson builds FeedbackTypeListBean
        // objects rather than maps.
        enqueue(() -> data(post("feedback/types", params()),
                TypeToken.getParameterized(List.class, FeedbackTypeListBean.class).getType()), callback);
    }

    public void getChineseNameByFeedbackId(String parentId, String id, IHttpCallback<List<String>> callback) {
        enqueue(() -> data(post("feedback/names", params("parentId", parentId, "id", id)),
                TypeToken.getParameterized(List.class, String.class).getType()), callback);
    }

    public void sendFeedback(String logZip, String picZip, String contact, String content, String parentType,
                             String childType, IHttpCallback<Boolean> callback) {
        enqueue(() -> data(upload("feedback/send", params("contact", contact, "content", content,
                "parentType", parentType, "childType", childType), params("log", logZip, "pic", picZip)),
                Boolean.class), callback);
    }

    public void uploadBindDeviceInfo(String jsonArray, IHttpCallback<Boolean> callback) {
        enqueue(() -> data(post("device/bindLog", params("data", jsonArray)), Boolean.class), callback);
    }

    // ---- firmware, OTA records
    public void getDeviceUpdateInfo(int age, int deviceId, int gender, String mac, String phoneModel, int phoneOs,
                                    int version, IHttpCallback<String> callback) {
        enqueue(() -> post("firmware/check", params("age", String.valueOf(age), "deviceId", String.valueOf(deviceId),
                "gender", String.valueOf(gender), "mac", mac, "phoneModel", phoneModel,
                "phoneOs", String.valueOf(phoneOs), "version", String.valueOf(version))), callback);
    }

    public void getLatestByFirmwareId(int deviceId, IHttpCallback<UpgradeBean> callback) {
        enqueue(() -> data(post("firmware/latest", params("deviceId", String.valueOf(deviceId))), UpgradeBean.class),
                callback);
    }

    public void getAccessToken(IHttpCallback<String> callback) {
        // Stores the token as a side effect so that send can attach it to later requests, and then
        // passes it to the callback.
        enqueue(() -> accessToken = data(post("auth/token", params()), String.class), callback);
    }

    /**
     * Sends one OTA step record; a record that can't be sent is kept and sent again by reUpdateOTANumber.
     */
    public void updateOTANumber(BasicInfo basicInfo, BLEDevice device, String path, IHttpCallback<ResultBean> callback) {
        // The record is built on the caller's thread, before the job is queued.
        Map<String, String> record = params("deviceId", String.valueOf(basicInfo.deivceId),
                "version", String.valueOf(basicInfo.firmwareVersion), "mac", device.mDeviceAddress,
                "name", device.mDeviceName);
        enqueue(() -> {
            try {
                // Only an IOException is cached, which covers a connection failure or a non-2xx
                // status from checkStatus; a JSON parse error is not cached.
                return result(post(path, record), Object.class);
            } catch (IOException e) {
                cacheOtaRecord(path, record);
                // Rethrown so the callback still gets onFaild after the record is stored.
                throw e;
            }
        }, callback);
    }

    public void reUpdateOTANumber(String path, IHttpCallback<ResultBean> callback) {
        enqueue(() -> {
            // Takes the same lock as cacheOtaRecord, so a record cached during a resend waits and
            // is added after the rewritten list is stored, rather than being overwritten by it.
            synchronized (this) {
                ResultBean last = null;
                JsonArray left = new JsonArray();
                // Records are sent in stored order, each one as its form parameters.
                for (JsonElement element : otaCache(path)) {
                    try {
                        last = result(post(path, gson.fromJson(element, new TypeToken<Map<String, String>>() {
                        }.getType())), Object.class);
                    } catch (IOException e) {
                        // A record that fails keeps its place in the list for the next call.
                        left.add(element);
                    }
                }
                // Replaces the stored list with the records that failed, which is "[]" when all of
                // them went through. An exception other than an IOException skips this line and
                // leaves the store unchanged.
                SPUtils.put("ota_cache_" + path, left.toString());
                // The answer to the last record that went through; null when the cache was empty
                // or every record failed.
                return last;
            }
        }, callback);
    }

    private synchronized void cacheOtaRecord(String path, Map<String, String> record) {
        JsonArray cache = otaCache(path);
        cache.add(gson.toJsonTree(record));
        SPUtils.put("ota_cache_" + path, cache.toString());
    }

    private JsonArray otaCache(String path) {
        String cache = (String) SPUtils.get("ota_cache_" + path, "[]");
        // A stored empty string is read as an empty list.
        return new JsonParser().parse(cache.isEmpty() ? "[]" : cache).getAsJsonArray();
    }

    // ---- app, AGPS, weather, backup
    public void getAppVersion(IHttpCallback<AppVersionInfoBean> callback) {
        // The version name is read on the caller's thread.
        String versionName = AppUtil.getVersionName(IdoApp.getAppContext());
        enqueue(() -> data(post("app/version", params("versionName", versionName)), AppVersionInfoBean.class),
                callback);
    }

    public void checkAgpsFile(IHttpCallback<AgpsInfoBean> callback) {
        enqueue(() -> data(post("agps/check", params()), AgpsInfoBean.class), callback);
    }

    public void getWeather(String point, IHttpCallback<String> callback) {
        enqueue(() -> post("weather/get", params("point", point)), callback);
    }

    public void uploadDb(String zipPath, String userId, IHttpCallback<String> callback) {
        enqueue(() -> data(upload("data/upload", params("userId", userId), params("file", zipPath)), String.class),
                callback);
    }

    // ---- Strava
    public void getStravaToken(String code, IHttpCallback<String> callback) {
        enqueue(() -> {
            String json = post("strava/oauth/token", params("code", code));
            // If the answer has no access_token field, the call throws, nothing is stored, and
            // enqueue reports onFaild.
            SPUtils.put("strava_access_token",
                    new JsonParser().parse(json).getAsJsonObject().get("access_token").getAsString());
            return json;
        }, callback);
    }

    public void uploadStravaData(String token, long startMs, String name, String type, String startLocal,
                                 ProHealthActivity activity) {
        Map<String, String> params = params("name", name, "type", type, "start_date_local", startLocal,
                "elapsed_time", String.valueOf(activity.getDurations()),
                "distance", String.valueOf(activity.getDistance()), "external_id", String.valueOf(startMs));
        // The Bearer value goes into the Authorization header, and send then leaves out the
        // "token" header. With no callback, both the answer and any failure are dropped.
        enqueue(() -> send(sBaseUrl + "strava/activities", "application/x-www-form-urlencoded",
                form(params).getBytes("UTF-8"), "Bearer " + token), null);
    }

    // ---- downloads
    public void down(String url, String dir, String fileName, IHttpCallback<String> callback) {
        // Progress is reported only when the callback also implements IHttpDownloadCallback; any
        // other callback gets just the final path or the failure.
        final IHttpDownloadCallback<String> progress = callback instanceof IHttpDownloadCallback
                ? (IHttpDownloadCallback<String>) callback : null;
        enqueue(() -> {
            File file = new File(dir, fileName);
            // No IHttpProgressCallback is passed, so no file-size event is sent.
            download(url, file, null, progress);
            return file.getAbsolutePath();
        }, callback);
    }

    public void downFile(String url, String destPath, IHttpProgressCallback callback) {
        // Runs outside enqueue, so there is no onSuccess; completion shows up only as progress
        // 100.
        executor.execute(() -> {
            try {
                download(url, new File(destPath), callback, null);
            } catch (Exception e) {
                HttpException exception = new HttpException(e);
                onMain(() -> callback.onError(exception));
            }
        });
    }

    private void download(String url, File file, IHttpProgressCallback callback,
                          IHttpDownloadCallback<String> downloadCallback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            checkStatus(connection);
            // HttpURLConnection gives -1 when the size is unknown.
            long total = connection.getContentLength();
            if (callback != null) {
                onMain(() -> callback.onDownloadFileSize(total));
            }
            // Creates missing folders. If a folder can't be made, FileOutputStream throws and the
            // caller gets the error.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long count = 0;
            int lastProgress = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    count += n;
                    // Computed in long arithmetic before the division. For example, 500000 bytes
                    // of a 2000000-byte file gives 25.
                    int progress = total > 0 ? (int) (count * 100 / total) : 0;
                    // Each percent is posted at most once and 100 is held back, so a download of
                    // unknown size posts only the final 100.
                    if (progress > lastProgress && progress < 100) {
                        lastProgress = progress;
                        postProgress(progress, callback, downloadCallback);
                    }
                }
            }
            // Posted after both streams are closed, so the file is complete when 100 arrives.
            postProgress(100, callback, downloadCallback);
        } finally {
            connection.disconnect();
        }
    }

    private void postProgress(int progress, IHttpProgressCallback callback,
                              IHttpDownloadCallback<String> downloadCallback) {
        if (callback != null) {
            onMain(() -> callback.onProgress(progress));
        }
        if (downloadCallback != null) {
            onMain(() -> downloadCallback.onProgress(progress));
        }
    }

    // ---- transport
    private <T> void enqueue(Request<T> request, IHttpCallback<T> callback) {
        executor.execute(() -> {
            try {
                T result = request.run();
                // A null callback is allowed, and then the result is discarded.
                if (callback != null) {
                    onMain(() -> callback.onSuccess(result));
                }
            } catch (Exception e) {
                // An HttpException thrown by data is passed on unchanged, so its errorCode
                // survives.
                HttpException exception = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                if (callback != null) {
                    onMain(() -> callback.onFaild(exception));
                }
            }
        });
    }

    private void onMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private <T> ResultBean<T> result(String json, Type dataType) {
        // Builds the type ResultBean<dataType>, so Gson fills data with the requested type.
        return gson.fromJson(json, TypeToken.getParameterized(ResultBean.class, dataType).getType());
    }

    /** The data of a ResultBean answer; any code but 1 is a failure carrying the server's code and message. */
    private <T> T data(String json, Type dataType) throws HttpException {
        // Gson returns null for an empty answer body.
        ResultBean<T> bean = result(json, dataType);
        if (bean == null || bean.code != 1) {
            HttpException exception = new HttpException(bean == null ? "empty answer" : bean.message);
            // Without a bean, errorCode is set to -1; otherwise it is the server's code.
            exception.errorCode = bean == null ? -1 : bean.code;
            throw exception;
        }
        return bean.data;
    }

    private String post(String path, Map<String, String> params) throws IOException {
        // The form text is sent as UTF-8 bytes.
        return send(sBaseUrl + path, "application/x-www-form-urlencoded", form(params).getBytes("UTF-8"), null);
    }

    /** Multipart POST; files whose path is empty are left out. */
    private String upload(String path, Map<String, String> params, Map<String, String> files) throws IOException {
        // The whole body, including file contents, is held in memory before sending.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Fields with a null value are left out.
            if (entry.getValue() != null) {
                body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        for (Map.Entry<String, String> entry : files.entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            File file = new File(entry.getValue());
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, body);
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter ends the multipart body.
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return send(sBaseUrl + path, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray(), null);
    }

    private String send(String url, String contentType, byte[] body, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are in milliseconds: 15 s to connect and 30 s to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // An explicit Authorization value wins, so a request never carries both headers.
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            } else if (accessToken != null) {
                connection.setRequestProperty("token", accessToken);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // A non-2xx status throws before the body is read, and the message gives the status
            // and URL.
            checkStatus(connection);
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, answer);
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void checkStatus(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Integer division accepts 200 to 299, so 204 passes while 304 and 404 fail.
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status + " " + connection.getURL());
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * For example, {a="x y", b=null, c="1&2"} gives "a=x+y&c=1%262".
     */
    private static String form(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // "&" goes only between pairs, so a skipped null value leaves no stray separator.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Reads the arguments as key, value pairs. An odd count drops the last key, so
     * params("a","1","b") gives {a=1}, and no arguments give an empty map.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private Map<String, String> userParams(UserBean user) {
        Map<String, String> params = new LinkedHashMap<>();
        // Gson leaves null fields out by default, so they are not sent. Numbers and booleans
        // become text through getAsString.
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            params.put(entry.getKey(), entry.getValue().getAsString());
        }
        return params;
    }
}
