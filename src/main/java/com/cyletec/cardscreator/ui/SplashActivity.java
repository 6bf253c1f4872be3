/*
 * Shows the splash logo while ad settings are fetched, then either plays a splash interstitial or
 * goes straight to the main screen. onCreate sets up the notification channel and token, shows the
 * loading layout and asks the presenter for the settings, which come back through
 * admobParamsLoaded. From there, initInterstitial's listener drives the rest: a loaded ad is shown
 * by showInterstitial, and closing that ad or failing to load it leads to showNextScreen. Each
 * outcome ends in showNextScreen, which starts the main screen and finishes this one after a
 * delay.
 */
package com.cyletec.cardscreator.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.executors.JobExecutor;
import com.cyletec.cardscreator.executors.PostExecutionThread;
import com.cyletec.cardscreator.executors.ThreadExecutor;
import com.cyletec.cardscreator.executors.UIThread;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.interactors.GetAdmobParamsInteractorImpl;
import com.cyletec.cardscreator.ui.presenters.SplashPresenter;
import com.cyletec.cardscreator.ui.views.SplashView;

/**
 * Activity class that shows the Splash with the logo. It decides if show the interstitial ad or not and after the
 * ad closing, it starts the Main Activity of the App.
 *
 */
public class SplashActivity extends BaseActivity implements SplashView {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private static final int SPLASH_TIME_OUT = 250;

    private InterstitialAd interstitial;
    private SplashPresenter presenter;

    @BindView(R.id.splashImage)
    ImageView splashImage;

    @BindView(R.id.loadingLayout)
    LinearLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binding comes before showLoading, which uses loadingLayout.
        ButterKnife.bind(this);

        registerForFCM();

        showLoading();

        ThreadExecutor threadExecutor = JobExecutor.getInstance();
        PostExecutionThread postExecutionThread = UIThread.getInstance();
        presenter = new SplashPresenter(new GetAdmobParamsInteractorImpl(threadExecutor, postExecutionThread));
        // The view is attached before getAdmobParams is called, so a result can reach
        // admobParamsLoaded.
        presenter.attachView(this);

        presenter.getAdmobParams();

    }

    @Override
    protected int getActivityLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasDrawerLayout() {
        return false;
    }

    @Override
    protected int getCheckedItem() {
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the logo visible again on each resume, including the return from the interstitial,
        // which hid it.
        splashImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Parameters that arrive later find no view and are dropped.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected boolean showCookiesDialog() {
        return false;
    }

    public void initUi() {

    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void registerForFCM() {

        // Notification channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Get token
        FirebaseInstanceId.getInstance().getToken();

    }

    /**
     * Creates and loads the splash interstitial; its listener leads on to the next screen.
     */
    public void initInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_splash_interstitial));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .addTestDevice("")
                .build();
        interstitial.loadAd(adRequest);

        // The three callbacks split the outcomes: a load failure goes straight on, a successful
        // load tries to show the ad, and closing a shown ad goes on.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                // Show next screen after ad close
                showNextScreen();
            }
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Ad not loaded, show next screen
                hideLoading();
                showNextScreen();
            }
            public void onAdLoaded() {
                super.onAdLoaded();
                // The loading layout is hidden while the ad is checked, and it is shown again
                // behind the ad if the ad is displayed.
                hideLoading();
                showInterstitial();
            }
        });
    }

    /**
     * Show the Interstitial if it's loaded or go to next screen
     */
    private void showInterstitial() {
        // Show interstitial
        if(interstitial.isLoaded() && AdmobHelper.showInterstitialSplash(this)) {
            interstitial.show();
            // The logo is hidden and the loading layout is shown behind the ad, so that is what
            // appears after the ad closes, until the main screen opens.
            splashImage.setVisibility(View.INVISIBLE);
            showLoading();
        } else {
            // Ad not loaded, show next screen
            showNextScreen();
        }
    }

    /**
     * Starts the main screen and finishes this one shortly after.
     */
    private void showNextScreen() {

        // Starts the main screen first; finishing is deferred by 5000 ms, so this activity stays
        // alive under the main screen for five seconds after it opens.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.finish();
            }
        }, 5000);

    }

    @Override
    public void admobParamsLoaded() {
        // The helper's answer is checked here and again in showInterstitial before the ad is
        // shown; when it is false, no ad is requested at all.
        if (AdmobHelper.showInterstitialSplash(this)) {
            initInterstitial();
        } else {
            // Ad not loaded, show next screen
            showNextScreen();
        }
    }

    public void showError(int messageResourceId) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

}
