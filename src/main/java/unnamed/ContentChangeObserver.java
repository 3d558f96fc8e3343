/*
 * Responds to every change notification, self change or not, by invalidating the
 * ContentProviderFlagStore it was built with.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
    final ContentProviderFlagStore listener;

    ContentChangeObserver(ContentProviderFlagStore listener, Handler handler) {
        super((Handler)null);
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean selfChange) {
        listener.invalidate();
    }
}
