/*
 * Holds an intent, an activity and a request code, and when run asks that activity to start the
 * intent for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher extends RedirectAction {
    final Intent intent;
    final Activity activity;

    final int requestCode;

    @Override
    public final void run() {
        Intent intent = this.intent;
        // A null intent makes run do nothing instead of failing.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    ActivityLauncher(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
}
