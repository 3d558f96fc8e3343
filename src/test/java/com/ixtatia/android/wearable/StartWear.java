package com.ixtatia.android.wearable;

import com.ixtatia.android.StartApp;
import com.ixtatia.android.datamodel.BPMeasurement;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.provider.MeasurementHelper;
import com.ixtatia.android.wearable.ui.activity.MenuActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the Wear OS program on a round watch screen from its launcher (or from
 * -Dscreen=<Activity class>), paired with the phone program (PhoneHost) whose database holds a
 * signed-in user with blood pressure readings, a weight and a following; prints the visible texts
 * of the screen it reaches and writes a PNG:
 * mvn -q test -Dtest=StartWear [-Dscreen=...] [-Dshot=target/screenshots/wear.png]
 */
@RunWith(WearTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
public class StartWear {
    @Rule
    public final PhoneHost host = new PhoneHost();

    @Test
    public void start() throws Exception {
        MvpApplication phone = host.phone();
        long userId = host.signIn("Ann", "Lee");
        long now = System.currentTimeMillis();
        int[][] readings = {{20, 135, 88, 70}, {3, 126, 84, 66}, {0, 128, 82, 64}};
        for (int[] reading : readings) {
            BPMeasurement measurement = new BPMeasurement();
            measurement.measureDate = new Date(now - TimeUnit.DAYS.toMillis(reading[0]));
            measurement.sys = reading[1];
            measurement.dia = reading[2];
            measurement.pulse = reading[3];
            MeasurementHelper.BloodPressure.addMeasurement(phone, userId, measurement, false);
        }
        host.addWeight(userId, 70.5f, 21.5, 34);
        host.setFollowings("bob@example.com");
        // The watch program has been started before: its launcher told the phone, which put its data items.
        Robolectric.buildActivity(MenuActivity.class).setup();
        ShadowLooper.idleMainLooper();
        StartApp.run(System.getProperty("screen", ""), System.getProperty("shot", "target/screenshots/wear.png"));
    }
}
