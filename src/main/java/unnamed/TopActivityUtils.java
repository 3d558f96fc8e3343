/*
 * Reads the top activity of the most recent task from ActivityManager and checks it against this
 * app's package or against two specific activity classes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.ixtatia.android.ui.activity.BPMeasureActivity;
import com.ixtatia.android.ui.activity.ImageSlideshowActivity;

import java.util.List;

public class TopActivityUtils {

    public static String getTopActivityName(Context context) {
        // Stays empty when no task is returned, so callers can compare against an empty name
        // instead of null.
        String topActivityName = "";
        List<ActivityManager.RunningTaskInfo> runningTasks2 = getRunningTasks2(context);
        if (runningTasks2 != null && !runningTasks2.isEmpty()) {
            topActivityName =
                    runningTasks2.get(0)
                            .topActivity
                            .getClassName();
        }
        return topActivityName;
    }

    private static List<ActivityManager.RunningTaskInfo> getRunningTasks2(Context context) {
        // Asks for at most one task, the most recent one.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
    }

    public static boolean isOwnAppOnTop(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTasks2 = getRunningTasks2(context);
        // The package names are compared ignoring case. The result is false when the list is
        // empty.
        return (!runningTasks2.isEmpty() && runningTasks2.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName()));
    }

    public static boolean isMeasureOrSlideshowOnTop(Context context) {

        String topActivityName = TopActivityUtils.getTopActivityName(context);

        // Requires an exact class-name match with either activity. An empty name matches neither.
        return topActivityName.equals(BPMeasureActivity.class.getName()) ||
                topActivityName.equals(ImageSlideshowActivity.class.getName());
    }

}
