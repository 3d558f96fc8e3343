package com.ixtatia.android.mvp;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.TestLifecycleApplication;

/**
 * The application as Robolectric runs it in tests (it takes the "Test" class of the manifest's
 * application). Each test has a data folder of its own, while FileProvider keeps the folders of each
 * authority for the whole process: they are read again for each test.
 */
public class TestMvpApplication extends MvpApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            Map<?, ?> strategies = (Map<?, ?>) cache.get(null);
            synchronized (strategies) {
                strategies.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** LocalBroadcastManager is one per process: a test's receivers (of screens it left open) end with it. */
    @Override
    public void afterTest(Method method) {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
