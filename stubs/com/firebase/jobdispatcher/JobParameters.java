// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry
// serves: the parameters of one job run.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
