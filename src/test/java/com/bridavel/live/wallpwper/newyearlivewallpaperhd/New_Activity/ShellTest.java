/*
 * Exercises the screens around the frame flow: splash timing with and without ads, the home menu,
 * every settings row and the text pages. Tests advance the main looper's clock by hand with
 * idleFor to pass the splash delay. They set RemoteConfig fields before launching to choose ad and
 * contact behaviour.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Splash_Activity;
import com.bridavel.live.wallpwper.newyearlivewallpaperhd.R;

import org.junit.Test;

import java.time.Duration;

import ads.AdUtils;
import ads.RemoteConfig;

/** Start, home, settings, about, contact and privacy. */
public class ShellTest extends AppTest {

    @Test
    public void splashOpensHomeAfterFiveSeconds() {
        New_Splash_Activity splash = launch(New_Splash_Activity.class, null);
        // At 4.9 s nothing has started; 0.2 s more (5.1 s in all) opens home, so the delay lies in
        // between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        started(splash, New_Home_Screen1.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithAdsOnGoesThroughTheAppOpenAd() {
        // With ads on and the flag cleared, the start must pass through the app-open path, which
        // sets splashFinished itself.
        RemoteConfig.adsEnabled = 1;
        AdUtils.splashFinished = false;
        New_Splash_Activity splash = launch(New_Splash_Activity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        started(splash, New_Home_Screen1.class);
        assertTrue(AdUtils.splashFinished);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackLeaves() {
        New_Home_Screen1 home = launch(New_Home_Screen1.class, null);
        // Each click is checked before the next one, so every button is matched to the screen it
        // starts.
        click(home, R.id.btn_start);
        started(home, New_Frame_main_category.class);
        click(home, R.id.btn_creation);
        started(home, New_MyCreationActivity.class);
        click(home, R.id.btn_setting);
        started(home, New_Setting_Activity.class);
        // Back on home finishes the activity instead of opening another screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void everySettingsTargetOpens() {
        New_Setting_Activity settings = launch(New_Setting_Activity.class, null);
        // ids and screens are paired by index; both arrays must keep the same order and length.
        int[] ids = {R.id.home, R.id.creation, R.id.contact_rel, R.id.privacy_rel, R.id.about_rel};
        Class<?>[] screens = {New_Home_Screen1.class, New_MyCreationActivity.class, New_Contact_US.class,
                New_Privacy_Policy.class, New_About_us.class};
        for (int i = 0; i < ids.length; i++) {
            click(settings, ids[i]);
            started(settings, screens[i]);
        }
        click(settings, R.id.wallpaper);
        // The wallpaper row opens the all-frames grid, category "0".
        assertEquals("0", started(settings, New_Frame_Activity.class).getStringExtra("catid"));

        click(settings, R.id.rate_rel);
        assertEquals("market://details?id=" + settings.getPackageName(), started(settings, null).getDataString());
        click(settings, R.id.share_rel);
        // The share row starts a chooser. The share intent sits in its EXTRA_INTENT, and its text
        // must end with this package's store link.
        Intent share = started(settings, null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + settings.getPackageName()));

        click(settings, R.id.settback);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void contactSendsMailToTheConfiguredAddress() {
        // Set before launch so the address the screen reads is the test's own.
        RemoteConfig.contactEmail = "frames@test.example";
        New_Contact_US contact = launch(New_Contact_US.class, null);
        click(contact, R.id.email_rel);
        Intent mail = started(contact, null);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:frames@test.example", mail.getDataString());
        assertEquals(contact.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutAndPrivacyShowTheirTextAndBackCloses() {
        // Both screens are launched before the loop. Each has its text checked, then its back
        // button must finish it.
        Activity[] screens = {launch(New_About_us.class, null), launch(New_Privacy_Policy.class, null)};
        int[] texts = {R.string.about_text, R.string.privacy_policy};
        for (int i = 0; i < screens.length; i++) {
            assertTrue(shownText(screens[i].getWindow().getDecorView()).contains(screens[i].getString(texts[i])));
            click(screens[i], R.id.back);
            assertTrue(screens[i].isFinishing());
        }
    }

    /**
     * Walks the view tree depth first and joins the text of every TextView, one per line, so the
     * string is found wherever the layout puts it.
     */
    private static String shownText(android.view.View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(shownText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
