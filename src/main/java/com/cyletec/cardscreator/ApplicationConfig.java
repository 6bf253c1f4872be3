/*
 * Initializes Realm with a named default configuration when the process starts. It also creates
 * analytics Trackers on first request and caches one per TrackerName in the map, so later calls
 * reuse it.
 */
package com.cyletec.cardscreator;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the Realm store and hands out one analytics Tracker per TrackerName.
 */
public class ApplicationConfig extends Application {

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(Constants.DATABASE_NAME)
                .build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * Synchronized so that two threads asking for the same name at once cannot both create and
     * store a Tracker; every name gets a tracker built from the same ga_tracking_id string.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }
}
