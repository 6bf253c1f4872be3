/*
 * Serves the files of stubs/cardsapi/data over HTTP on loopback and passes the server's address to
 * the app through the api.url system property. It then launches SplashActivity under Robolectric
 * with a launcher intent and waits for the splash to start its next activity. Next it builds
 * MainActivity from that intent and prints its title and section names. The storage permission is
 * granted before the splash starts.
 */
package com.cyletec.cardscreator;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyletec.cardscreator.ui.MainActivity;
import com.cyletec.cardscreator.ui.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cardsapi.CardsApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the cards API stand-in on loopback, then the launcher
 * activity, then each activity the app starts. Not a test: run it with
 * mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for api.url.
        HttpServer server = CardsApiServer.start(0, new File("stubs/cardsapi/data"));
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        System.out.println("Cards API stand-in at " + System.getProperty("api.url"));
        // The user grants the storage permission at the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // Polls up to 200 times, idling the main looper and sleeping 50 ms each round, which gives
        // worker threads and the server about 10 seconds to answer.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If no activity was started in time, next is still null and this line throws, which ends
        // the run.
        System.out.println("Splash: ad flags saved " + splash.getSharedPreferences("admob_preference", 0).getAll()
                + ", next screen " + next.getComponent().getShortClassName());

        // The intent the splash started becomes MainActivity's launch intent.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        System.out.println("Screen: " + main.getTitle());
        ListView sections = (ListView) main.findViewById(R.id.sectionsList);
        // Only rows the ListView has laid out as children are printed, not every adapter item.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView name = (TextView) sections.getChildAt(i).findViewById(R.id.categoryNameTextView);
            System.out.println("  section: " + name.getText());
        }
        // Stopping with delay 0 closes the server at once, without waiting for open exchanges to
        // finish.
        server.stop(0);
    }
}
