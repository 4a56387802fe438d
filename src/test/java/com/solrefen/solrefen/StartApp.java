package com.solrefen.solrefen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp).
 * Starts the stand-in server, then the app from its launcher intent, follows the screens it opens,
 * and prints the screen that is up, its texts and a screenshot (screenshots/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    static {
        TestServer.get();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Server: " + System.getProperty("solrefen.server.url"));
        Activity screen = Screens.open(launcher);
        System.out.println("Started: " + screen.getClass().getName());
        for (int hop = 0; hop < 5; hop++) {
            Screens.waitFor(3000);
            Intent next = Screens.nextStarted();
            if (next == null) {
                break;
            }
            screen = Screens.open(next);
            System.out.println("Opened: " + screen.getClass().getName());
        }
        Screens.waitFor(500);
        System.out.println("Screen up: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + Screens.texts(screen));
        File png = Screens.screenshot(screen, new File(System.getProperty("start.screenshot",
                new File(System.getProperty("user.dir"), "../screenshots/start.png").getPath())));
        System.out.println("Screenshot: " + png.getCanonicalPath());
    }
}
