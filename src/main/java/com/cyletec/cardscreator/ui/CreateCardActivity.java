/*
 * Runs the card editor as a stack of fragments: choose a background, add text, add emojis, then
 * finish. The move to the text screen and the move to the finish screen both go through
 * displayInterstitial. nextStep records which screen to open once the ad closes, fails while a
 * user waits, or is switched off. showInterstitial marks that the loading dialog is up and waiting
 * for an ad that is still loading. Edited bitmaps are saved to MediaStore, and the resulting Uri
 * is passed to the next fragment. A denied storage permission closes the activity.
 */
package com.cyletec.cardscreator.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.fragments.BaseFragment;
import com.cyletec.cardscreator.ui.fragments.CardEmojisFragment;
import com.cyletec.cardscreator.ui.fragments.CardTextFragment;
import com.cyletec.cardscreator.ui.fragments.ChooseBackgroundFragment;
import com.cyletec.cardscreator.ui.fragments.FinishCardFragment;

import java.io.OutputStream;

public class CreateCardActivity extends BaseActivity implements CardTextFragment.CardTextFragmentListener,
        CardEmojisFragment.CardEmojisFragmentListener {

    private static final String TAG = CreateCardActivity.class.getSimpleName();
    private ProgressDialog progress;
    private InterstitialAd interstitial;
    /**
     * True only while a user waits on the loading dialog. onAdLoaded then shows the ad, and
     * onAdFailedToLoad opens the pending screen instead.
     */
    private boolean showInterstitial;
    /**
     * 0 means no pending screen, and onInterstitialFinished does nothing for it.
     */
    private int nextStep;
    private static final int NEXT_TEXT = 1;
    private static final int NEXT_FINISH = 2;
    private CyletecImage currentCyletecImage;
    private Bitmap currentBitmap;

    private FinishCardFragment finishCardFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Adds the first screen only on a fresh start. On recreation the FragmentManager restores
        // the existing stack, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChooseBackgroundFragment.newInstance())
                    .commit();
        }
        nextStep = 0;
        showInterstitial = false;
        initAdView();
        setAnalyticsTracking("Create Card");

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Log.d(TAG, "onBackStackChanged");
                // Casts whatever fragment now fills the container, so every fragment added there
                // must extend BaseFragment.
                BaseFragment fragment = getFragment();
                fragment.setFragmentTitle();
            }
        });

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Starts loading an ad at once, so one may be ready by the first step.
        initInterstitial();

        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A denial closes the editor. getBitmapUri writes images to external
                        // storage.
                        finish();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // The loading dialog is closed before the request continues and the
                        // permission prompt appears again.
                        hideLoading();
                        token.continuePermissionRequest();

                    }
                }).check();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener, so ad callbacks no longer reach this activity once it is
        // destroyed.
        interstitial.setAdListener(null);
        super.onDestroy();
    }

    @Override
    protected int getActivityLayoutResourceId() {
        return R.layout.activity_create_card;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // The Up button pops one screen while the back stack is non-empty. On the first screen the
        // count is 0 and super handles it.
        if (id == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void transitionToCardTextFragment(CyletecImage cyletecImage) {
        nextStep = NEXT_TEXT;
        currentCyletecImage = cyletecImage;
        // The text screen does not open here. onInterstitialFinished opens it once the ad step
        // ends.
        displayInterstitial();
    }

    private void showCardTextFragment() {
        if (currentCyletecImage != null) {
            // Can run from ad callbacks after the state has been saved. In that case a plain
            // commit would throw IllegalStateException.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CardTextFragment.newInstance(currentCyletecImage))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            CroutonHelper.showErrorMessage(this, R.string.error);
        }
    }

    @Override
    public void onTextEditionFinished(Bitmap bitmap) {
        // The text step goes straight to the emojis screen with no ad step in between.
        Uri uri = getBitmapUri(bitmap);
        if (uri != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CardEmojisFragment.newInstance(uri))
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            CroutonHelper.showErrorMessage(this, R.string.error);
        }
    }

    @Override
    public void onEmojisEditionFinished(Bitmap bitmap) {
        nextStep = NEXT_FINISH;
        currentBitmap = bitmap;
        displayInterstitial();
    }

    private void showFinishCardFragment() {
        // Uses the bitmap stored by onEmojisEditionFinished before the ad was shown.
        Uri uri = getBitmapUri(currentBitmap);
        if (uri != null) {
            finishCardFragment = FinishCardFragment.newInstance(uri);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, finishCardFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            CroutonHelper.showErrorMessage(this, R.string.error);
        }
    }

    private BaseFragment getFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**********************
     * ADMOB
     ***********************/

    private void initAndShowInterstitial() {
        initInterstitial();
        // initInterstitial has already set a listener; this replaces it with an identical one. The
        // ad itself is shown later by onAdLoaded, because the caller sets showInterstitial to
        // true.
        setAdListener();
    }

    private void setAdListener() {
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "AD LOADED");
                if(showInterstitial){
                    // Example: a user waiting after the emojis step gets the now-loaded ad through
                    // displayInterstitial, which closes the dialog and shows it.
                    displayInterstitial();
                }
                showInterstitial = false;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new ad starts loading for the next step, then the pending screen opens.
                initInterstitial();
                onInterstitialFinished();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load does not block a waiting user: the dialog closes, the ad reloads
                // once and the pending screen opens. A failed load nobody waits for opens nothing.
                if (showInterstitial) {
                    showInterstitial = false;
                    hideLoading();
                    initInterstitial();
                    onInterstitialFinished();
                }
            }
        });
    }

    private void onInterstitialFinished() {
        // Example: after onEmojisEditionFinished, nextStep is 2 and the finish screen opens. After
        // a background is chosen it is 1 and the text screen opens.
        if(nextStep == NEXT_FINISH){
            showFinishCardFragment();
        } else if(nextStep == NEXT_TEXT){
            showCardTextFragment();
        }
    }

    public void initInterstitial() {
        // Each call replaces the ad object and its listener, and the previous one is dropped.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .addTestDevice("")
                .build();
        // Loading is asynchronous; the result reaches the listener set on the next line.
        interstitial.loadAd(adRequest);
        setAdListener();
    }

    public void displayInterstitial() {
        // When this returns false, no ad is shown and the pending screen opens at once.
        if(AdmobHelper.showInterstitialCreateCard(this)) {
            if (interstitial.isLoaded()) {
                hideLoading();
                interstitial.show();
                showInterstitial = false;

            } else {
                showLoading();
                // If a load is already running, only the wait is registered, and onAdLoaded or
                // onAdFailedToLoad will act on it.
                if (!interstitial.isLoading()) {
                    initAndShowInterstitial();
                }
                showInterstitial = true;
            }
        } else{
            onInterstitialFinished();
            showInterstitial = false;
        }
    }

    private void showLoading() {
        // Each call creates a new indeterminate dialog, and the field keeps only the latest one
        // for hideLoading to dismiss.
        progress = ProgressDialog.show(this, getString(R.string.one_moment), getString(R.string.loading_editor), true);
    }

    private void hideLoading() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**************************
     * BITMAP TO URI
     **************************/
    private Uri getBitmapUri(Bitmap bitmap) {
        // Returns null for a null bitmap or any failure. Each caller then shows the error message
        // instead of opening a screen.
        Uri uri = null;
        if(bitmap != null){
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // The MediaStore row is inserted first to obtain a Uri. The JPEG is then written
                // into it at quality 100, and try-with-resources closes the stream.
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream outStream = getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error saving bitmap", e);
                // The row inserted for the failed image is removed again.
                if (uri != null) {
                    getContentResolver().delete(uri, null, null);
                }
                uri = null;
            }
        }
        return uri;
    }
}
