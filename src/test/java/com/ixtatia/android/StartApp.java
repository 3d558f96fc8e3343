/*
 * Runs the whole app on the JVM as a command-line tool. It signs in an account, seeds the cloud
 * API server with records taken from system properties, and opens the launcher, a named screen or
 * a link. It then follows the activities each screen starts, replays optional taps, prints the
 * visible texts and writes a screenshot. The static server is shared by class setup, signIn's
 * seeding and the closing report, so it starts before the test method. run and tap advance in
 * bounded loops of main-looper time and real sleeps, pumping the app's started services when a
 * device is named. Each step takes the next started activity from Robolectric.
 */
package com.ixtatia.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its launcher (or from -Dscreen=<Activity class>), follows
 * the screens it opens, prints the visible texts of the screen it reaches and writes a PNG of it:
 * mvn -q test -Dtest=StartApp [-Dscreen=...] [-Dshot=target/screenshots/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = stubs.firebase.FirebaseTokens.class)
public class StartApp {
    /**
     * Static because JUnit's class-level setup and teardown are static. signIn seeds it and the
     * test reports its requests.
     */
    private static stubs.server.CloudApiServer server;

    /** The app talks to the local stand-in of its cloud API (stubs/stubs/server), started before the app is made, so all its wiring takes its address. */
    @org.junit.BeforeClass
    public static void startServer() throws Exception {
        server = new stubs.server.CloudApiServer().start();
    }

    @org.junit.AfterClass
    public static void stopServer() {
        // Runs once after the class, even when the test failed.
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // Robolectric leaves the app's process name out once the manifest's application carries
        // meta-data; as on a phone, it is the package's, so WorkManager runs the app's work here.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // The Bluetooth device the run names (-Ddevice, -Dreadings) is in reach (stubs/stubs/devices),
        // the phone's Bluetooth on and allowed, as a user would at the prompt.
        stubs.devices.BleRadio.attach();
        // The phone is online, so the sign-in starts the sync with the cloud API.
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // The capabilities are set for the active network first, then the internet capability is
        // added to what the manager returns for it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        shadowOf(connectivity.getNetworkCapabilities(connectivity.getActiveNetwork())).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Firebase hands this new install's push token to the app's messaging service (stubs/firebase).
        Robolectric.buildService(com.ixtatia.android.fcm.DranevikFirebaseMessagingService.class).create().get()
                .onNewToken(com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult());
        try {
            // Unset properties read as empty. Here and throughout the class, a value starting with
            // $ counts as unset.
            signIn(System.getProperty("user", ""));
            run(System.getProperty("screen", ""), System.getProperty("shot", "target/screenshots/screen.png"));
        } finally {
            // Inside finally, so the request log prints even when sign-in or a screen throws.
            System.out.println("StartApp: the cloud API stand-in received " + server.requests());
        }
    }

    /**
     * -Duser=<email>: that account (opened on the cloud API stand-in at the first start, password
     * "password") is signed in, as the sign-in screen does, so the start goes on to the main screen.
     */
    private static void signIn(String email) throws Exception {
        // Without an account nothing below runs: no session and no seeded records.
        if (email.isEmpty() || email.startsWith("$")) return;
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.ixtatia.android.ui.activity.dynamiclink.AuthData session;
        try {
            // Sign-up is tried first, and Refused falls back to sign-in with the same password, so
            // later runs with the same e-mail sign in.
            session = com.ixtatia.android.io.network.AccountSignIn.signUp(context, email, "password");
        } catch (com.ixtatia.android.io.network.AccountSignIn.Refused exists) {
            session = com.ixtatia.android.io.network.AccountSignIn.signIn(context, email, "password");
        }
        // The session is stored in the app as the link handler stores it, so the app starts signed
        // in.
        unnamed.DeepLinkHandler.saveUser(com.ixtatia.android.mvp.MvpApplication.get(context), session.getEmail(),
                session.getAccessToken(), session.getExpiresIn(), session.getUserId(), session.getRefreshToken());
        // -Dclinic=<clinic>,<doctor's first name>,<last name>,<e-mail>: that doctor has invited the user
        // (the cloud keeps it, as the clinic's side does).
        String[] clinic = System.getProperty("clinic", "").split(",");
        // Any other part count adds no invitation; an unset property splits into one empty part.
        if (clinic.length == 4) {
            // The doctor's e-mail fills both invitationCode and doctorEmail.
            server.addRecord(session.getAccessToken(), "invitations", "{\"invitationCode\": \"" + clinic[3].trim() + "\", \"isDoctor\": true, \"clinicName\": \""
                    + clinic[0].trim() + "\", \"doctorFirstName\": \"" + clinic[1].trim() + "\", \"doctorLastName\": \"" + clinic[2].trim()
                    + "\", \"doctorEmail\": \"" + clinic[3].trim() + "\", \"invitedOn\": " + System.currentTimeMillis() + "}");
        }
        // -Dnotes=<category>:<item>/<item>,...: the cloud's note templates for the user (the notes list offers their items).
        for (String template : System.getProperty("notes", "").split(",")) {
            // Split at the first colon only. For example, Food:Bread/Milk gives name Food,
            // category food, and items Bread and Milk.
            String[] parts = template.split(":", 2);
            if (parts.length == 2 && !template.startsWith("$")) server.addRecord(session.getAccessToken(), "annotation_templates", "{\"name\": \"" + parts[0]
                    + "\", \"category\": \"" + parts[0].toLowerCase() + "\", \"items\": [\"" + String.join("\", \"", parts[1].split("/")) + "\"]}");
        }
        // -Dweighings=<kg>,<kg>,...: the user's earlier weighings (a day apart, the last yesterday), which the cloud holds.
        int day = 0;
        // The first value listed is dated one day back (86,400,000 ms) and each next one a day
        // further. With 70,71, 70 kg is yesterday's and 71 kg is from the day before.
        for (String kg : System.getProperty("weighings", "").split(",")) {
            if (!kg.isEmpty() && !kg.startsWith("$")) server.addRecord(session.getAccessToken(), "measurements/weight", "{\"weight\": " + kg.trim()
                    + ", \"source\": 0, \"measureDate\": " + (System.currentTimeMillis() - ++day * 86_400_000L) + "}");
        }
        // -Dguest=<kg>,<kg>,...: the user's scale weighed guests, whom the cloud could not tell apart (claims).
        int guest = 0;
        for (String kg : System.getProperty("guest", "").split(",")) {
            if (kg.isEmpty() || kg.startsWith("$")) continue;
            guest++;
            // The n-th non-empty value becomes guest-n, named Guest n, and is dated n × 600,000 ms
            // (ten minutes) back.
            server.addRecord(session.getAccessToken(), "claim_measurements", "{\"measurementId\": \"guest-" + guest + "\", \"fullName\": \"Guest " + guest
                    + "\", \"deviceId\": \"scale\", \"data1\": \"" + kg.trim() + "\", \"time\": " + (System.currentTimeMillis() - guest * 600_000L) + "}");
        }
    }

    /** The body of the start command, also for the Wear OS program's (StartWear). */
    public static void run(String screen, String shot) throws Exception {
        // A spinner's choice lays out its chosen row before its listener hears of it, as on a phone.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Intent intent;
        // An unset or $-prefixed link counts as none.
        String link = System.getProperty("link", "").startsWith("$") ? "" : System.getProperty("link", "");
        // A link takes precedence over a screen name; with neither, the launcher activity opens.
        if ((screen.isEmpty() || screen.startsWith("$")) && link.isEmpty()) {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
            // The first launcher activity the package manager lists is used; with none, get(0)
            // throws.
            intent = main.setClassName(context, launchers.get(0).activityInfo.name);
        } else if (!link.isEmpty()) {
            intent = linkIntent(link);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        }
        // Services are pumped only when -Ddevice names a device.
        boolean device = !System.getProperty("device", "").isEmpty() && !System.getProperty("device").startsWith("$");
        if (device) pumpDevices();
        ActivityController<? extends Activity> controller = null;
        // Kept in step by tap: each paused controller in back has, at the same depth in opened,
        // the intent of the screen that covered it.
        java.util.ArrayDeque<ActivityController<? extends Activity>> back = new java.util.ArrayDeque<>();
        java.util.ArrayDeque<Intent> opened = new java.util.ArrayDeque<>();
        // At most five hops, so screens that keep starting others cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("StartApp: opening " + cls.getName());
            // setup drives the activity through create, start, postCreate, resume and visible.
            controller = Robolectric.buildActivity(cls, intent).setup();
            // A screen may decide where to go after work off the main thread (the launcher does).
            Intent next = null;
            // Up to 100 turns of 20 ms looper time and a 20 ms sleep, about 2 s of waiting for a
            // screen that starts the next one after background work.
            for (int wait = 0; wait < 100 && next == null; wait++) {
                if (wait > 0) Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (device) pumpDevices();
                // getNextStartedActivity removes the intent from Robolectric's queue, so each
                // started activity is followed only once.
                next = shadowOf(controller.get()).getNextStartedActivity();
            }
            // What's new waits for its button; the runner presses it as a user would.
            for (int press = 0; press < 10 && next == null && controller.get() instanceof com.ixtatia.android.ui.whatsnew.WhatsNewActivity; press++) {
                // Pressed up to ten times, until the screen starts an activity.
                controller.get().findViewById(R.id.next_button).performClick();
                ShadowLooper.idleMainLooper();
                next = shadowOf(controller.get()).getNextStartedActivity();
            }
            // The screen a link opens is followed too (the main screen stays below it).
            if (next == null || !controller.get().isFinishing() && link.isEmpty()) break;
            // Only while following a link can an open screen get here; it is paused and stopped
            // and kept under the new one. A finishing screen is dropped.
            if (!controller.get().isFinishing()) { back.push(controller.pause().stop()); opened.push(next); }
            intent = next;
        }
        // With a device, 150 turns of 100 ms looper time each, 15 s of app time, during which the
        // device keeps answering.
        for (int wait = 0; device && wait < 150; wait++) {
            // The screen reached may scan, connect and measure: the device answers meanwhile, and
            // the time of its steps passes.
            pumpDevices();
            // Once the cuff is connected, the user presses its button (again for a next reading), as it measures only when asked.
            if (wait % 50 == 0 && wait > 0 && stubs.devices.Peripheral.inReach() instanceof stubs.devices.Cuff) {
                ((stubs.devices.Cuff) stubs.devices.Peripheral.inReach()).pressButton();
            }
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        String tap = System.getProperty("tap", "");
        // Steps are separated by semicolons; tap returns the controller of the screen in front
        // afterwards.
        if (!tap.isEmpty() && !tap.startsWith("$")) controller = tap(controller, tap.split(";"), device, back, opened);
        Activity activity = controller.get();
        View root = shown(activity);
        // Compares with the decor view to tell whether a dialog or drop-down covers the screen.
        System.out.println("StartApp: reached " + activity.getClass().getName() + (root == activity.getWindow().getDecorView() ? "" : " (a dialog on it)"));
        printTexts(root);
        printSamsungHealth();
        // Drawable animations such as ripples jump to their end state, so the picture shows them
        // settled.
        root.jumpDrawablesToCurrentState();
        // Sized from the root's laid-out size; a root with zero width or height makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(shot).getAbsoluteFile();
        // Creates the screenshot folder when it is missing.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("StartApp: wrote " + out);
    }

    /**
     * -Dtap=<text>;<text>;...: presses, in turn, the visible view showing each text (or `swipe`: the
     * screen's first pager turns to its next page; `back`: the phone's Back button; `refresh`: its first
     * pull-to-refresh list is pulled), then follows the screens that opens and closes.
     */
    private static ActivityController<? extends Activity> tap(ActivityController<? extends Activity> controller, String[] texts, boolean device,
            java.util.ArrayDeque<ActivityController<? extends Activity>> back, java.util.ArrayDeque<Intent> opened) throws Exception {
        // Each text is one step; a step whose view cannot be found ends the remaining steps.
        for (String text : texts) {
            Activity activity = controller.get();
            // <field>=<text> types the text into the field with that hint.
            String[] typed = text.split("=", 2);
            // `back`: the phone's Back button.
            boolean pressBack = text.trim().equalsIgnoreCase("back");
            // `link:<uri>`: the user opens a link (from a mail); the screen that takes it opens over this one.
            boolean openLink = text.startsWith("link:");
            // A link may contain =, so it is kept whole.
            if (openLink) typed = new String[] {text};
            // A showing dialog or drop-down list takes the press first; the screen below only where no dialog shows (a drop-down list does not block it).
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Back and links need no target, so the decor view only serves to get past the null
            // check below.
            View view = pressBack || openLink ? activity.getWindow().getDecorView() : find(shown(activity), typed[0].trim());
            // A second search, in the dialog if one shows and otherwise in the screen. It finds
            // views that the top window lacked, such as the screen under a drop-down list.
            if (view == null) view = find(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), typed[0].trim());
            if (view == null) {
                System.out.println("StartApp: no " + text + " on " + activity.getClass().getName());
                break;
            }
            // Two parts mean text to type; nothing is pressed and the looper is idled for the hint
            // animation.
            if (typed.length == 2) {
                ((TextView) view).setText(typed[1]);
                System.out.println("StartApp: typed " + text);
                // The field's name moves up over a moment (Material's hint animation).
                ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
                continue;
            }
            // A row's text: the row takes the press.
            while (!pressBack && !openLink && !view.isClickable() && !(view instanceof androidx.viewpager2.widget.ViewPager2) && !(view instanceof SwipeRefreshLayout) && !(view.getParent() instanceof android.widget.AdapterView) && view.getParent() instanceof View) view = (View) view.getParent();
            if (openLink) {
                activity.startActivity(linkIntent(text.substring(5)));
            } else if (pressBack && dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else if (pressBack) {
                ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            } else if (view instanceof SwipeRefreshLayout) {
                // A pull on the list: its spinner shows and its listener runs.
                java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout) view).setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
            } else if (view instanceof androidx.viewpager2.widget.ViewPager2) {
                ((androidx.viewpager2.widget.ViewPager2) view).setCurrentItem(((androidx.viewpager2.widget.ViewPager2) view).getCurrentItem() + 1);
            } else if (view.getParent() instanceof android.widget.AdapterView) {
                // An item of a list (a drop-down's): the list takes its press.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                // The list's own item click runs its OnItemClickListener with the row's position
                // and id.
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (view instanceof android.widget.AutoCompleteTextView && !((android.widget.AutoCompleteTextView) view).isPopupShowing()) {
                // A drop-down field opens its list (a press on it does, where Material's field takes the touch).
                ((android.widget.AutoCompleteTextView) view).showDropDown();
            } else {
                // Scrolled to first, as the user does.
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
                view.performClick();
            }
            System.out.println("StartApp: tapped " + text);
            // After each step, up to 50 turns of 100 ms looper time, following at most one
            // activity change per turn.
            for (int wait = 0; wait < 50; wait++) {
                if (device) pumpDevices();
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                // No component means an implicit intent for another app: it is printed, not
                // followed.
                if (next != null && next.getComponent() == null) {
                    // Handed to another app (a chooser, a mail): what it is handed is shown.
                    Intent sent = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                    System.out.println("StartApp: handed to another app: " + sent.getAction() + " " + sent.getType() + (sent.getData() != null ? " " + sent.getData() : ""));
                    // A plain link (to the browser) has no extras.
                    for (String key : sent.getExtras() == null ? java.util.Collections.<String>emptySet() : sent.getExtras().keySet()) {
                        Object value = sent.getExtras().get(key);
                        // String arrays such as e-mail recipients are joined; other values print
                        // through toString.
                        System.out.println("  " + key + ": " + (value instanceof String[] ? String.join(", ", (String[]) value) : value));
                    }
                } else if (next != null) {
                    // A finishing screen is destroyed, as nothing returns to it; one that stays
                    // open is kept with the intent that covered it.
                    if (controller.get().isFinishing()) controller.pause().stop().destroy();
                    else { back.push(controller.pause().stop()); opened.push(next); }
                    System.out.println("StartApp: opening " + next.getComponent().getClassName());
                    controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                } else if (controller.get().isFinishing() && !back.isEmpty()) {
                    Activity done = controller.pause().stop().destroy().get();
                    controller = back.pop();
                    Intent intent = opened.pop();
                    System.out.println("StartApp: back to " + controller.get().getClass().getName());
                    // A screen opened for its result hands it back.
                    try { shadowOf(controller.get()).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent()); } catch (RuntimeException notForResult) { }
                    // restart then resume brings the stopped screen back to the front.
                    controller.restart().resume();
                }
            }
        }
        // The screen in front after the last step, or after the step that found nothing.
        return controller;
    }

    /** -Dlink=<uri> (or `link:<uri>` in -Dtap): the link opened as the system hands it over, to the screen that takes it. */
    private static Intent linkIntent(String link) {
        // Built as the system delivers a link (ACTION_VIEW with BROWSABLE) and sent to the app's
        // activity that resolves it; a link no activity takes leaves resolveActivity null.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        return intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    /** What shows on top of the screen: a showing drop-down list's or dialog's window, else the screen's. */
    private static View shown(Activity activity) {
        // A showing drop-down list's popup is checked before dialogs.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        // isShown also needs every ancestor visible, so hidden subtrees are skipped whole.
        if (!view.isShown()) return null;
        // refresh and swipe match by type. Other texts match an enabled view whose text, content
        // description or hint equals them, ignoring case and outer spaces. The search is depth
        // first, so the first match in child order wins.
        if (text.equalsIgnoreCase("refresh") ? view instanceof SwipeRefreshLayout : text.equalsIgnoreCase("swipe") ? view instanceof androidx.viewpager2.widget.ViewPager2 : view.isEnabled()
                && (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || view.getContentDescription() != null && text.equalsIgnoreCase(view.getContentDescription().toString().trim())
                || view instanceof TextView && ((TextView) view).getHint() != null && text.equalsIgnoreCase(((TextView) view).getHint().toString().trim()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The app's work beside its screens goes on while the device answers. */
    private static void pumpDevices() {
        // The services that the app started (the cuff's BPService) run.
        StartedServices.run();
    }

    /** What the Samsung Health stand-in was granted (-Dshealth answers its permission screen) and holds. */
    private static void printSamsungHealth() {
        // For each permission key set, reports whether its blood pressure permission is acquired.
        for (com.ixtatia.android.shealth.ShealthPermissionKeys kind : com.ixtatia.android.shealth.ShealthPermissionKeys.values()) {
            System.out.println("StartApp: Samsung Health " + kind + " blood pressure granted: " + com.ixtatia.android.shealth.ShealthUtils
                    .isPermissionAcquired(new com.samsung.android.sdk.healthdata.HealthDataStore(RuntimeEnvironment.getApplication(), null), kind.getBloodPressurePermissionKey()));
        }
        // Reads every blood pressure entry the Samsung Health SDK's resolver returns and prints it
        // as systolic/diastolic/pulse.
        for (com.samsung.android.sdk.healthdata.HealthData bp : new com.samsung.android.sdk.healthdata.HealthDataResolver(null, null).read(
                new com.samsung.android.sdk.healthdata.HealthDataResolver.ReadRequest.Builder().setDataType("com.samsung.health.blood_pressure").build()).await()) {
            System.out.println("StartApp: Samsung Health holds blood pressure " + bp.getFloat("systolic") + "/" + bp.getFloat("diastolic") + "/" + bp.getInt("pulse"));
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        // Field errors print too, so failed form checks show in the output.
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            System.out.println("  error: " + ((TextView) view).getError());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
