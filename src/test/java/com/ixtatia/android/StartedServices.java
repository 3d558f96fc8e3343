/*
 * Drives services started in a Robolectric test. run drains the queue of start intents, creates
 * each service class once, and passes every intent to it as a start command. The static map keeps
 * the controllers across calls and across tests until stopAll destroys them and clears it.
 */
package com.ixtatia.android;

import android.app.Service;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the services the app starts: Robolectric records a startService without running it; here
 * each service is created once and given every start intent, as the system would.
 */
public final class StartedServices {
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    private StartedServices() {
    }

    public static void run() {
        Intent intent;
        // The queue is polled again after each start, so services started from onStartCommand also
        // run before this returns.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running.put(name, controller);
            }
            // Flags are 0, and the start id is the number of distinct services created so far.
            controller.withIntent(intent).startCommand(0, running.size());
        }
    }

    /** Stops the services, for the next test. */
    public static void stopAll() {
        for (ServiceController<? extends Service> controller : running.values()) {
            controller.destroy();
        }
        running.clear();
    }
}
