// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: inserts, reads and deletes data points, kept in memory for the process.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    /** Every inserted point, shared by all clients of the process. */
    static final List<DataPoint> STORE = new ArrayList<>();

    private final Context context;

    HistoryClient(Context context) {
        this.context = context;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (STORE) {
            STORE.addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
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
