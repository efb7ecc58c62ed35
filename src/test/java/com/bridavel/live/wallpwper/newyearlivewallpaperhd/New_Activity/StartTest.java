/*
 * Runs a launcher start with no screen named by hand. The first activity comes from the package
 * manager's launch intent and the next from the intent the splash starts, so the test follows
 * whatever the manifest and splash choose.
 */
package com.bridavel.live.wallpwper.newyearlivewallpaperhd.New_Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher would: the manifest's launcher activity, the splash time, then
 * the screen it opens, drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherActivityOpensTheHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Built from the manifest's launcher entry, so renaming the splash activity does not break
        // the test.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // Five seconds of main-looper time cover the splash delay before the next start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = started(splash, null);
        Activity screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        System.out.println("On screen: " + screen.getClass().getSimpleName());
        assertEquals(New_Home_Screen1.class, screen.getClass());

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality value
        // 100 below has no effect.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File folder = new File("target/screens");
        // Creates target/screens if missing. The file is named after the screen's class and
        // overwritten on each run.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, screen.getClass().getSimpleName() + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
