/*
 * Holds the SDK's process-wide settings and managers, and carries requests to the cloud's
 * services. init stores the application context and the major domain, and must run before any
 * request, because post reads the user id through that context. sendToService first checks login;
 * it and sendToServiceWithoutSign then hand off to send, which runs post on a new thread and
 * delivers the reply or the error to the callback on the main thread. post makes one HTTP POST per
 * request and turns a non-200 answer into an ACException.
 */
package com.bradalin.cloudservice;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradalin.common.ACConfiguration;
import com.bradalin.service.ACAccountManager;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.utils.ACUtils;
import com.bradalin.utils.PreferencesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/** Entry point of the cloud SDK: its settings, managers and the calls to the cloud's services. */
public class AC {
    public static Context context;
    /**
     * Sent as the X-Zc-Major-Domain header on every request.
     */
    public static String majorDomain;
    /**
     * ACDeviceLocalFind ignores discovery answers whose 6-byte major domain differs from this
     * value.
     */
    public static long majorDomainId;
    /** Where the LAN discovery broadcasts go. */
    public static String lanBroadcastIp = "255.255.255.255";
    static ACEventManager sEventManager = new ACEventManager();
    private static ACAccountMgr accountMgr;
    private static final ACBindManager bindMgr = new ACBindManager();

    public interface LocalDataReceiver {
        void onDataReceive(long subDomainId, String physicalId, ACDeviceMsg msg);
    }

    public static void init(Application app, String majorDomain, long majorDomainId) {
        AC.context = app.getApplicationContext();
        AC.majorDomain = majorDomain;
        AC.majorDomainId = majorDomainId;
    }

    /**
     * Created on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ACAccountMgr accountMgr() {
        if (accountMgr == null) {
            accountMgr = new ACAccountManager();
        }
        return accountMgr;
    }

    public static ACBindManager bindMgr() {
        return bindMgr;
    }

    public static void sendToService(String subDomain, String service, int version, ACMsg req, PayloadCallback<ACMsg> callback) {
        // When not logged in, the error reaches the callback at once on the calling thread, not
        // posted to the main thread as send's results are.
        if (!accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        send(subDomain, service, version, req, true, callback);
    }

    public static void sendToServiceWithoutSign(String subDomain, String service, int version, ACMsg req, PayloadCallback<ACMsg> callback) {
        send(subDomain, service, version, req, false, callback);
    }

    private static void send(final String subDomain, final String service, final int version, final ACMsg req,
                             final boolean sign, final PayloadCallback<ACMsg> callback) {
        // Bound to the main looper, so the callback runs on the main thread whatever thread called
        // send.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ACMsg resp = null;
                ACException error = null;
                try {
                    resp = post(subDomain, service, version, req, sign);
                } catch (ACException e) {
                    error = e;
                } catch (SocketTimeoutException e) {
                    error = new ACException(ACException.TIMEOUT, e.toString());
                } catch (IOException e) {
                    error = new ACException(ACException.INTERNAL_ERROR, e.toString());
                }
                final ACMsg result = resp;
                final ACException failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.error(failure);
                        } else {
                            callback.success(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static ACMsg post(String subDomain, String service, int version, ACMsg req, boolean sign)
            throws IOException, ACException {
        // A payload already set on the request is sent as is; otherwise the request's fields are
        // marshalled to JSON.
        byte[] body = req.getPayload() != null ? req.getPayload() : ACObjectMarshaller.marshal(req);
        // For service "dev", version 2 and request name "query", the URL is ROUTER_ADDRESS +
        // "/dev/v2/query".
        URL url = new URL(ACConfiguration.ROUTER_ADDRESS + "/" + service + "/v" + version + "/" + req.getName());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The configured timeouts are in seconds, and HttpURLConnection takes milliseconds.
        conn.setConnectTimeout(ACConfiguration.CONNECT_TIMEOUT * 1000);
        conn.setReadTimeout(ACConfiguration.READ_TIMEOUT * 1000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/json");
        conn.setRequestProperty("X-Zc-Major-Domain", majorDomain);
        // A null or empty sub domain leaves the header out; ACBaseManager always passes null.
        if (!TextUtils.isEmpty(subDomain)) {
            conn.setRequestProperty("X-Zc-Sub-Domain", subDomain);
        }
        if (sign) {
            // Signed requests carry the stored user id, or 0 when none has been saved.
            conn.setRequestProperty("X-Zc-User-Id", String.valueOf(PreferencesUtils.getLong(context, "ablecloud_private_userId", 0L)));
        }
        try {
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            int code = conn.getResponseCode();
            // On an error status the body comes from the error stream, which may be null; a
            // missing body is read as empty.
            InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            byte[] reply = in != null ? ACUtils.inToBytes(in) : new byte[0];
            if (code != HttpURLConnection.HTTP_OK) {
                ACObject error = new ACObject();
                // An empty error body leaves the object empty, so a 404 with no body becomes
                // ACException(404, response message); a body that is not JSON throws IOException,
                // which send turns into INTERNAL_ERROR.
                ACObjectMarshaller.unmarshal(error, reply);
                throw new ACException(error.contains("errorCode") ? error.getInt("errorCode") : code,
                        error.contains("error") ? error.getString("error") : conn.getResponseMessage());
            }
            ACMsg resp = new ACMsg();
            resp.setName(req.getName());
            // The reply body is passed on unparsed, and callers decode it.
            resp.setPayload(reply, "text/json");
            return resp;
        } finally {
            // Runs on success and on every exception.
            conn.disconnect();
        }
    }
}
