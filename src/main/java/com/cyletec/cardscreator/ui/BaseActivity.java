/*
 * A subclass supplies its layout, a drawer flag and a checked drawer index; onCreate puts that
 * layout into content_frame of activity_base, wires the navigation view and toggle, and may show
 * the cookies notice. One private SharedPreferences file holds the cookies flag, the launch count
 * and the rate flag, so they survive restarts. Subclasses call initAdView, showRateAppDialog and
 * setAnalyticsTracking themselves. The toggle is synced in onPostCreate and consulted in
 * onOptionsItemSelected only when onCreate created it.
 */
package com.cyletec.cardscreator.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyletec.cardscreator.ApplicationConfig;
import com.cyletec.cardscreator.BuildConfig;
import com.cyletec.cardscreator.R;

/**
 * Shows each screen's layout inside a navigation drawer, which is locked closed where
 * hasDrawerLayout() is false. Also holds the cookies notice, the banner, the rate dialog and the
 * analytics screen tracking that the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * All keys below live in this one preferences file; renaming a key or the file makes its
     * stored flag or count read back as the default.
     */
    private static final String PREFERENCE_FILE = "base_preference";
    private static final String COOKIES_ACCEPTED = "cookiesAccepted";
    private static final String MAIN_LAUNCHES = "mainLaunches";
    private static final String RATE_ASKED = "rateAsked";
    /**
     * The rate dialog is offered once, from this launch of the main screen on.
     */
    private static final int RATE_FROM_LAUNCH = 3;

    protected DrawerLayout mDrawerLayout;
    protected FirebaseAnalytics firebaseAnalytics;
    /**
     * Stays null when hasDrawerLayout() is false, so every use of it checks for null first.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The subclass layout is attached inside content_frame, so activity_base must provide that
        // id as well as drawer_layout and nav_view, which are looked up below.
        getLayoutInflater().inflate(getActivityLayoutResourceId(), findViewById(R.id.content_frame), true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // -1 leaves every drawer item unchecked; any other value must be a valid index into the
        // menu.
        if (getCheckedItem() >= 0) {
            navigationView.getMenu().getItem(getCheckedItem()).setChecked(true);
        }
        if (hasDrawerLayout()) {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            // getSupportActionBar() must not be null here, so a drawer screen needs a theme or
            // toolbar that gives it an action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // With no toggle, locking closed also stops the user from swiping the drawer open.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (showCookiesDialog()) {
            showCookiesNotice();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            // Runs after the saved state is restored, so the toggle icon matches whether the
            // drawer is open.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home taps go to the toggle first; it returns true when it handled the tap by opening or
        // closing the drawer.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawerLayout.closeDrawers();
        Intent intent;
        if (item.getItemId() == R.id.nav_favourites) {
            intent = new Intent(this, ImageActivity.class);
            intent.setAction(ImageActivity.ACTION_SHOW_FAVOURITES);
        } else if (item.getItemId() == R.id.nav_my_creations) {
            intent = new Intent(this, MyCreationsActivity.class);
        } else {
            // Any item other than favourites or my creations goes back to MainActivity; CLEAR_TOP
            // finishes the screens above an existing MainActivity instead of stacking a new one.
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    protected abstract int getActivityLayoutResourceId();

    protected abstract boolean hasDrawerLayout();

    /**
     * Index of the drawer item for this screen, or -1 for none.
     */
    protected abstract int getCheckedItem();

    /**
     * A subclass returns false to skip the cookies notice on its screen.
     */
    protected boolean showCookiesDialog() {
        return true;
    }

    /**
     * Shown on every such screen until the user accepts it once.
     */
    private void showCookiesNotice() {
        final SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE, MODE_PRIVATE);
        // Only a tap on accept stores the flag, and the dialog cannot be cancelled, so back or an
        // outside tap cannot dismiss it without accepting.
        if (!preferences.getBoolean(COOKIES_ACCEPTED, false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.cookies_title)
                    .setMessage(R.string.cookies_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // apply updates the in-memory value at once and writes to disk in the
                            // background, so a screen opened right after already sees the flag.
                            preferences.edit().putBoolean(COOKIES_ACCEPTED, true).apply();
                        }
                    })
                    .show();
        }
    }

    /**
     * Needs an AdView with id adView in the subclass layout; loadAd is called on whatever
     * findViewById returns.
     */
    protected void initAdView() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counts the calls and, from the RATE_FROM_LAUNCH-th on, asks once to rate the app.
     */
    protected void showRateAppDialog() {
        final SharedPreferences preferences = getSharedPreferences(PREFERENCE_FILE, MODE_PRIVATE);
        // The count rises and is stored on each call, before the check, even when no dialog
        // follows. For example, the first call stores 1, the second 2, and the third stores 3,
        // which reaches RATE_FROM_LAUNCH and shows the dialog.
        int launches = preferences.getInt(MAIN_LAUNCHES, 0) + 1;
        preferences.edit().putInt(MAIN_LAUNCHES, launches).apply();
        if (launches >= RATE_FROM_LAUNCH && !preferences.getBoolean(RATE_ASKED, false)) {
            // The asked flag is stored before the dialog appears, so the offer is never repeated,
            // whatever the user taps and even if the screen closes first.
            preferences.edit().putBoolean(RATE_ASKED, true).apply();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rate_title)
                    .setMessage(R.string.rate_message)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The market Uri carries this build's application id, so the store
                            // opens the listing for this exact package.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    protected void setAnalyticsTracking(String screenName) {
        // The cast requires the manifest to name ApplicationConfig as the application class; all
        // screens share the one APP_TRACKER.
        Tracker tracker = ((ApplicationConfig) getApplication()).getTracker(ApplicationConfig.TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        // Each call sends one screen-view hit under the name just set.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
