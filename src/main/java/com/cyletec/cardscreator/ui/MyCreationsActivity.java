/*
 * Shows the user's saved creations one at a time in a pager and lets them step through, share,
 * save or set each one as wallpaper. onCreate starts loading an interstitial ad, asks the
 * presenter for the creations and wires up the buttons. The list arrives through showImages, which
 * is the only place uris is set. Forward and backward presses go through checkInterstitial, which
 * counts them and, once the count reaches the configured threshold, tries to show the interstitial
 * before the page moves. The direction flag, press counter and ad object are shared by the click
 * handlers, the delayed runnable and the ad listener, so the page move happens either at once or
 * from onAdOpened.
 */
package com.cyletec.cardscreator.ui;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyletec.cardscreator.ApplicationConfig;
import com.cyletec.cardscreator.Constants;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.ui.adapters.MyCreationsPagerAdapter;
import com.cyletec.cardscreator.ui.presenters.MyCreationsPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

public class MyCreationsActivity extends BaseActivity implements MyCreationsPresenter.View {

    private static final String TAG = MyCreationsActivity.class.getName();

    @BindView(R.id.imagesViewPager)
    ViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.forwardBt)
    ImageButton forwardBt;
    @BindView(R.id.backwardBt)
    ImageButton backwardBt;
    @BindView(R.id.shareBt)
    ImageButton shareBt;
    @BindView(R.id.setWallpaperBt)
    ImageButton setWallpaperBt;
    @BindView(R.id.downloadBt)
    ImageButton downloadBt;
    @BindView(R.id.interstitialLoader)
    LinearLayout interstitialLoader;

    private MyCreationsPresenter myCreationsPresenter;
    public MyCreationsPagerAdapter pagerAdapter;
    /**
     * Creations in pager order; null until showImages runs, so the arrow handlers check it before
     * paging.
     */
    private List<Uri> uris;
    /**
     * Direction of the pending move: set by whichever arrow was pressed and read later by
     * moveImage, which may run only when the ad opens.
     */
    boolean backward;
    private InterstitialAd interstitial;
    /**
     * Arrow presses since the last interstitial was shown. It is reset only in the delayed
     * runnable that shows the ad, so while no ad can be shown, every further press retries it.
     */
    int adCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Starting the load here gives the ad until the press threshold to finish; it touches no
        // bound views, so it can run before ButterKnife.bind.
        initInterstitial();
        myCreationsPresenter = new MyCreationsPresenter(this, this);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Binding must come before any use of the view fields below; showInterstitialLoading and
        // the listener setup would otherwise meet null fields.
        ButterKnife.bind(this);
        backward = false;

        Tracker t = ((ApplicationConfig) getApplication()).getTracker(
                ApplicationConfig.TrackerName.APP_TRACKER);
        setTitle(R.string.my_creations);
        t.setScreenName(getString(R.string.my_creations));
        t.send(new HitBuilders.AppViewBuilder().build());

        // Until the creations reach showImages, uris stays null and the arrow buttons do nothing.
        myCreationsPresenter.getCreations();

        // Starting state: the ad overlay is hidden and all five action buttons are enabled.
        showInterstitialLoading(false);

        initAdView();

        // Both arrows only record the direction and hand off to checkInterstitial, so every arrow
        // press counts toward the ad threshold; presses are ignored while the list is null or
        // empty.
        forwardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    if (uris != null && uris.size() > 0) {
                        backward = false;
                        checkInterstitial();
                    }
                }
            }
        });

        backwardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    if (uris != null && uris.size() > 0) {
                        backward = true;
                        checkInterstitial();
                    }
                }
            }
        });

        shareBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the page now shown; getBitmapFromUri returns null when the image cannot
                // be read, and that null is passed to the presenter as is.
                myCreationsPresenter.shareImage(getBitmapFromUri(uris.get(viewPager.getCurrentItem())));
            }
        });

        setWallpaperBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; the dialog cannot be dismissed by back or by an
                // outside touch, and No just closes it.
                new AlertDialog.Builder(MyCreationsActivity.this)
                        .setMessage(R.string.dialog_wallpaper_set_image)
                        .setCancelable(false).setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        setWallpaper(getBitmapFromUri(uris.get(viewPager.getCurrentItem())));
                                    }
                                }
                        ).setNegativeButton(R.string.no, null).show();
            }
        });

        downloadBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(getBitmapFromUri(uris.get(viewPager.getCurrentItem())));
            }
        });

        // Paging is only done through the buttons
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes each touch event before the pager can handle it, which
                // keeps every page change going through the ad counter.
                return true;
            }
        });

        adCounter = 0;

    }

    @Override
    protected int getActivityLayoutResourceId() {
        return R.layout.activity_my_creations;
    }

    @Override
    protected boolean hasDrawerLayout() {
        return true;
    }

    @Override
    protected int getCheckedItem() {
        return 2;
    }

    /**
     * Stops at the first page instead of wrapping: at index 0 a backward press still counts toward
     * the ad but leaves the page unchanged.
     */
    private void backwardImage() {
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Wraps around: with 3 creations, forward from index 2 (the last, 3 - 1) goes back to index 0;
     * a null uris also lands on 0.
     */
    private void forwardImage() {
        if (uris != null && viewPager.getCurrentItem() < uris.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Every arrow press raises the counter. Below the threshold the page moves at once; at or
     * above it, the move is handed to initAndShowInterstitial.
     */
    private void checkInterstitial() {
        Log.d(TAG, "" + viewPager.getCurrentItem());
        adCounter++;
        if (adCounter >= Constants.AD_INTERSTITIAL_CONST) {
            initAndShowInterstitial();
        } else {
            moveImage();
        }
    }

    private void initAndShowInterstitial() {
        // When the ad can be shown, the move is not made here. The overlay blocks further presses,
        // the ad is shown after the loading delay, and onAdOpened then moves the page in the
        // stored direction.
        if (interstitial.isLoaded() && AdmobHelper.showInterstitialMyCreations(MyCreationsActivity.this)) {
            showInterstitialLoading(true);
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            Log.d(TAG, "show interstitial");
                            // Because the reset happens only here, the threshold is counted afresh
                            // after each ad that is actually shown.
                            adCounter = 0;
                            interstitial.show();
                        }
                    }, Constants.INTERSTITIAL_LOADING_TIME_MILLIS);
        } else {
            Log.d(TAG, "interstitial not loaded");
            // A new load starts only when none is loaded or in progress, so repeated presses do
            // not replace a pending request; the page still moves at once.
            if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                initInterstitial();
            }
            moveImage();
        }
    }



    private void moveImage() {
        if (backward) {
            backwardImage();
        } else {
            forwardImage();
        }
    }

    public void initInterstitial() {
        // Each call replaces the previous ad object and attaches the listener to the new one, so
        // the isLoaded and isLoading checks elsewhere always refer to the latest request.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .addTestDevice("")
                .build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            // After an ad closes, a fresh one is requested for the next threshold and the overlay
            // is removed, which re-enables the buttons.
            public void onAdClosed() {
                super.onAdClosed();
                initInterstitial();
                showInterstitialLoading(false);
            }

            // The page move deferred by initAndShowInterstitial happens here, so the new page is
            // already in place when the ad closes.
            public void onAdOpened() {
                super.onAdOpened();
                moveImage();
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // No press waits on a load, so no page moves. The next press from the 7th on
                // starts a new load.
            }
        });
    }

    /**
     * Disabling every action button while the overlay shows keeps presses from stacking up during
     * the delay before the ad appears.
     */
    public void showInterstitialLoading(boolean show) {
        if (show) {
            interstitialLoader.setVisibility(View.VISIBLE);
            setButtonsEnabled(false);
        } else {
            interstitialLoader.setVisibility(View.GONE);
            setButtonsEnabled(true);
        }
    }

    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void setWallpaper(Bitmap bitmap) {
        // A null bitmap means getBitmapFromUri could not read the image.
        if (bitmap == null) {
            CroutonHelper.showErrorMessage(this, R.string.image_set_wallpaper_error);
            return;
        }
        WallpaperManager wpm = WallpaperManager.getInstance(this);
        try {
            wpm.setBitmap(bitmap);
            CroutonHelper.showConfirmMessage(this, R.string.image_set_wallpaper);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            CroutonHelper.showErrorMessage(this, R.string.image_set_wallpaper_error);
        } catch (IOException e) {
            e.printStackTrace();
            CroutonHelper.showErrorMessage(this, R.string.image_set_wallpaper_error);
        }
    }

    /**
     * Saves the current page as a JPEG at quality 40 in the public Downloads folder, named from
     * the app name and the page index; for example, index 3 gives "<app name>_3.jpg".
     */
    private void downloadImage(Bitmap bitmap) {
        // An image that could not be read has no bitmap to save.
        if (bitmap == null) {
            CroutonHelper.showErrorMessage(this, R.string.image_saved_error);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
            String filePath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator
                    + getResources().getString(R.string.app_name) + "_" + viewPager.getCurrentItem() + ".jpg";

            Log.d(TAG, filePath);

            File f = new File(filePath);
            // createNewFile returns false when the file already exists, and that result is
            // ignored. The stream below then overwrites the file, so saving the same page index
            // twice keeps only the latest copy.
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

            // The media scan broadcast makes the new file visible to gallery apps without waiting
            // for a rescan.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            CroutonHelper.showConfirmMessage(this, R.string.image_saved_gallery);
        } catch (IOException e) {
            CroutonHelper.showErrorMessage(this, R.string.image_saved_error);
            e.printStackTrace();
        }
    }

    public void showImages(List<Uri> uris) {

        // Kept for the button handlers, which index this list by the pager's current item.
        this.uris = uris;

        pagerAdapter = new MyCreationsPagerAdapter(getSupportFragmentManager(), this.uris);

        viewPager.setAdapter(pagerAdapter);

        // Watch for page changes.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // When changing pages, reset the action bar actions.
                supportInvalidateOptionsMenu();
            }
        });

        // Opens on the last creation; with a list of 5 that is index 4.
        viewPager.setCurrentItem(uris.size() - 1);

    }

    public void showNoCreations() {

        // The dialog cannot be cancelled, so OK is the only way out; it opens the main screen and
        // finishes this one.
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_creations)
                .setMessage(R.string.no_creations_message)

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyCreationsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public void showError(int messageResourceId) {
        CroutonHelper.showErrorMessage(this, messageResourceId);
    }

    private void setButtonsEnabled(boolean enabled) {
        forwardBt.setEnabled(enabled);
        backwardBt.setEnabled(enabled);
        shareBt.setEnabled(enabled);
        downloadBt.setEnabled(enabled);
        setWallpaperBt.setEnabled(enabled);
    }

    /**
     * Decodes the image through the content resolver. On IOException it logs and returns null, so
     * callers must handle a null bitmap.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (IOException e) {
            Log.e(TAG, "Could not load bitmap", e);
        }
        return bitmap;
    }

}
