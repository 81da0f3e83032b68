/*
 * Sends the user's step, distance, height, weight, heart-rate and calorie totals to Google Fit
 * through one shared GoogleApiClient. init builds the client, or reconnects an existing one, with
 * the Sensors, Config, Recording and History APIs and three write scopes. Each successful
 * connection re-subscribes the Recording API to six data types, and a failed connection that has a
 * resolution may open the authorization flow. isUpload checks for a connected client, the
 * "googlefit" preference and the network. realUpload then fills one single-point DataSet per type
 * for the interval from lastUploadTime to now and starts a background task that inserts them into
 * the History API. close unregisters the listeners and drops the client, so init must run again
 * before the next upload can pass isUpload.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessStatusCodes;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitUpload extends AbstractUploadDataManager {

    /**
     * Lazily created shared instance; it holds the context given on the first getInstance call.
     */
    private static GoogleFitUpload mGoogleFitUpload = null;

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static GoogleFitUpload getInstance(Context context) {
        if (mGoogleFitUpload == null) {
            mGoogleFitUpload = new GoogleFitUpload(context);
        }
        return mGoogleFitUpload;
    }

    /**
     * Unregisters both listeners before disconnecting, then nulls the client, so isUpload returns
     * false and the next init builds a new client instead of reconnecting this one.
     */
    @Override
    public void close() {
        super.close();
        if (null != client) {
            client.unregisterConnectionCallbacks(connectionCallbacks);
            client.unregisterConnectionFailedListener(connectionFailedListener);
            client.disconnect();
            client = null;
        }
    }

    @Override
    public void init(Context context) {
        biuldClient(context);
    }

    /**
     * Private so instances come only through getInstance; TAG prefixes every log line this class
     * writes.
     */
    private GoogleFitUpload(Context context) {
        super(context);
        TAG = "googlefit-->";
    }

    /**
     * Request code passed with the resolution intent so its result can be told apart from other
     * activity results.
     */
    private static final int REQUEST_OAUTH = 1;
    /**
     * Stops a second resolution from starting while one is open; it is cleared only when starting
     * the resolution throws.
     */
    private boolean authInProgress = false;
    private GoogleApiClient client = null;
    /**
     * Written by realUpload on the calling thread and read by doUpload on the background thread,
     * so each upload must rebuild them before the task runs.
     */
    private DataSet stepDataSet;
    private DataSet distanceDataSet;
    private DataSet rateDataSet;
    private DataSet calorieDataSet;
    private DataSet weightDataSet;
    private DataSet heightDataSet;

    /**
     * Reuses an existing client and only calls connect when it is not connected; a client is built
     * only when none exists, for example after close.
     */
    private void biuldClient(Context context) {



        if (null != client) {
            if (!client.isConnected()) {
                client.connect();
            }

        } else {

            // The callbacks are registered at build time, so the results of this connect and of
            // later ones reach connectionCallbacks and connectionFailedListener.
            client = new GoogleApiClient.Builder(context)
                    .addApi(Fitness.SENSORS_API)
                    .addApi(Fitness.CONFIG_API)
                    .addApi(Fitness.RECORDING_API)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .build();

            client.connect();
        }
    }

    /**
     * onConnected runs on every connect, including reconnects from biuldClient, so the
     * subscriptions are renewed each time.
     */
    GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            log = TAG + "GoogleApiClient  onConnected";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            subscriptionData();
        }

        @Override
        public void onConnectionSuspended(int i) {
            log = TAG + "onConnectionSuspended " + i;
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        }
    };

    /**
     * Each call checks the permissions and subscribes independently, so a failure for one type
     * does not stop the rest.
     */
    private void subscriptionData() {
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);
    }

    GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override

        // This is the callback that will be called if your attempt to authenticate failed.
        public void onConnectionFailed(@NonNull ConnectionResult result) {
            DebugLog.i("Connection failed. Cause: " + result.toString());
            log = TAG + "GoogleApiClient  onConnectionFailed :" + result.hasResolution();
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            // Without a resolution the failure is only logged, and the client stays disconnected
            // until init is called again.
            if (!result.hasResolution()) {
                return;
            }
            // The failure has a resolution. Resolve it.
            // Called typically when the app is not yet authorized, and an authorization
            // dialog is displayed to the user.
            if (!authInProgress) {
                try {
                    DebugLog.i("Attempting to resolve failed connection");
                    // The flag is set only when a resolution is started, so at most one is
                    // started per instance; a failure without an activity leaves it unset.
                    if (getActivity() != null) {
                        authInProgress = true;
                        log = TAG + "startResolutionForResult";
                        LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                        result.startResolutionForResult(getActivity(), REQUEST_OAUTH);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // Clearing the flag lets a later connection failure try the resolution again.
                    authInProgress = false;
                    log = TAG + "SendIntentException " + e.getMessage();
                    LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                    DebugLog.i("Exception while starting resolution activity");
                }
            }
        }
    };

    /**
     * Subscribes only when both ACCESS_FINE_LOCATION and BODY_SENSORS are granted; if either is
     * missing it only logs, whatever the data type.
     */
    private void subscribe(DataType dataType) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            log = TAG + " has no  ACCESS_FINE_LOCATION Permission";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            log = TAG + " has no  BODY_SENSORS Permission";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
        } else {
            // The unsubscribe result is neither awaited nor checked; the subscribe callback only
            // logs, so a failed subscription does not affect uploading.
            Fitness.RecordingApi.unsubscribe(client, dataType);
            Fitness.RecordingApi.subscribe(client, dataType)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            log = TAG + " subscribe isSuccess:" + status.isSuccess();
                            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                            if (status.isSuccess()) {
                                log = TAG + " getStatusCode:" + status.getStatusCode();
                                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                                DebugLog.i("status:" + status.getStatusCode());
                                // An existing subscription is still reported as success, with a
                                // distinct status code that is logged here.
                                if (status.getStatusCode()
                                        == FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED) {
                                    DebugLog.i("Existing subscription for activity detected.");
                                } else {
                                    DebugLog.i("rate1 Successfully subscribed!");
                                }
                            } else {
                                DebugLog.i("rate There was a problem subscribing.");
                            }
                        }
                    });
        }
    }


    /**
     * Checks run in order: no client, then not connected, then the preference, then the network.
     * The first failing check logs its reason and returns false.
     */
    @Override
    protected boolean isUpload() {
        if (null == client) {
            log = TAG + " client is null";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return false;
        } else if (!client.isConnected()) {
            log = TAG + " client is  not Connected";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            return false;
        } else {
            // The "googlefit" preference is read as an int defaulting to 0; 0 means off and any
            // other value means on.
            int googleFit = (int) SPUtils.get("googlefit", 0);
            if (googleFit == 0) {
                log = TAG + " googleFit state is  off";
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                return false;
            } else if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
                log = TAG + " checkNetworkConnect is false";
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Runs the inserts one after another, each blocking for up to one minute, so one run can take
     * about six minutes when every call times out.
     */
    AsyncTaskUtil.AsyncTaskCallBackAdapter doUpload = new AsyncTaskUtil.AsyncTaskCallBackAdapter() {

        @Override
        public Object doInBackground(String... key) {
            // A timed-out await returns a Status that is not a success, so a timeout counts as a
            // failed insert.
            Status stepinsertStatus = Fitness.HistoryApi.insertData(client, stepDataSet).await(1, TimeUnit.MINUTES);
            Status distanceinsertStatus = Fitness.HistoryApi.insertData(client, distanceDataSet).await(1, TimeUnit.MINUTES);
            Status heightinsertStatus = Fitness.HistoryApi.insertData(client, heightDataSet).await(1, TimeUnit.MINUTES);
            Status weightinsertStatus = Fitness.HistoryApi.insertData(client, weightDataSet).await(1, TimeUnit.MINUTES);
            // The heart-rate set is inserted only for a positive average; for example, avgRate 0
            // skips it. Its status is never checked and the log shows avgRate instead.
            if (avgRate > 0) {
                Status rateinsertStatus = Fitness.HistoryApi.insertData(client, rateDataSet).await(1, TimeUnit.MINUTES);
            }
            Status calorieinsertStatus = Fitness.HistoryApi.insertData(client, calorieDataSet).await(1, TimeUnit.MINUTES);
            DebugLog.i("上传运动步数结果：   状态码：" + stepinsertStatus.getStatus() + "    " + stepinsertStatus.toString());
            log = TAG + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "   数据上传状态"
                    + "\n上传步数 :" + stepinsertStatus.isSuccess()
                    + "\n上传距离数据 :" + distanceinsertStatus.isSuccess()
                    + "\n上传体重数据 :" + weightinsertStatus.isSuccess()
                    + "\n上传身高数据 :" + heightinsertStatus.isSuccess()
                    + "\n上传心率数据 :" + avgRate
                    + "\n上传卡里路数据 :" + calorieinsertStatus.isSuccess() + "\n";
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            log = TAG + "stepinsertStatus.isSuccess():" + stepinsertStatus.isSuccess() +
                    "   distanceinsertStatus.isSuccess():" + distanceinsertStatus.isSuccess() +
                    "   weightinsertStatus.isSuccess():" + weightinsertStatus.isSuccess() +
                    "    calorieinsertStatus.isSuccess():" + calorieinsertStatus.isSuccess()+
                    "    heightinsertStatus.isSuccess():" + heightinsertStatus.isSuccess();
            LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
            // uploadSuccess runs only if the step, distance, weight, calorie and height inserts
            // all succeed; if steps succeed but weight fails, it is skipped and the task returns
            // null.
            if (stepinsertStatus.isSuccess() && distanceinsertStatus.isSuccess() && weightinsertStatus.isSuccess()
                    && calorieinsertStatus.isSuccess() && heightinsertStatus.isSuccess()) {
                log = TAG + "插入数据成功";
                LogUtil.dAndSave(log, Constants.THIRD_PLARTORM_PATH);
                uploadSuccess();
                // Returns the adapter's default result only on the success path.
                return super.doInBackground(key);
            } else {
                DebugLog.i("上传运动步数结果：   状态码：" + stepinsertStatus.getStatus() + "    " + stepinsertStatus.toString());
                DebugLog.i("stepinsertStatus.isSuccess():" + stepinsertStatus.isSuccess() +
                        "   distanceinsertStatus.isSuccess():" + distanceinsertStatus.isSuccess() +
                        "   weightinsertStatus.isSuccess():" + weightinsertStatus.isSuccess() +
                        "    calorieinsertStatus.isSuccess():" + calorieinsertStatus.isSuccess()+
                        "    heightinsertStatus.isSuccess():" + heightinsertStatus.isSuccess());
            }
            return null;
        }
    };

    /**
     * All six data sets are built before the task starts, so doInBackground sees this call's
     * values and time window.
     */
    @Override
    protected void realUpload(long lastUploadTime, long now) {
        stepDataSet = createDataForRequest(DataType.TYPE_STEP_COUNT_DELTA, 0, stepAllCount, lastUploadTime, now, TimeUnit.MILLISECONDS);
        distanceDataSet = createDataForRequest(DataType.TYPE_DISTANCE_DELTA, 0, allDistance, lastUploadTime, now, TimeUnit.MILLISECONDS);
        // Height is divided by 100 as a float; for example, 175 becomes 1.75f, which also sends it
        // through the float branch of createDataForRequest.
        heightDataSet = createDataForRequest(DataType.TYPE_HEIGHT, 0, height / 100f, lastUploadTime, now, TimeUnit.MILLISECONDS);
        weightDataSet = createDataForRequest(DataType.TYPE_WEIGHT, 0, weight, lastUploadTime, now, TimeUnit.MILLISECONDS);
        // The heart-rate set is built even when avgRate is not positive, but doUpload then leaves
        // it unsent.
        rateDataSet = createDataForRequest(DataType.TYPE_HEART_RATE_BPM, 0, avgRate, lastUploadTime, now, TimeUnit.MILLISECONDS);
        calorieDataSet = createDataForRequest(DataType.TYPE_CALORIES_EXPENDED, 0, allCalory, lastUploadTime, now, TimeUnit.MILLISECONDS);
        new AsyncTaskUtil(doUpload).execute("");
    }


    /**
     * Builds a data set holding one point that covers startTime to endTime. values must be a boxed
     * Float for calories and an Integer or Float for every other type, or a cast fails.
     */
    private DataSet createDataForRequest(DataType dataType, int dataSourType, Object values, long startTime, long endTime, TimeUnit timeUnit) {


        // The source is tied to this app's package and the given data type, so Google Fit
        // attributes the inserted data to this app.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setType(dataSourType)
                .build();
        DataSet dataSet = DataSet.create(dataSource);
        // One point spans the whole interval, so a total such as 5000 steps from lastUploadTime to
        // now is recorded as a single delta.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, timeUnit);
        DebugLog.i("时间戳开始时间:" + dataType + simpleDateFormat.format(new Date(startTime)));
        DebugLog.i("时间戳结束时间:" + simpleDateFormat.format(new Date(endTime)));

        // Calories are set through FIELD_CALORIES explicitly, with a cast to Float, instead of the
        // positional setters used for the other types.
        if (dataType == DataType.TYPE_CALORIES_EXPENDED) {
            dataPoint.getValue(Field.FIELD_CALORIES).setFloat((Float) values);
        } else if (values instanceof Integer) {
            // Integer values such as step counts go to the int setter; everything else falls
            // through to the float setter.
            dataPoint.setIntValues((int) values);
        } else {
            dataPoint = dataPoint.setFloatValues((float) values);
        }
        dataSet.add(dataPoint);
        return dataSet;
    }
}
