package unnamed;

import android.os.Looper;

public final class ThreadUtils {

    /**
     * Tells whether the calling thread is the main thread.
     *
     * @return boolean
     */
    public static boolean isMainThread() {
        // Any thread without a Looper returns null from myLooper(), so it is reported as not the
        // main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
