// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: inserts, reads and deletes data points, kept in memory for the process. As
// Google does, it refuses a write (insert or delete) of a data type the account has not granted
// write access to (GoogleSignIn.hasPermissions), with Fitness's NEEDS_OAUTH_PERMISSIONS status.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    /** Every inserted point, shared by all clients of the process. */
    static final List<DataPoint> STORE = new ArrayList<>();

    /** FitnessStatusCodes.NEEDS_OAUTH_PERMISSIONS. */
    private static final int NEEDS_OAUTH_PERMISSIONS = 5000;

    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    /** The refusal of a write of one of the types without the account's grant to write it, or null. */
    private <T> Task<T> refusal(Iterable<DataType> types) {
        for (DataType type : types) {
            if (!GoogleSignIn.hasPermissions(account, FitnessOptions.builder().addDataType(type, FitnessOptions.ACCESS_WRITE).build())) {
                return Tasks.forException(new ApiException(new Status(NEEDS_OAUTH_PERMISSIONS,
                        "Application needs OAuth consent from the user")));
            }
        }
        return null;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public Task<Void> insertData(DataSet dataSet) {
        Task<Void> refused = refusal(Collections.singletonList(dataSet.getDataType()));
        if (refused != null) {
            return refused;
        }
        synchronized (STORE) {
            // Stores points as given, with no check of fields or times, while Google rejects
            // invalid points.
            STORE.addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        // Reads make no permission check here, while Google also refuses reads of types that were
        // not granted.
        List<DataSet> sets = new ArrayList<>();
        synchronized (STORE) {
            for (DataType type : request.getDataTypes()) {
                DataSet set = new DataSet(type);
                for (DataPoint point : STORE) {
                    long t = point.getTimestamp(TimeUnit.MILLISECONDS);
                    if (point.getDataType().equals(type) && t >= request.getStartTime(TimeUnit.MILLISECONDS)
                            && t <= request.getEndTime(TimeUnit.MILLISECONDS)) {
                        set.add(point);
                    }
                }
                sets.add(set);
            }
        }
        return Tasks.forResult(new DataReadResponse(sets));
    }

    public Task<Void> deleteData(DataDeleteRequest request) {
        Task<Void> refused = refusal(request.getDataTypes());
        if (refused != null) {
            return refused;
        }
        synchronized (STORE) {
            Iterator<DataPoint> it = STORE.iterator();
            while (it.hasNext()) {
                DataPoint point = it.next();
                long t = point.getTimestamp(TimeUnit.MILLISECONDS);
                if (request.getDataTypes().contains(point.getDataType()) && t >= request.getStartTime(TimeUnit.MILLISECONDS)
                        && t <= request.getEndTime(TimeUnit.MILLISECONDS)) {
                    it.remove();
                }
            }
        }
        return Tasks.forResult(null);
    }
}
