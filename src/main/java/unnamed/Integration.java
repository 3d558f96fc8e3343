/*
 * Declares the calls an analytics destination adapter can take: the identify, track, screen, alias
 * and group payloads, reset and flush, and the seven activity lifecycle callbacks. A Factory pairs
 * the integration's key with create, which builds the adapter from a settings ValueMap and the
 * Analytics instance.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.segment.analytics.Analytics;

/**
 * Every callback defaults to a no-op, so subclasses override only the events they handle.
 */
public abstract class Integration<T> {
    /**
     * key identifies the integration; create builds an adapter from the given settings and
     * Analytics instance.
     */
    public interface Factory {
        String key();
        Integration<?> create(com.segment.analytics.ValueMap settings, Analytics analytics);
    }

    public void identify(com.segment.analytics.integrations.IdentifyPayload identify) {
    }

    public void reset() {
    }

    public void track(com.segment.analytics.integrations.TrackPayload payload) {
    }

    public void screen(com.segment.analytics.integrations.ScreenPayload payload) {

    }

    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityDestroyed(Activity activity) {

    }

    public void flush() {
    }

    public void alias(com.segment.analytics.integrations.AliasPayload payload) {
    }

    public void group(com.segment.analytics.integrations.GroupPayload payload) {
    }

}
