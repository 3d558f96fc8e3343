package com.ixtatia.android.wearable;

import com.ixtatia.android.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the Wear OS program on a round watch screen from its launcher (or from
 * -Dscreen=<Activity class>), prints the visible texts of the screen it reaches and writes a PNG:
 * mvn -q test -Dtest=StartWear [-Dscreen=...] [-Dshot=target/screenshots/wear.png]
 */
@RunWith(WearTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
public class StartWear {
    @Test
    public void start() throws Exception {
        StartApp.run(System.getProperty("screen", ""), System.getProperty("shot", "target/screenshots/wear.png"));
    }
}
