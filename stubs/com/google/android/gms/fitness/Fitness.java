// Plain stand-in for Google Fit (a cloud service that can't be had): records the subscriptions and every
// data set it is given, so a caller can look at what was handed over.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Fitness {
    public static final Object SENSORS_API = "sensors";
    public static final Object CONFIG_API = "config";
    public static final Object RECORDING_API = "recording";
    public static final Object HISTORY_API = "history";

    public static final List<DataSet> INSERTED = new ArrayList<>();
    public static final Set<DataType> SUBSCRIBED = new LinkedHashSet<>();

    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final RecordingApi RecordingApi = new RecordingApi();

    public static class HistoryApi {
        /**
         * Unlike Google Fit, nothing is sent anywhere: the data set is only appended to INSERTED,
         * and the result is an immediate success status.
         */
        public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
            synchronized (INSERTED) {
                INSERTED.add(dataSet);
            }
            return new PendingResult<>(new Status(0));
        }
    }

    public static class RecordingApi {
        public PendingResult<Status> subscribe(GoogleApiClient client, DataType type) {
            boolean added = SUBSCRIBED.add(type);
            return new PendingResult<>(new Status(added ? 0 : FitnessStatusCodes.SUCCESS_ALREADY_SUBSCRIBED));
        }

        public PendingResult<Status> unsubscribe(GoogleApiClient client, DataType type) {
            SUBSCRIBED.remove(type);
            return new PendingResult<>(new Status(0));
        }
    }

    public static class HistoryClient {
        public Task<Void> insertData(DataSet dataSet) {
            synchronized (INSERTED) {
                INSERTED.add(dataSet);
            }
            return Task.success(null);
        }
    }

    public static class RecordingClient {
        public Task<Void> subscribe(DataType type) {
            SUBSCRIBED.add(type);
            return Task.success(null);
        }
    }

    /**
     * Context and account are ignored here, while Google Fit binds its client to the signed-in
     * account.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }
}
