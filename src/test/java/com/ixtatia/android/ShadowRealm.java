/*
 * The test host's stand-in for Realm's native engine (librealm-jni is built for Android ABIs only and
 * cannot load on the JVM). Registered for every test in robolectric.properties. The library is not
 * loaded (Realm.init and RealmConfiguration.Builder load it); Realm.init does the Java side of its
 * work; getDefaultInstance gives a Realm handle on the default configuration, allocated without its
 * constructor (which opens the native database). The app start only stores that handle; nothing
 * here reads or writes data.
 */
package com.ixtatia.android;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.internal.RealmCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/**
 * Only init and getDefaultInstance are replaced; Realm's other methods keep their own code.
 */
@Implements(value = Realm.class, isInAndroidSdk = false)
public class ShadowRealm {
    @Implementation
    protected static void init(Context context) {
        // What RealmConfiguration.Builder() reads, then the default configuration that Realm.init sets.
        ReflectionHelpers.setStaticField(Realm.class.getSuperclass(), "applicationContext", context.getApplicationContext());
        // The builder needs the application context set on the line above, so the order of these
        // two lines matters.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    @Implementation
    protected static Realm getDefaultInstance() throws ReflectiveOperationException {
        RealmConfiguration configuration = Realm.getDefaultConfiguration();
        // Throws before allocating, so no handle exists without a configuration.
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // The Unsafe singleton sits in a private static field and is reached through reflection.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        // allocateInstance creates the Realm without running any constructor, so nothing native
        // opens.
        Realm realm = (Realm) allocator.getClass().getMethod("allocateInstance", Class.class).invoke(allocator, Realm.class);
        // Only the configuration is set; every other field keeps its default of null, zero or
        // false.
        ReflectionHelpers.setField(Realm.class.getSuperclass(), realm, "configuration", configuration);
        return realm;
    }

    /**
     * The nested class shadows RealmCore, and its empty loadLibrary makes the native load do
     * nothing.
     */
    @Implements(value = RealmCore.class, isInAndroidSdk = false)
    public static class Library {
        @Implementation
        protected static void loadLibrary(Context context) {
        }
    }
}
