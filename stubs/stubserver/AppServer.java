// Stand-in for the app's server (outside code that can't be had): a small HTTP server on the JDK's
// com.sun.net.httpserver with in-memory state, answering the calls HttpClient makes, and serving the
// maker's web pages that WebViewActivity shows (a plain page each).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> ranks = new LinkedHashMap<>();
    private final List<JsonObject> feedbackTypes = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final List<JsonObject> bindReports = new ArrayList<>();
    private final List<JsonObject> firmwares = new ArrayList<>();
    private final Map<String, Integer> otaCounts = new HashMap<>();
    private final Map<String, Integer> otaDownloads = new HashMap<>();
    private final List<String> tokens = new ArrayList<>();
    private final Map<String, JsonElement> weathers = new HashMap<>();
    private final List<String> stravaCodes = new ArrayList<>();
    private final Map<String, Map<String, String>> stravaActivities = new LinkedHashMap<>();
    private JsonObject appVersion;
    private JsonObject agps;
    private int otaDownloadLimit = Integer.MAX_VALUE;
    private int nextId = 1;

    /** The maker's web pages under pages/: title and what the page is. */
    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("user_agreement.html", new String[]{"User agreement", "The terms under which the app, the band and the account are used."});
        PAGES.put("privacy_policy.html", new String[]{"Privacy policy", "What personal and health data the app collects, why, and how it is kept."});
        PAGES.put("bind_help.html", new String[]{"Help", "How to pair the band with the phone, and what to try when it is not found."});
        PAGES.put("faq.html", new String[]{"FAQ", "Answers to common questions about the band and the app."});
    }

    private AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of this machine. */
    public static AppServer start() throws IOException {
        return new AppServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- state the caller puts there, and what the app left there

    /** Serves data under files/name and returns its URL. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return baseUrl() + "files/" + name;
    }

    public synchronized byte[] file(String url) {
        return files.get(url.substring(url.indexOf("/files/") + "/files/".length()));
    }

    public synchronized void putFirmware(int deviceId, int version, byte[] data, String descriptionChinese,
                                         String descriptionEnglish, boolean forceUpdate, boolean specialUpgrade) {
        JsonObject firmware = new JsonObject();
        int id = nextId++;
        firmware.addProperty("deviceId", deviceId);
        firmware.addProperty("id", id);
        firmware.addProperty("version", version);
        firmware.addProperty("url", putFile("firmware/" + id + ".zip", data));
        firmware.addProperty("descriptionChinese", descriptionChinese);
        firmware.addProperty("descriptionEnglish", descriptionEnglish);
        firmware.addProperty("forceUpdate", forceUpdate);
        firmware.addProperty("specialUpgrade", specialUpgrade);
        firmwares.add(firmware);
    }

    public synchronized void putAppVersion(String versionName, byte[] apk, boolean forceUpdate, String description) {
        appVersion = new JsonObject();
        appVersion.addProperty("versionName", versionName);
        appVersion.addProperty("url", putFile("apk/" + versionName + ".apk", apk));
        appVersion.addProperty("fileSize", apk.length);
        appVersion.addProperty("forceUpdate", forceUpdate);
        appVersion.addProperty("description", description);
    }

    public synchronized void putAgps(byte[] data) throws Exception {
        agps = new JsonObject();
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            md5.append(String.format("%02x", b));
        }
        agps.addProperty("md5", md5.toString());
        agps.addProperty("url", putFile("agps/cep_pak.bin", data));
    }

    /** weather is serialized as the data of the answer for that "lng,lat" point. */
    public synchronized void putWeather(String point, Object weather) {
        weathers.put(point, gson.toJsonTree(weather));
    }

    /** parentId null: a top-level type. */
    public synchronized void putFeedbackType(String id, String parentId, String name, String chineseName) {
        JsonObject type = new JsonObject();
        type.addProperty("id", id);
        type.addProperty("parentId", parentId);
        type.addProperty("name", name);
        type.addProperty("chineseName", chineseName);
        feedbackTypes.add(type);
    }

    public synchronized void setOtaDownloadLimit(int limit) {
        otaDownloadLimit = limit;
    }

    public synchronized int otaCount(String path) {
        Integer count = otaCounts.get(path);
        return count == null ? 0 : count;
    }

    public synchronized List<JsonObject> bindReports() {
        return new ArrayList<>(bindReports);
    }

    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized JsonObject user(String account) {
        for (JsonObject user : users.values()) {
            if (account.equals(str(user, "account"))) {
                return user;
            }
        }
        return null;
    }

    /** The code the user would read in the mail that user/sendCode sent. */
    public synchronized String verificationCode(String account) {
        return codes.get(account);
    }

    /** The code Strava's authorize page hands to the redirect URL once the user agrees. */
    public synchronized String stravaAuthorize() {
        // No page is shown and no consent step runs here, so a call alone yields a fresh code that
        // strava/oauth/token will accept once.
        String code = Long.toHexString(random.nextLong());
        stravaCodes.add(code);
        return code;
    }

    public synchronized List<Map<String, String>> stravaActivities() {
        return new ArrayList<>(stravaActivities.values());
    }

    // ---- requests

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (path.startsWith("files/")) {
                byte[] data = files.get(path.substring("files/".length()));
                reply(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
                return;
            }
            if (path.startsWith("pages/")) {
                String[] page = PAGES.get(path.substring("pages/".length()));
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                reply(exchange, page == null ? 404 : 200, page == null ? new byte[0] : ("<html><head><title>" + page[0]
                        + "</title></head><body><h1>" + page[0] + "</h1><p>" + page[1] + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> uploads = new HashMap<>();
            readBody(exchange, form, uploads);
            if (path.startsWith("strava/")) {
                strava(exchange, path, form);
                return;
            }
            reply(exchange, 200, answer(path, form, uploads).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, Map<String, String> form, Map<String, byte[]> uploads) {
        JsonObject user = users.get(form.get("userId"));
        switch (path) {
            case "user/login": {
                JsonObject found = form.get("account") == null ? null : user(form.get("account"));
                if (found == null) {
                    return result(10011, "account not found", null);
                }
                if (!str(found, "pwd").equals(form.get("pwd"))) {
                    return result(10012, "wrong password", null);
                }
                return result(1, "ok", publicUser(found));
            }
            case "user/register": {
                if (user(form.get("account")) != null) {
                    return result(10014, "account exists", null);
                }
                JsonObject created = newUser();
                setFields(created, form);
                created.addProperty("account", form.get("account"));
                created.addProperty("pwd", form.get("pwd"));
                return result(1, "ok", publicUser(created));
            }
            case "user/checkAccountStatus":
                return result(1, "ok", new JsonPrimitive(
                        user(form.get("account")) != null || byOpenId(form.get("account")) != null ? 2 : 1));
            case "user/checkExist":
                return result(1, "ok", new JsonPrimitive(user(form.get("account")) != null));
            case "user/checkOpenid":
                return result(1, "ok", new JsonPrimitive(byOpenId(form.get("openId")) != null));
            case "user/loginWithFacebook": {
                JsonObject found = byOpenId(form.get("openId"));
                if (found == null) {
                    found = newUser();
                    found.addProperty("openId", form.get("openId"));
                    found.addProperty("migrated", form.get("migrated"));
                }
                setFields(found, form);
                return result(1, "ok", publicUser(found));
            }
            case "user/sendCode": {
                if (user(form.get("account")) == null) {
                    return result(10019, "account not registered", null);
                }
                codes.put(form.get("account"), String.format("%06d", random.nextInt(1000000)));
                return result(1, "ok", null);
            }
            case "user/resetPassword": {
                JsonObject found = user(form.get("account"));
                String code = codes.get(form.get("account"));
                if (found == null) {
                    return result(10019, "account not registered", null);
                } else if (code == null) {
                    return result(10021, "no code sent", null);
                } else if (!code.equals(form.get("code"))) {
                    return result(10020, "wrong code", null);
                }
                codes.remove(form.get("account"));
                found.addProperty("pwd", form.get("pwd"));
                return result(1, "ok", null);
            }
            case "user/changePassword":
                if (user == null) {
                    return result(10011, "account not found", null);
                } else if (!str(user, "pwd").equals(form.get("oldPwd"))) {
                    return result(10024, "wrong password", null);
                }
                user.addProperty("pwd", form.get("newPwd"));
                return result(1, "ok", null);
            case "user/close":
                return users.remove(form.get("userId")) == null ? result(10011, "account not found", null)
                        : result(1, "ok", null);
            case "user/update":
                if (user == null) {
                    return result(10011, "account not found", null);
                }
                setFields(user, form);
                return result(1, "ok", null);
            case "user/uploadHeader":
            case "data/upload": {
                if (user == null || uploads.get("file") == null) {
                    return result(10011, "no such account or file", null);
                }
                boolean header = path.equals("user/uploadHeader");
                String url = putFile((header ? "header/" : "data/") + form.get("userId") + "/" + form.get("file"),
                        uploads.get("file"));
                user.addProperty(header ? "headerUrl" : "dataUrl", url);
                return result(1, "ok", new JsonPrimitive(url));
            }
            case "user/lastUseTime":
                if (user == null) {
                    return result(10011, "account not found", null);
                }
                user.addProperty("lastUseTime", form.get("time"));
                return result(1, "ok", null);
            case "rank/update": {
                if (user == null) {
                    return result(10011, "account not found", null);
                }
                JsonObject rank = new JsonObject();
                rank.addProperty("country", form.get("country"));
                rank.addProperty("steps", Integer.parseInt(form.get("steps")));
                rank.addProperty("distance", Integer.parseInt(form.get("distance")));
                ranks.put(form.get("userId"), rank);
                return result(1, "ok", null);
            }
            case "rank/get":
                return result(1, "ok", ranking(form.get("userId"), form.get("country")));
            case "feedback/types":
                return result(1, "ok", feedbackTree());
            case "feedback/names": {
                JsonArray names = new JsonArray();
                for (String id : new String[]{form.get("parentId"), form.get("id")}) {
                    for (JsonObject type : feedbackTypes) {
                        if (str(type, "id").equals(id)) {
                            names.add(str(type, "chineseName"));
                        }
                    }
                }
                return names.size() == 2 ? result(1, "ok", names) : result(0, "no such feedback type", null);
            }
            case "feedback/send": {
                Map<String, String> feedback = new HashMap<>(form);
                for (Map.Entry<String, byte[]> entry : uploads.entrySet()) {
                    feedback.put(entry.getKey() + "Size", String.valueOf(entry.getValue().length));
                }
                feedbacks.add(feedback);
                return result(1, "ok", new JsonPrimitive(true));
            }
            case "device/bindLog":
                for (JsonElement report : new JsonParser().parse(form.get("data")).getAsJsonArray()) {
                    bindReports.add(report.getAsJsonObject());
                }
                return result(1, "ok", new JsonPrimitive(true));
            case "firmware/check":
            case "firmware/latest":
                return result(1, "ok", latestFirmware(Integer.parseInt(form.get("deviceId"))));
            case "firmware/recordStep1": {
                Integer downloads = otaDownloads.get(form.get("mac"));
                if (downloads != null && downloads >= otaDownloadLimit) {
                    return result(80010, "download limit reached", null);
                }
                otaDownloads.put(form.get("mac"), downloads == null ? 1 : downloads + 1);
                return countOta(path);
            }
            case "firmware/recordStep1WithoutLimit":
            case "firmware/recordStep2":
            case "firmware/recordStep3":
            case "firmware/recordStep4":
                return countOta(path);
            case "auth/token": {
                String token = Long.toHexString(random.nextLong());
                tokens.add(token);
                return result(1, "ok", new JsonPrimitive(token));
            }
            case "app/version":
                return result(1, "ok", appVersion != null
                        && newer(str(appVersion, "versionName"), form.get("versionName")) ? appVersion : null);
            case "agps/check":
                return agps == null ? result(0, "no AGPS file", null) : result(1, "ok", agps);
            case "weather/get": {
                JsonElement weather = weathers.get(form.get("point"));
                return weather == null ? result(0, "no weather for this point", null) : result(1, "ok", weather);
            }
            default:
                return result(404, "unknown call " + path, null);
        }
    }

    private void strava(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        // Strava's own token exchange also requires client_id, client_secret and grant_type; this
        // stub checks only that the code came from stravaAuthorize and has not been used yet.
        if (path.equals("strava/oauth/token")) {
            if (stravaCodes.remove(form.get("code"))) {
                String token = Long.toHexString(random.nextLong());
                tokens.add(token);
                // Strava's answer also carries refresh_token, expires_at and the athlete; this
                // stub gives only access_token.
                answer.addProperty("access_token", token);
            } else {
                status = 400;
            }
        } else {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // Every strava/ path other than the token exchange is handled here as the same one
            // call. Any token from auth/token passes as well, because both share the tokens list.
            // Strava keeps separate endpoints and accepts only tokens it issued itself.
            if (authorization == null || !tokens.contains(authorization.replace("Bearer ", ""))) {
                status = 401;
            } else if (stravaActivities.containsKey(form.get("external_id"))) {
                status = 409;
            } else {
                stravaActivities.put(form.get("external_id"), form);
                answer.addProperty("id", stravaActivities.size());
            }
        }
        reply(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject countOta(String path) {
        otaCounts.put(path, otaCount(path) + 1);
        return result(1, "ok", null);
    }

    private JsonElement latestFirmware(int deviceId) {
        JsonObject latest = null;
        for (JsonObject firmware : firmwares) {
            if (firmware.get("deviceId").getAsInt() == deviceId
                    && (latest == null || firmware.get("version").getAsInt() > latest.get("version").getAsInt())) {
                latest = firmware;
            }
        }
        return latest;
    }

    private JsonObject ranking(String userId, String country) {
        List<Map.Entry<String, JsonObject>> byCountry = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : ranks.entrySet()) {
            if (users.containsKey(entry.getKey()) && str(entry.getValue(), "country").equalsIgnoreCase(country)) {
                byCountry.add(entry);
            }
        }
        JsonObject value = new JsonObject();
        for (String field : new String[]{"steps", "distance"}) {
            byCountry.sort((a, b) -> b.getValue().get(field).getAsInt() - a.getValue().get(field).getAsInt());
            JsonArray list = new JsonArray();
            for (int i = 0; i < byCountry.size(); i++) {
                JsonObject user = users.get(byCountry.get(i).getKey());
                JsonObject item = new JsonObject();
                item.add(field, byCountry.get(i).getValue().get(field));
                item.add("username", user.get("username"));
                item.add("headerUrl", user.get("headerUrl"));
                list.add(item);
                if (byCountry.get(i).getKey().equals(userId)) {
                    value.add(field, byCountry.get(i).getValue().get(field));
                    value.addProperty(field.equals("steps") ? "stepRank" : "distanceRank", i + 1);
                }
            }
            value.add(field.equals("steps") ? "userStepRankInfo" : "userDistanceRankInfo", list);
        }
        return value;
    }

    private JsonArray feedbackTree() {
        JsonArray tree = new JsonArray();
        for (JsonObject parent : feedbackTypes) {
            if (parent.get("parentId").isJsonNull()) {
                JsonObject node = new JsonObject();
                node.add("id", parent.get("id"));
                node.add("name", parent.get("name"));
                JsonArray childs = new JsonArray();
                for (JsonObject child : feedbackTypes) {
                    if (str(parent, "id").equals(str(child, "parentId"))) {
                        JsonObject item = new JsonObject();
                        item.add("id", child.get("id"));
                        item.add("name", child.get("name"));
                        childs.add(item);
                    }
                }
                node.add("childs", childs);
                tree.add(node);
            }
        }
        return tree;
    }

    private static boolean newer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject newUser() {
        JsonObject user = new JsonObject();
        String id = String.valueOf(nextId++);
        user.addProperty("id", id);
        users.put(id, user);
        return user;
    }

    private JsonObject byOpenId(String openId) {
        for (JsonObject user : users.values()) {
            if (openId != null && openId.equals(str(user, "openId"))) {
                return user;
            }
        }
        return null;
    }

    private static final String[] INT_FIELDS = {"gender", "year", "month", "day", "height", "weight", "heightLb",
            "weightLb", "weightSt", "accountStatus"};
    private static final String[] TEXT_FIELDS = {"username", "birthday", "headerUrl", "city", "county"};

    private static void setFields(JsonObject user, Map<String, String> form) {
        for (String field : INT_FIELDS) {
            if (form.get(field) != null) {
                user.addProperty(field, Integer.parseInt(form.get(field)));
            }
        }
        for (String field : TEXT_FIELDS) {
            if (form.get(field) != null && !form.get(field).isEmpty()) {
                user.addProperty(field, form.get(field));
            }
        }
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        return copy;
    }

    private static String str(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("resultCode", code);
        result.addProperty("message", message);
        result.add("data", data == null ? JsonNull.INSTANCE : data);
        return result;
    }

    // ---- wire

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads a form-encoded or multipart body; an uploaded file's name goes to form under its part name. */
    private static void readBody(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> uploads)
            throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headerStart = start + boundary.length + 2;
                int next = indexOf(body, boundary, headerStart);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headerStart);
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = between(headers, "name=\"");
                String fileName = between(headers, "filename=\"");
                if (fileName != null) {
                    uploads.put(name, content);
                    form.put(name, fileName);
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String between(String text, String prefix) {
        int start = text.indexOf(prefix);
        return start < 0 ? null : text.substring(start + prefix.length(), text.indexOf('"', start + prefix.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
