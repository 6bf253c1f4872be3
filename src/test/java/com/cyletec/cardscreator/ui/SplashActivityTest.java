package com.cyletec.cardscreator.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyletec.cardscreator.AppTestSupport;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.model.AdmobParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private Intent waitForNextScreen(SplashActivity splash) throws Exception {
        final ShadowActivity shadow = shadowOf(splash);
        final Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void startFetchesAndSavesAdFlagsThenOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        NotificationManager notifications = splash.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(splash.getString(R.string.default_notification_channel_id)));

        Intent next = waitForNextScreen(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences flags = splash.getSharedPreferences("admob_preference", 0);
        assertTrue(flags.contains("showSplashInterstitial"));
    }

    @Test
    public void apiFailureStillMovesOnWithoutSavingFlags() throws Exception {
        AppTestSupport.useApi("http://127.0.0.1:1/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = waitForNextScreen(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.getSharedPreferences("admob_preference", 0).contains("showSplashInterstitial"));
    }

    @Test
    public void splashInterstitialOnlyWhenItsFlagSaysSo() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdmobParams params = new AdmobParams();
        params.setShowSplashInterstitial(false);
        AdmobHelper.saveAdmobParams(splash, params);
        splash.admobParamsLoaded();
        // No ad: the next screen starts at once.
        assertNotNull(shadowOf(splash).getNextStartedActivity());

        params.setShowSplashInterstitial(true);
        AdmobHelper.saveAdmobParams(splash, params);
        splash.admobParamsLoaded();
        // The ad loads on a later turn of the main looper, and the next screen follows its close.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNotNull(waitForNextScreen(splash));
    }
}
