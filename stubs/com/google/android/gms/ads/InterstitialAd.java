/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd (no ad service here): it logs what it would do.
 * As with the real SDK, answers come on a later turn of the main looper: loadAd gives onAdLoaded,
 * show gives onAdOpened and then onAdClosed, each to the listener set at that time. Without a
 * connected network a load fails a moment later with onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Unlike the SDK, loadAd works without setAdUnitId, where the SDK throws IllegalStateException.
 * With a network the load here always succeeds, while the SDK can still fail, for example with no
 * fill.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final long NETWORK_FAILURE_DELAY_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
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
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    AdListener listener = adListener;
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                    }
                }
            }, NETWORK_FAILURE_DELAY_MS);
            return;
        }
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
                // onAdClosed follows on the next looper turn, while in the SDK it comes only when
                // the user dismisses the ad.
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
