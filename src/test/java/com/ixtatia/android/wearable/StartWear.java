package com.ixtatia.android.wearable;

import com.ixtatia.android.StartApp;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository;
import com.ixtatia.android.wearable.ui.activity.MenuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the Wear OS program on a round watch screen from its launcher (or from
 * -Dscreen=<Activity class>), paired with the phone program (PhoneHost), on which the -Duser
 * account is signed in and synced from the cloud API stand-in; prints the visible texts of the
 * screen it reaches and writes a PNG. -Dinvitedby=<email>,...: each of those accounts, signed in on
 * the phone in turn, invites the user from its Family tab, so that the user follows it.
 * -Ddevice=cuff -Dreadings=... put the cuff in reach of the watch's Measure BP; -Dweighed=<kg>/<fat %>/<muscle %> a weighing on the phone:
 * mvn -q test -Dtest=StartWear [-Duser=...] [-Dinvitedby=...] [-Dscreen=...] [-Dtap=...] [-Dshot=target/screenshots/wear.png]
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
        String user = System.getProperty("user", "");
        // An empty value or one starting with "$" counts as unset, so such a run starts the watch
        // with the phone signed out.
        if (!user.isEmpty() && !user.startsWith("$")) {
            host.signIn(user);
            host.awaitWork();
            for (String inviter : System.getProperty("invitedby", "").split(",")) {
                if (inviter.isEmpty() || inviter.startsWith("$")) continue;
                // signIn(inviter) switches the phone to the inviter and gives its id, which invite
                // uses with the user's email. The user signs back in after each invite, so later
                // steps run as that user.
                new FollowMeUserRepository(phone).invite(host.signIn(inviter), user);
                host.awaitWork();
                host.signIn(user);
                host.awaitWork();
            }
            // -Dweighed=<kg>/<fat %>/<muscle %>: the user's scale has measured that on the phone.
            String[] weighed = System.getProperty("weighed", "").split("/");
            // Only exactly three parts count: "72.4/18/35" adds 72.4 kg, 18 % fat and 35 % muscle.
            // An unset property splits to one empty part and adds nothing, and a part that is not
            // a number throws.
            if (weighed.length == 3) host.addWeight(phone.getCurrentUserId(), Float.parseFloat(weighed[0]), Double.parseDouble(weighed[1]), Integer.parseInt(weighed[2]));
        }
        stubs.devices.BleRadio.attach();
        // The watch program has been started before: its launcher told the phone, which put its data items.
        Robolectric.buildActivity(MenuActivity.class).setup();
        // Runs what the menu posted to the main looper before StartApp takes over.
        ShadowLooper.idleMainLooper();
        StartApp.run(System.getProperty("screen", ""), System.getProperty("shot", "target/screenshots/wear.png"));
        System.out.println("StartWear: the cloud API stand-in received " + host.server().requests());
    }
}
