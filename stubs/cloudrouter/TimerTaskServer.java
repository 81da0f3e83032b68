/*
 * Each request first needs an X-Zc-User-Id header that is present and not "0". Its body is then
 * parsed as JSON, and call runs under the server's own lock, choosing the method by the last
 * segment of the path. Single tasks sit in tasks under numeric ids. Groups sit in groups under
 * string ids. Tasks added through a group draw their ids from the same counter but are kept only
 * inside their group, so lookups by taskId do not reach them. Lookups refuse items of another
 * owner with NOT_FOUND, while the list methods filter by the ownerId in the body. A Failure keeps
 * its own errorCode, and bad JSON or a non-numeric user id gives errorCode 400.
 */
package cloudrouter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cloud's timer service "zc-timer-task" v1, an HTTP server on 127.0.0.1 keeping
 * in memory the tasks and task groups it is given, per owner (header X-Zc-User-Id). Requests are
 * POST /zc-timer-task/v1/{method} with a JSON body; errors answer 400 with errorCode and error.
 */
public class TimerTaskServer {
    public static final int NOT_FOUND = 3807;
    public static final int NO_LOGIN = 3516;

    private final HttpServer server;
    private final Map<Long, JSONObject> tasks = new LinkedHashMap<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private long nextTaskId = 1;
    private long nextGroupId = 1;

    public TimerTaskServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/zc-timer-task/v1/", this::handle);
        server.start();
    }

    /** The address to set as the SDK's router address. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String user = exchange.getRequestHeaders().getFirst("X-Zc-User-Id");
            if (user == null || "0".equals(user)) {
                throw new Failure(NO_LOGIN, "no login");
            }
            JSONObject req = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = call(path.substring(path.lastIndexOf('/') + 1), Long.parseLong(user), req);
            }
        } catch (Failure f) {
            status = 400;
            reply = error(f.code, f.getMessage());
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            reply = error(400, e.toString());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private JSONObject call(String method, long owner, JSONObject req) throws JSONException, Failure {
        JSONObject reply = new JSONObject();
        switch (method) {
            case "addCloudTask":
                reply.put("task", newTask(req.getJSONObject("task"), owner));
                break;
            case "updateCloudTask": {
                JSONObject old = task(req.getLong("taskId"), owner);
                JSONObject task = req.getJSONObject("task");
                task.put("id", old.getLong("id")).put("status", old.getLong("status")).put("owner", owner);
                tasks.put(old.getLong("id"), task);
                break;
            }
            case "enableCloudTask":
                task(req.getLong("taskId"), owner).put("status", 1);
                break;
            case "disableCloudTask":
                task(req.getLong("taskId"), owner).put("status", 0);
                break;
            case "delCloudTask":
                tasks.remove(task(req.getLong("taskId"), owner).getLong("id"));
                break;
            case "listCloudTasksByOwner":
                reply.put("tasks", owned(tasks, req.getLong("ownerId")));
                break;
            case "addTaskGroup": {
                JSONObject group = new JSONObject().put("id", String.valueOf(nextGroupId++)).put("owner", owner);
                setGroup(group, req, owner);
                groups.put(group.getString("id"), group);
                reply.put("group", group);
                break;
            }
            case "updateTaskGroup":
                setGroup(group(req.getString("groupId"), owner), req, owner);
                break;
            case "listTaskGroups":
                reply.put("groups", owned(groups, req.getLong("ownerId")));
                break;
            case "getTaskGroup":
                reply.put("group", group(req.getString("groupId"), owner));
                break;
            case "delTaskGroup":
                groups.remove(group(req.getString("groupId"), owner).getString("id"));
                break;
            case "enableTaskGroup":
            case "disableTaskGroup": {
                JSONArray list = group(req.getString("groupId"), owner).getJSONArray("tasks");
                for (int i = 0; i < list.length(); i++) {
                    list.getJSONObject(i).put("status", method.equals("enableTaskGroup") ? 1 : 0);
                }
                break;
            }
            default:
                throw new Failure(NOT_FOUND, "no method " + method);
        }
        return reply;
    }

    private JSONObject newTask(JSONObject task, long owner) throws JSONException {
        long id = nextTaskId++;
        task.put("id", id).put("status", 0).put("owner", owner);
        tasks.put(id, task);
        return task;
    }

    private void setGroup(JSONObject group, JSONObject req, long owner) throws JSONException {
        JSONArray list = req.getJSONArray("tasks");
        for (int i = 0; i < list.length(); i++) {
            list.getJSONObject(i).put("id", nextTaskId++).put("status", 0).put("owner", owner);
        }
        group.put("name", req.optString("groupName")).put("tasks", list);
    }

    private JSONObject task(long id, long owner) throws Failure, JSONException {
        JSONObject task = tasks.get(id);
        if (task == null || task.getLong("owner") != owner) {
            throw new Failure(NOT_FOUND, "task " + id + " not exist");
        }
        return task;
    }

    private JSONObject group(String id, long owner) throws Failure, JSONException {
        JSONObject group = groups.get(id);
        if (group == null || group.getLong("owner") != owner) {
            throw new Failure(NOT_FOUND, "group " + id + " not exist");
        }
        return group;
    }

    private static JSONArray owned(Map<?, JSONObject> map, long owner) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : map.values()) {
            if (item.getLong("owner") == owner) {
                list.put(item);
            }
        }
        return list;
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("errorCode", code).put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
