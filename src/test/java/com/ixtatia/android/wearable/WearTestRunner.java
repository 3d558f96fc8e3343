/*
 * Points Robolectric at the watch program's build properties instead of the phone app's, by
 * loading them from test_config.properties. The name is relative, so the file is looked up in this
 * class's package on the test classpath. An IOException while reading stops the runner with an
 * unchecked exception rather than returning partial properties.
 */
package com.ixtatia.android.wearable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test on the Wear OS program (src/wear: its manifest, resources apk and R) instead of the
 * phone app.
 */
public class WearTestRunner extends RobolectricTestRunner {

    public WearTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = WearTestRunner.class.getResourceAsStream("test_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
