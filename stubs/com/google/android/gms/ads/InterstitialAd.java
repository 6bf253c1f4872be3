/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd (no ad service here): it logs what it would do.
 * As with the real SDK, answers come on a later turn of the main looper: loadAd gives onAdLoaded,
 * show gives onAdOpened and then onAdClosed, each to the listener set at that time.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        if (loading) {
            Log.i(TAG, "Interstitial " + adUnitId + " is already loading");
            return;
        }
        Log.i(TAG, "Would load interstitial " + adUnitId + " with " + adRequest);
        loading = true;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "Interstitial " + adUnitId + " not loaded yet, not shown");
            return;
        }
        Log.i(TAG, "Would show interstitial " + adUnitId);
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdOpened();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdListener listener = adListener;
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                });
            }
        });
    }
}
