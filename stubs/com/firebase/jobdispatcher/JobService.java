// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry
// serves: a service that runs jobs; there is no dispatcher, so a finished job only ends its run.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /**
     * Does nothing in this stub; the library reports the finished job and can reschedule it.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
