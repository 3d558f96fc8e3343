// Stand-in for Google Play services Fitness (com.google.android.gms:play-services-fitness), which no
// registry serves: subscriptions to background recording of data types, kept in memory.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class RecordingClient {
    /**
     * Kept only in memory and shared by every account, while Google keeps subscriptions per
     * account and across restarts.
     */
    private static final List<Subscription> SUBSCRIPTIONS = new ArrayList<>();

    RecordingClient(Context context) {
    }

    public Task<Void> subscribe(DataType dataType) {
        synchronized (SUBSCRIPTIONS) {
            for (Subscription s : SUBSCRIPTIONS) {
                if (s.getDataType().equals(dataType)) return Tasks.forResult(null);
            }
            SUBSCRIPTIONS.add(new Subscription(dataType));
        }
        return Tasks.forResult(null);
    }

    public Task<List<Subscription>> listSubscriptions(DataType dataType) {
        List<Subscription> result = new ArrayList<>();
        synchronized (SUBSCRIPTIONS) {
            for (Subscription s : SUBSCRIPTIONS) {
                if (s.getDataType().equals(dataType)) result.add(s);
            }
        }
        return Tasks.forResult(result);
    }
}
