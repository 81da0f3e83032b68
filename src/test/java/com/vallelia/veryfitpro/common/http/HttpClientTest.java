/*
 * Runs `HttpClient` against an `AppServer` that is started on a local port for each test and set
 * as the base URL. The tests cover register and login with a hashed password, backup upload and
 * download, a download of a file the server lacks, and an OTA record that is retried after a
 * failed send. Each request reports to a `Result`, or to a progress callback. `await` repeatedly
 * runs the main looper, where callbacks are delivered, until the callback's flag is set or ten
 * seconds pass.
 */
package com.vallelia.veryfitpro.common.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private AppServer server;

    /** Keeps what a callback got; fails the test if it runs off the main thread. */
    static class Result<T> implements IHttpCallback<T> {
        /**
         * Volatile because it is polled by the `await` loop and may be written from another
         * thread.
         */
        volatile boolean done;
        T value;
        HttpException error;

        @Override
        public void onSuccess(T t) {
            // The assert runs before `done` is set, so a callback off the main thread never sets
            // it. `await` then fails on the timeout.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            value = t;
            done = true;
        }

        @Override
        public void onFaild(HttpException e) {
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        IdoApp.init(RuntimeEnvironment.getApplication());
        server = AppServer.start();
        // Must be set before any client call, because each request is built against this URL.
        HttpClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline. Each round delivers the callbacks posted to the main looper and
        // then sleeps 10 ms while the request threads work.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("callback in time", true, done.getAsBoolean());
    }

    private ResultBean<UserBean> login(String account, String pwd) throws InterruptedException {
        Result<String> result = new Result<>();
        // The password is hashed with `stringToSHA` before it is sent. A different password gives
        // a different hash, and the server refuses it.
        HttpClient.getInstance().login(account, EncryptUtil.stringToSHA(pwd), result);
        await(() -> result.done);
        // Parses the raw reply into `ResultBean` with `UserBean` as its data type.
        return GsonUtil.fromJson(result.value, ResultBean.class, UserBean.class);
    }

    @Test
    public void loginGivesTheRegisteredUserAndTheServersErrorForAWrongPassword() throws Exception {
        UserBean user = new UserBean();
        user.account = "ann@example.com";
        user.pwd = "secret1";
        user.username = "Ann";
        user.height = 168;
        Result<String> registered = new Result<>();
        HttpClient.getInstance().register(user, registered);
        await(() -> registered.done);

        ResultBean<UserBean> right = login("ann@example.com", "secret1");
        // Code 1 marks success. Below, 10012 comes back for a wrong password and 10011 for an
        // account that was never registered.
        assertEquals(1, right.code);
        assertEquals("Ann", right.data.username);
        assertEquals(168, right.data.height);
        assertEquals(server.user("ann@example.com").get("id").getAsString(), right.data.id);

        ResultBean<UserBean> wrong = login("ann@example.com", "secret2");
        assertEquals(10012, wrong.code);
        assertNull(wrong.data);
        assertEquals(10011, login("bob@example.com", "secret1").code);
    }

    @Test
    public void backupUploadLandsOnTheServerAndItsDownloadWritesTheServedFile() throws Exception {
        UserBean user = new UserBean();
        user.account = "cy@example.com";
        user.pwd = "secret1";
        Result<String> registered = new Result<>();
        HttpClient.getInstance().register(user, registered);
        await(() -> registered.done);
        // The user id is read from the server's own record, because the register reply is not
        // parsed.
        String userId = server.user("cy@example.com").get("id").getAsString();
        byte[] zip = "backup zip bytes".getBytes("UTF-8");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "health.zip");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(zip);
        }

        Result<String> uploaded = new Result<>();
        HttpClient.getInstance().uploadDb(local.getAbsolutePath(), userId, uploaded);
        await(() -> uploaded.done);
        // The upload's reply is the server key the file was stored under. The same string is saved
        // as the user's `dataUrl`.
        assertArrayEquals(zip, server.file(uploaded.value));
        assertEquals(uploaded.value, server.user("cy@example.com").get("dataUrl").getAsString());

        // The test does not create the `restore` folder itself.
        File restored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "restore/data.zip");
        // A one-element array lets the anonymous callback write the progress. An error sets -1,
        // which never equals 100, so `await` then fails on the timeout.
        final int[] progress = {0};
        HttpClient.getInstance().downFile(uploaded.value, restored.getAbsolutePath(), new IHttpProgressCallback() {
            public void onProgress(int p) {
                progress[0] = p;
            }

            public void onDownloadFileSize(long size) {
            }

            public void onError(HttpException e) {
                progress[0] = -1;
            }
        });
        await(() -> progress[0] == 100);
        assertArrayEquals(zip, Files.readAllBytes(restored.toPath()));

        Result<String> missing = new Result<>();
        // The server has no file under this name, so the callback reports an error and no value.
        HttpClient.getInstance().down(server.baseUrl() + "files/none.zip", restored.getParent(), "none.zip", missing);
        await(() -> missing.done);
        assertEquals(null, missing.value);
        assertEquals(true, missing.error != null);
    }

    @Test
    public void otaRecordThatCouldNotBeSentIsSentOnceByTheResend() throws Exception {
        BasicInfo info = new BasicInfo();
        info.deivceId = 7001;
        BLEDevice device = new BLEDevice();
        device.mDeviceAddress = "C4:7D:00:11:22:33";
        String path = "firmware/recordStep2";
        // Loopback port 1, where nothing in the test listens, so this first send fails.
        HttpClient.setBaseUrl("http://127.0.0.1:1/");
        Result<ResultBean> offline = new Result<>();
        HttpClient.getInstance().updateOTANumber(info, device, path, offline);
        await(() -> offline.done);
        assertEquals(true, offline.error != null);

        HttpClient.setBaseUrl(server.baseUrl());
        // Two resend rounds still leave exactly one record on the server, so the record that
        // failed is sent once and not again.
        for (int i = 0; i < 2; i++) {
            Result<ResultBean> resent = new Result<>();
            HttpClient.getInstance().reUpdateOTANumber(path, resent);
            await(() -> resent.done);
        }
        assertEquals(1, server.otaCount(path));
    }
}
