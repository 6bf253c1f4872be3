package com.cyletec.cardscreator.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.cyletec.cardscreator.AppTestSupport;
import com.cyletec.cardscreator.BuildConfig;
import com.cyletec.cardscreator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static TextView titleOf(Dialog dialog) {
        return (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
    }

    @Test
    public void mainScreenListsSectionsAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        ListView sections = (ListView) main.findViewById(R.id.sectionsList);
        assertEquals(2, sections.getChildCount());
        assertEquals(main.getString(R.string.create_card),
                ((TextView) sections.getChildAt(0).findViewById(R.id.categoryNameTextView)).getText().toString());
        assertEquals(main.getString(R.string.cards_gallery),
                ((TextView) sections.getChildAt(1).findViewById(R.id.categoryNameTextView)).getText().toString());
        // The banner loads and the screen view is sent (the stand-ins log both).
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("Main"));

        ShadowActivity shadow = shadowOf(main);
        sections.performItemClick(sections.getChildAt(1), 1, 1);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(ImageActivity.ACTION_SHOW_ALL, gallery.getAction());

        sections.performItemClick(sections.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
        assertEquals(CreateCardActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(MainActivity.START_CREATIONS, create.requestCode);

        // A finished card comes back with RESULT_OK and opens My creations.
        shadow.receiveResult(create.intent, Activity.RESULT_OK, null);
        assertEquals(MyCreationsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackAfterAPauseShowsThePromo() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int shown = 0;
        // The promo shows on every second return.
        for (int i = 0; i < 2; i++) {
            controller.pause().resume();
            AppTestSupport.idle();
            if (controller.get().getSupportFragmentManager().findFragmentByTag("auto_promo_dialog") != null) {
                shown++;
                ((android.support.v4.app.DialogFragment) controller.get().getSupportFragmentManager()
                        .findFragmentByTag("auto_promo_dialog")).dismiss();
                AppTestSupport.idle();
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void drawerOpensEachScreenAndMarksTheCurrentOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_home).isChecked());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        nav.getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        Intent favourites = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals(ImageActivity.ACTION_SHOW_FAVOURITES, favourites.getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_my_creations, 0);
        assertEquals(MyCreationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ImageActivity favouritesScreen = Robolectric.buildActivity(ImageActivity.class, favourites).setup().get();
        assertTrue(((NavigationView) favouritesScreen.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_favourites).isChecked());
    }

    @Test
    public void screensWithoutDrawerKeepItLocked() throws Exception {
        Intent gallery = new Intent().setAction(ImageActivity.ACTION_SHOW_ALL);
        Activity[] screens = {
                Robolectric.buildActivity(ImageActivity.class, gallery).setup().get(),
                Robolectric.buildActivity(CreateCardActivity.class).setup().get(),
                Robolectric.buildActivity(SplashActivity.class).setup().get()};
        for (Activity screen : screens) {
            DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        }
        AppTestSupport.idle();
    }

    @Test
    public void cookiesNoticeShowsUntilAcceptedOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog cookies = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.cookies_title), titleOf(cookies).getText().toString());
        AppTestSupport.click(cookies, AppTestSupport.POSITIVE);

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashShowsNoCookiesNotice() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        AppTestSupport.idle();
    }

    @Test
    public void rateDialogFromTheThirdLaunchOnlyOnce() throws Exception {
        MainActivity main = null;
        for (int launch = 1; launch <= 3; launch++) {
            ShadowDialog.reset();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog latest = ShadowDialog.getLatestDialog();
            boolean rate = latest != null && main.getString(R.string.rate_title).equals(titleOf(latest).getText().toString());
            assertEquals(launch == 3, rate);
        }
        AppTestSupport.click((AlertDialog) ShadowDialog.getLatestDialog(), AppTestSupport.POSITIVE);
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, market.getDataString());

        ShadowDialog.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest != null && main.getString(R.string.rate_title).equals(titleOf(latest).getText().toString()));
    }
}
