/*
 * Holds one shared, volatile implementation instance, created from the default implementation when
 * the class loads.
 */
package unnamed;

import android.annotation.TargetApi;

public final class VersionCompat {
    private static volatile VersionCompatImpl impl = new DefaultVersionCompatImpl();


    @TargetApi(28)
    public static void onApi28() {
    }

    public static void setMode(int mode) {}
}
