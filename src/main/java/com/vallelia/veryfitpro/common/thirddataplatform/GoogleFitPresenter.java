/*
 * Connects the app to Google Fit and writes the device's activity totals into it. One shared
 * instance is bound to an Activity. connectGoogle either starts the Google sign-in screen, whose
 * result the host activity hands back through handleSignInResult, or goes straight to sunbscrerib.
 * sunbscrerib asks for write permission on six data types, or, once that permission is held,
 * subscribes recording for each type. When the calorie subscription succeeds, saveData uploads one
 * data point per type for the span from lastUploadTime to now, on a background thread. Upload
 * figures, times and the log buffer come from the GoogleFitDataHelper superclass.
 */
package com.vallelia.veryfitpro.common.thirddataplatform;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zzi;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.NetworkUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.Constants;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitPresenter extends GoogleFitDataHelper{
    public static final String TAG = "GoogleFitPresenter";
    /**
     * Shared instance created by getInstance(Activity); getInstance() returns null until that has
     * run once.
     */
    public static GoogleFitPresenter modle;
    /**
     * Used for sign-in, permission requests and every Fitness client; close() sets it to null, and
     * saveData then returns early until getInstance(Activity) binds a new activity.
     */
    private Activity activity;
    private boolean authInProgress;
    /**
     * Built once in the constructor with write access for the same six data types that
     * subscriptionData subscribes and saveData uploads.
     */
    private FitnessOptions fitnessOptions;
    /**
     * Set true by the first successful subscription of any type and never reset, so sunbscrerib
     * calls subscriptionData only while no subscription has yet succeeded on this instance.
     */
    private boolean isSubscrib=false;
    /**
     * Request codes the host activity receives in onActivityResult; handleSignInResult acts only
     * on GOOGLE_SIGN_IN.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10;
    public static final int GOOGLE_SIGN_IN = 3;

    GoogleSignInAccount account;

    /**
     * Filled by saveData just before its background task starts, and read by that task from these
     * fields.
     */
    DataSet stepDataSet ;
    DataSet distanceDataSet ;
    DataSet heightDataSet;
    DataSet weightDataSet ;
    DataSet rateDataSet ;
    DataSet calorieDataSet ;
    /**
     * Private so that instances come only from getInstance(Activity).
     */
    private GoogleFitPresenter(Activity activity) {
        this.activity=activity;

        fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();

    }
    /**
     * The first activity passed is kept until close(). Later calls with another activity still
     * return the instance bound to it; after close() the next activity passed is bound.
     */
    public static GoogleFitPresenter getInstance(Activity activity) {
        if (modle == null) {
            modle = new GoogleFitPresenter(activity);
        } else if (modle.activity == null) {
            modle.activity = activity;
        }
        return modle;
    }
    public static GoogleFitPresenter getInstance() {
            // Returns null if getInstance(Activity) has never been called.
            return modle;
    }

    /**
     * Meant to be called from the host activity's onActivityResult; any other request code,
     * including GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, is ignored here.
     */
    public void handleSignInResult(int requestCode,Intent data){
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                GoogleSignInResult result = zzi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // getResult(ApiException.class) rethrows a failed sign-in as ApiException,
                    // which the catch below logs with its status code.
                    account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    sunbscrerib();
                } else {
                    dAndSave("signInResult:failed ");
                }
            } catch (ApiException e) {
                dAndSave("signInResult:failed code=" + e.getStatusCode());
            }
        }
    }
    public void connectGoogle() {
        // The saved "googlefit" preference works as an on switch. Any value other than 1 (0 when
        // unset) stops here, and a missing network connection stops here silently.
        int googleFit= (int) SPUtils.get("googlefit",0);
        if (googleFit!=1){
            log="googleFit.....开关未开";
            dAndSave(log);
            return;
        }
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            return;
        }

        try {
            // A cached account skips the sign-in screen. A null account, or any exception while
            // reading it, leads to signIn instead.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                log="account is null,go to signIn";
                dAndSave(log);
                signIn();
                return;
            }else {
                log="account is exist,go to sunbscrerib";
                dAndSave(log);
                sunbscrerib();
            }
        } catch (Exception e) {
            e.printStackTrace();
            signIn();
            return;
        }

    }
    /**
     * 登录 谷歌账号
     */
    private void signIn() {
        //请求登录，并且请求 邮箱权限
        try {
            // Asks only for default sign-in plus email; the Fitness scopes are requested later by
            // sunbscrerib through fitnessOptions.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail().build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(IdoApp.getAppContext(), gso);

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
        }catch (Exception e){
            // If starting sign-in throws, the GOOGLEFIT_PATH directory is created when absent so
            // that the message can be saved there.
            File file=new File(Constants.GOOGLEFIT_PATH);
            if(!file.exists()||!file.isDirectory()){
                file.mkdirs();
            }
            LogUtil.dAndSave(e.getMessage(),Constants.GOOGLEFIT_PATH);
        }

    }


    /**
     * 订阅数据，判断账号中是否存在所有数据
     */
    private void sunbscrerib() {

        try {
            // Reads the last signed-in account again rather than relying on the field set by
            // handleSignInResult or connectGoogle.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                log="account  is null";
                dAndSave(log);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Without the six write permissions, a permission dialog starts and nothing is subscribed
        // here; its result goes to the activity under GOOGLE_FIT_PERMISSIONS_REQUEST_CODE.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    activity, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, account, fitnessOptions);
        }else{
            log = "是否订阅了....." + "isSubscrib:" +isSubscrib;
            dAndSave(log);
            if (!isSubscrib){
                subscriptionData();
            }
        }
    }
    /**
     * Starts six independent asynchronous subscriptions; their callbacks may finish in any order.
     */
    private void subscriptionData(){
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);
    }
    /**
     * 订阅 数据
     *
     * @param dataType
     */
    private void subscribe(DataType dataType) {

        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                log="account  is null";
                dAndSave(log);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A fresh last-signed-in account is fetched for the client; the local account above only
        // decides whether to go on.
        Fitness.getRecordingClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .subscribe(dataType)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        log = "Successfully subscribed! " + dataType;
                        isSubscrib = true;
                        dAndSave(log);
                        // Only the calorie subscription's success starts an upload, whatever order
                        // the other callbacks finish in. If that subscription fails, no upload
                        // starts from here.
                        if (dataType==DataType.TYPE_CALORIES_EXPENDED){
                            saveData();
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        log = "Successfully onFailure! " + dataType + "," + e.toString();
                        dAndSave(log);
                    }
                });
    }
    /**
     * 写入谷歌数据
     */
    public void saveData() {
        // Checks, in order: the switch preference, the network, a bound activity and a signed-in
        // account. Any failure returns before upload data is read.
        int googleFit= (int) SPUtils.get("googlefit",0);
        if (googleFit!=1){
            log="googleFit.....开关未开";
            dAndSave(log);
            return;
        }
        if (!NetworkUtil.checkNetworkConnect(IdoApp.getAppContext())) {
            return;
        }

        if (activity==null){
            log="getLastSignedInAccount.....activity is null";
            dAndSave(log);
            return;
        }else{
            if (GoogleSignIn.getLastSignedInAccount(activity)==null){
                log="getLastSignedInAccount.....is null";
                dAndSave(log);
                return;
            }
        }

        // isUpload is read right after getUploadData; when it is false, nothing is uploaded and
        // the upload times are left as they are.
        getUploadData();
        if (!isUpload) {
            log="数据未增加.....不上传";
            dAndSave(log);
            return;
        }
        // Every data set gets the same interval, for example lastUploadTime 10:00 and now 10:30
        // gives each of the six points a 10:00–10:30 span.
        currentUploadTime = System.currentTimeMillis();
        log="lastUploadTime:"+simpleDateFormat.format(new Date(lastUploadTime))+",currentUploadTime:"+simpleDateFormat.format(new Date(currentUploadTime));
        dAndSave(log);

        stepDataSet = createDataForRequest(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, stepAllCount, lastUploadTime, currentUploadTime);
        distanceDataSet = createDataForRequest(DataType.TYPE_DISTANCE_DELTA, Field.FIELD_DISTANCE, allDistance, lastUploadTime, currentUploadTime);
        // Height is divided by 100 before it is passed on; Google Fit records TYPE_HEIGHT in
        // metres.
        heightDataSet = createDataForRequest(DataType.TYPE_HEIGHT, Field.FIELD_HEIGHT, height / 100, lastUploadTime, currentUploadTime);
        weightDataSet = createDataForRequest(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, weight, lastUploadTime, currentUploadTime);
        rateDataSet = createDataForRequest(DataType.TYPE_HEART_RATE_BPM, Field.FIELD_BPM, avgRate, lastUploadTime, currentUploadTime);
        calorieDataSet = createDataForRequest(DataType.TYPE_CALORIES_EXPENDED, Field.FIELD_CALORIES, allCalory, lastUploadTime, currentUploadTime);

        log = "上传数据："+"stepAllCount:"+stepAllCount+"，allDistance:"+allDistance+",height / 100:"+(height / 100)+",weight:"+weight+",avgRate:"+avgRate+",allCalory:"+allCalory;
        dAndSave(log);
        // The inserts run inside AsyncTaskUtil's background callback, so the polling loop below
        // blocks that thread, not the UI.
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... args) {

                // insertData returns a Task at once; the writes complete asynchronously, each
                // through its own history client for the bound activity.
                Task<Void> responseStep = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .insertData(stepDataSet);
                Task<Void> responseDistance = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .insertData(distanceDataSet);
                Task<Void> responseCalor = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .insertData(calorieDataSet);

                Task<Void> responseHeight = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .insertData(heightDataSet);
                Task<Void> responseWeight= Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .insertData(weightDataSet);
                Task<Void> responseHeartRate= Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .insertData(rateDataSet);

                // only step, distance and calorie uploads are waited for
                while (!responseStep.isComplete()||
                        !responseDistance.isComplete()
                        ||!responseCalor.isComplete()){
                    // Polls once a second with no timeout, so the thread stays here until all
                    // three awaited tasks have completed.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The weight, height and heart-rate tasks may still be running at this point;
                // Task.isSuccessful reports false for a task that has not completed.
                log="上传步数 :"+responseStep.isSuccessful()
                        +"\n上传距离数据 :"+responseDistance.isSuccessful()
                        +"\n上传体重数据 :"+responseWeight.isSuccessful()
                        +"\n上传身高数据 :"+responseHeight.isSuccessful()
                        +"\n上传心率数据 :"+responseHeartRate.isSuccessful()
                        +"\n上传卡里路数据 :"+responseCalor.isSuccessful()
                        +"\n";
                dAndSave(log);

                // uploadSuccess runs only when all three awaited inserts succeeded; the other
                // three results don't affect it.
                if (responseStep.isSuccessful()&&
                        responseDistance.isSuccessful()&&
                        responseCalor.isSuccessful()){

                    log="上传数据成功,";
                    dAndSave(log);
                    uploadSuccess();
                }else{
                    log="上传数据失败 step:";
                    dAndSave(log);
                }

                return null;
            }

            // Left empty: all logging and the success handling happen in doInBackground.
            @Override
            public void onPostExecute(Object result) {

            }
        }).execute("");



    }
    /**
     * Builds a raw DataSet holding one point for dataType from this app's package, spanning
     * startTime to endTime in milliseconds. Every type uses the same stream name.
     */
    private DataSet createDataForRequest(DataType dataType, Field field, Object values, long startTime, long endTime) {
        // [START build_insert_data_request]
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(activity)
                .setDataType(dataType)
                .setStreamName("VeryFitPro - step count")
                .setType(DataSource.TYPE_RAW)
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        DataPoint dataPoint = dataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

        // Calories and heart rate always go through the float field and are cast to Float, so
        // callers must pass a Float for them. Other types are chosen by runtime class: an Integer
        // such as a step count goes to setIntValues, and anything else is cast to Float, throwing
        // ClassCastException if it is not one.
        if (dataType==DataType.TYPE_CALORIES_EXPENDED||dataType==DataType.TYPE_HEART_RATE_BPM){
            dataPoint.getValue(field).setFloat((Float) values);
        }else{
            if (values instanceof Integer){
                dataPoint.setIntValues((Integer) values);}else{
                dataPoint= dataPoint.setFloatValues((Float) values);
            }
        }

        dataSet.add(dataPoint);
        // [END build_insert_data_request]
        return dataSet;
    }
    /**
     * Releases only the activity. modle stays, so the next getInstance(Activity) rebinds the same
     * instance with its isSubscrib value unchanged.
     */
    public void close(){
        activity=null;
    }
}
