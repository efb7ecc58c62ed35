/*
 * Base for Robolectric screen tests: before each test it starts one FrameServer per JVM on a free
 * port, points AppConstants.serverUrl at it and turns ads off. Tests then move as a user would:
 * launch a screen, click or tap, read the started intent, and open its target with follow. waitFor
 * and idle drive the paused main looper, which is how AsyncTask results and posted work arrive.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.RemoteConfig;
import helpers.AppConstants;
import stubserver.FrameServer;

/**
 * What the tests share: the server stand-in on a free port, and moving from one screen to the
 * next the way the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so it outlives each test instance and starts only once.
     */
    static FrameServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, read back by getPort.
            server = new FrameServer(0, Paths.get("stubs/server/frames.tsv"));
            server.start();
        }
        AppConstants.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // Written before each test, so no test inherits another's value.
        RemoteConfig.adsEnabled = 0;
        // FileProvider keeps the roots of the first data folder it saw; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Reflection is needed because the cache field is private.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Lets the main looper run, with time passing, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds: each advances the looper clock 20 ms and sleeps 5 ms of real time,
        // giving the server and background threads time to finish.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /**
     * The three app share buttons send the file's content URI to their app, "more" through the
     * chooser, each as an image that image apps take; once no app is installed, each says so.
     */
    static void assertSharesTo(Activity screen, Uri file) throws Exception {
        IntentFilter imageApps = new IntentFilter(Intent.ACTION_SEND, "image/*");
        int[] buttons = {R.id.insta, R.id.wh, R.id.face};
        String[] packages = {"com.instagram.android", "com.whatsapp", "com.facebook.katana"};
        String[] names = {"Instagram", "WhatsApp", "Facebook"};
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            Intent sent = started(screen, null);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(file, sent.getParcelableExtra(Intent.EXTRA_STREAM));
            // A negative match means the action or MIME type fails the filter; "share" is only the
            // log tag.
            assertTrue(imageApps.match(null, sent, false, "share") >= 0);
        }
        click(screen, R.id.more);
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent chosen = started(screen, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(file, chosen.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(imageApps.match(null, chosen, false, "share") >= 0);

        // With checkActivities on, starting an activity that no app resolves throws, and each
        // button must turn that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
        }
        // Turned off again so later starts need no resolving app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup drives create, start, post-create, resume and visible before the screen is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent the screen started last, which must open the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // A null screen skips the class check, as for share intents with no component.
        if (screen != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Opens the screen that the given screen started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return launch(screen, started(from, screen));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper.
        idle();
    }

    /** A finger tap on the item at the position, as the grid's touch listener sees it. */
    static void tap(RecyclerView grid, int position) {
        // Only laid-out items have a view; an off-screen position fails here.
        View item = grid.getLayoutManager().findViewByPosition(position);
        assertNotNull("item not shown: " + position, item);
        // Centre of the item in the grid's coordinates, where findChildViewUnder looks.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // 20 ms between down and up keeps it a single tap, far below the long-press timeout.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
