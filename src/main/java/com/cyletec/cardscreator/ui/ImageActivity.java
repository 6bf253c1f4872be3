/*
 * Shows a list of card images one at a time in a pager and lets the user step through them, share,
 * download, set one as wallpaper or toggle it as a favourite. An ImagePresenter loads either the
 * whole gallery or the favourites, depending on the intent action, and reports back through the
 * View callbacks. The chief callback is showImages, which stores the list that every other method
 * indexes by the pager's current item. Steps go through checkInterstitial, which counts presses
 * and may show an interstitial ad before the move. Each bitmap action runs one chain: store the
 * operation, load the image with Picasso, check storage permission with Dexter, then dispatch in
 * handleLoadedBitmap.
 */
package com.cyletec.cardscreator.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.cyletec.cardscreator.ApplicationConfig;
import com.cyletec.cardscreator.Constants;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ddbb.FavoriteDBHelper;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.model.Category;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.adapters.ImagesPagerAdapter;
import com.cyletec.cardscreator.ui.presenters.ImagePresenter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

public class ImageActivity extends BaseActivity implements ImagePresenter.View {


    /**
     * These are intent action values. onCreate loads the gallery only for ACTION_SHOW_ALL and
     * treats any other action as the favourites view.
     */
    public static final String ACTION_SHOW_FAVOURITES = "ARG_ACTION_SHOW_FAVOURITES";
    public static final String ACTION_SHOW_ALL = "ARG_ACTION_SHOW_ALL";
    public static final String ARG_CATEGORY = "ARG_CATEGORY";
    private static final String TAG = ImageActivity.class.getName();
    /**
     * This is rebuilt from the new list each time showImages runs.
     */
    public ImagesPagerAdapter pagerAdapter;

    @BindView(R.id.imagesViewPager)
    ViewPager viewPager;

    /**
     * This stays null until the presenter calls showImages. The handlers that index it by the
     * pager's current item check for null and empty first, so a press before the images arrive
     * does nothing.
     */
    private List<CyletecImage> mCyletecImages;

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

    @BindView(R.id.favouriteBt)
    ImageButton favouriteBt;

    /**
     * The share, wallpaper and download handlers set this just before the load starts. It is read
     * only later, when the loaded bitmap reaches handleLoadedBitmap.
     */
    private BitmapOperation mBitmapOperation;

    /**
     * This is kept in a field because Picasso holds targets only weakly, and a target held only in
     * a local could be collected before the bitmap arrives. It is created on the first load and
     * reused after.
     */
    private Target loadTarget;
    /**
     * This holds the last loaded bitmap across the permission check. The granted callback,
     * including one reached by a retry from the snackbar, can then pass it on.
     */
    private Bitmap bitmap;
    private ImagePresenter imagePresenter;
    private Category mCategory;
    private InterstitialAd interstitial;
    /**
     * Number of images passed since the last ad
     */
    int adCounter;
    /**
     * This holds the direction of the last step press. It is stored rather than passed because the
     * move may run later, from onAdOpened, once the ad has opened.
     */
    boolean backward;
    @BindView(R.id.interstitialLoader)
    LinearLayout interstitialLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        initInterstitial();

        imagePresenter = new ImagePresenter(this);

        ActionBar ab = getSupportActionBar();
        if ( ab != null ) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // Binding must run before any bound view is touched; showInterstitialLoading and the
        // listener setup below rely on the fields it fills.
        ButterKnife.bind(this);

        backward = false;

        Tracker t = ((ApplicationConfig) getApplication()).getTracker(ApplicationConfig.TrackerName.APP_TRACKER);
        // Only ACTION_SHOW_ALL selects the gallery, and every other action falls to the favourites
        // branch. The presenter answers through the View callbacks such as showImages.
        if(getIntent().getAction().equals(ACTION_SHOW_ALL)){
            setTitle(R.string.cards_gallery);
            imagePresenter.getGalleryImages();
            t.setScreenName("Gallery");
            // In gallery mode the drawer is also locked closed, which matches hasDrawerLayout
            // returning false for this action.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            setTitle(R.string.favourites);
            imagePresenter.getFavourites(this);
            t.setScreenName("Favorites");

        }
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // The screen starts with the ad overlay hidden and the buttons enabled.
        showInterstitialLoading(false);
        initAdView();

        forwardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The direction is recorded before checkInterstitial because that method may defer
                // the move until an ad opens.
                if(viewPager != null && mCyletecImages != null && mCyletecImages.size() > 0){
                    backward = false;
                    checkInterstitial();
                }
            }
        });

        backwardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(viewPager != null && mCyletecImages != null && mCyletecImages.size() > 0){
                    backward = true;
                    checkInterstitial();
                }
            }
        });

        shareBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The operation is stored before the load because the Picasso and permission
                // callbacks that finish the job receive nothing that names it.
                mBitmapOperation = BitmapOperation.SHARE;
                startBitmapOperation();
            }
        });

        setWallpaperBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the wallpaper replaces the current one, so it waits for a yes.
                // Cancelling is disabled, so the dialog closes only through yes or no.
                new AlertDialog.Builder(ImageActivity.this)
                        .setMessage(R.string.dialog_wallpaper_set_image)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                mBitmapOperation = BitmapOperation.SET_WALLPAPER;
                                startBitmapOperation();
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });

        downloadBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBitmapOperation = BitmapOperation.DOWNLOAD;
                startBitmapOperation();
            }
        });

        favouriteBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateFavourite();
            }
        });

        // Swiping is disabled; images change only through the buttons
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        adCounter = 0;
    }

    @Override
    protected int getActivityLayoutResourceId() {
        return R.layout.activity_image;
    }

    @Override
    protected boolean hasDrawerLayout() {
        // The drawer exists only in favourites mode.
        return !getIntent().getAction().equals(ACTION_SHOW_ALL);
    }

    @Override
    protected int getCheckedItem() {
        // This returns -1 in gallery mode and 1 in favourites mode. The favourites restart in
        // updateFavourite passes the same 1 as arg_checked_item.
        return getIntent().getAction().equals(ACTION_SHOW_ALL) ? -1 : 1;
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d(TAG, "activity onResume");
    }

    @Override
    public void onPause(){
        super.onPause();
        Log.d(TAG, "activity onPause");
    }

    /**
     * At the first image nothing moves, unlike forwardImage, which wraps. The favourite icon is
     * refreshed either way.
     */
    private void backwardImage() {
        if(viewPager.getCurrentItem() > 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        updateFavouriteButton();
    }

    /**
     * This advances one image or wraps to the first: with 5 images, index 4 goes to 0. A null list
     * also lands on 0.
     */
    private void forwardImage() {
        if(mCyletecImages != null && viewPager.getCurrentItem() < mCyletecImages.size()-1)
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
        else
            viewPager.setCurrentItem(0);
        updateFavouriteButton();
    }

    /**
     * Every step press counts. Once the count reaches Constants.AD_INTERSTITIAL_CONST, the ad path
     * is tried. The count is reset only when an ad is actually shown, so while no ad is ready each
     * further press retries the ad path and still moves the image.
     */
    private void checkInterstitial() {
        Log.d(TAG, "" + viewPager.getCurrentItem());
        adCounter++;
        if(adCounter >= Constants.AD_INTERSTITIAL_CONST){
            initAndShowInterstitial();
        }else{
            moveImage();
        }
    }

    /**
     * There are two outcomes. If an ad is loaded and AdmobHelper allows it, the overlay blocks the
     * buttons and the ad is shown after INTERSTITIAL_LOADING_TIME_MILLIS. The move then happens in
     * onAdOpened, and onAdClosed lifts the overlay. Otherwise the image moves at once, and a new
     * load starts only if no ad is loaded or loading, so a loaded ad that AdmobHelper refuses is
     * kept for a later press.
     */
    private void initAndShowInterstitial() {

        if (interstitial.isLoaded() && AdmobHelper.showInterstitialImageGallery(ImageActivity.this)) {
            showInterstitialLoading(true);
            // The Handler is created inside a click on the UI thread, so the delayed run happens
            // on that thread too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "show interstitial");
                    // The counter is reset here, not when the threshold is reached, so an attempt
                    // that shows no ad keeps the count at or above the threshold.
                    adCounter = 0;
                    interstitial.show();
                }
            }, Constants.INTERSTITIAL_LOADING_TIME_MILLIS);
        }else{
            Log.d(TAG, "interstitial not loaded");
            if (!interstitial.isLoaded() && !interstitial.isLoading()) {
                initInterstitial();
            }
            moveImage();
        }
    }

    private void moveImage() {
        if(backward)
            backwardImage();
        else
            forwardImage();
    }

    /**
     * This replaces the field with a fresh ad object and starts loading it. It is called from
     * onCreate, after each closed ad, and when the ad path finds nothing loaded or loading. The
     * listener ties the ad into stepping: opening it performs the pending move, and closing it
     * loads the next ad and lifts the overlay.
     */
    public void initInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("").addTestDevice("").build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad starts loading right away so it can be ready by the next threshold.
                initInterstitial();
                showInterstitialLoading(false);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // This runs the move deferred by initAndShowInterstitial, in the direction stored
                // in backward.
                moveImage();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // No press waits on a load, so nothing moves. The next press from the 7th on
                // starts a new load.
            }
        });
    }

    /**
     * The overlay and the buttons are toggled together, so no step or bitmap action can start
     * while an ad is pending.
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

    /**
     * Both failures show the same error. MalformedURLException is a subclass of IOException, so
     * Java requires its catch to come first.
     */
    public void setNewWallpaper(Bitmap bitmap) {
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

    private enum BitmapOperation{SET_WALLPAPER,SHARE,DOWNLOAD}

    /**
     * The bitmap is compressed to JPEG at quality 40 in memory and written to the public Downloads
     * folder. The name is the app name, an underscore and the pager index, so index 3 gives <app
     * name>_3.jpg. createNewFile leaves an existing file in place and the stream truncates it, so
     * saving the same index again overwrites the earlier file.
     */
    private void downloadImage(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + getResources().getString(R.string.app_name) + "_" + viewPager.getCurrentItem() + ".jpg";
            Log.d(TAG, filePath);
            File f = new File(filePath);
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }

            // The scan broadcast lets the media store pick up the new file so it shows in gallery
            // apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            CroutonHelper.showConfirmMessage(this, R.string.image_saved_gallery);
        } catch (IOException e) {
            CroutonHelper.showErrorMessage(this, R.string.image_saved_error);
            e.printStackTrace();
        }
    }

    /**
     * This starts the chain for the image at the pager's current index. Nothing happens while the
     * list is null or empty, and the progress bar then stays hidden.
     */
    private void startBitmapOperation() {
        if(mCyletecImages != null && mCyletecImages.size() > 0){
            int index = viewPager.getCurrentItem();
            CyletecImage cyletecImage = mCyletecImages.get(index);
            loadBitmap(cyletecImage.getUrl());
        }
    }

    /**
     * The progress bar stays visible until the chain ends. It is hidden on load failure, in
     * handleLoadedBitmap, or by hideLoading when permission is denied or a rationale is due.
     */
    public void loadBitmap(String url) {
        progressBar.setVisibility(View.VISIBLE);

        if (loadTarget == null) loadTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
                bitmap = b;
                // Permission is checked for every operation, share and wallpaper included, and the
                // bitmap moves on only from the granted callback.
                checkWriteStoragePermission();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                progressBar.setVisibility(View.GONE);
                CroutonHelper.showErrorMessage(ImageActivity.this, R.string.error);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };

        Picasso.with(this).load(url).into(loadTarget);
    }

    /**
     * This is the final step of the chain; b is the bitmap saved in onBitmapLoaded.
     */
    public void handleLoadedBitmap(Bitmap b){
        progressBar.setVisibility(View.GONE);
        // mBitmapOperation must be set before loadBitmap is called. Every button handler sets it
        // just before startBitmapOperation.
        switch (mBitmapOperation){
            case SET_WALLPAPER:
                setNewWallpaper(b);
                break;
            case SHARE:
                imagePresenter.shareImage(this, b);
                break;
            case DOWNLOAD:
                downloadImage(b);
                break;
            default:
                break;
        }
    }

    private void updateFavourite() {
        if(mCyletecImages != null && mCyletecImages.size() > 0){
            int index = viewPager.getCurrentItem();
            CyletecImage cyletecImage = mCyletecImages.get(index);
            if(FavoriteDBHelper.isFavourite(cyletecImage)){
                try {
                    FavoriteDBHelper.deleteFavorite(cyletecImage);
                    CroutonHelper.showConfirmMessage(this, R.string.favourite_removed);
                    // In favourites mode the removed image would otherwise stay in the pager, so
                    // the activity restarts with the same action to reload the list.
                    if(getIntent().getAction().equals(ACTION_SHOW_FAVOURITES)){
                        //gallery is favorites, we should update the content
                        Intent intent = new Intent(this, ImageActivity.class);
                        intent.setAction(ImageActivity.ACTION_SHOW_FAVOURITES);
                        intent.putExtra("arg_checked_item", 1);
                        this.startActivity(intent);
                        this.finish();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "can't save favourite");
                    CroutonHelper.showErrorMessage(this, R.string.error_saving_favourite);
                }
            }else{
                try {
                    FavoriteDBHelper.addFavorite(cyletecImage);
                    CroutonHelper.showConfirmMessage(this, R.string.favourite_saved);
                } catch (Exception e) {
                    Log.e(TAG, "can't save favourite");
                    CroutonHelper.showErrorMessage(this, R.string.error_saving_favourite);
                }
            }
            // The database is read again, so after a failed add or delete the icon still shows the
            // stored state.
            updateFavouriteButton();
        }
    }

    /**
     * The icon always follows the database rather than a flag kept here. It is refreshed after
     * every move, every toggle and the arrival of a list.
     */
    private void updateFavouriteButton() {
        if(mCyletecImages != null && mCyletecImages.size() > 0){
            int index = viewPager.getCurrentItem();
            CyletecImage cyletecImage = mCyletecImages.get(index);
            if(FavoriteDBHelper.isFavourite(cyletecImage)){
                favouriteBt.setImageResource(R.drawable.ic_action_favourite_selected);
            }else{
                favouriteBt.setImageResource(R.drawable.ic_action_favourite);
            }
        }
    }

    @Override
    public void showImages(List<CyletecImage> images) {
        try {
            // The list is stored before the adapter is built, since the button handlers and
            // updateFavouriteButton index it by the pager position.
            mCyletecImages = images;
            if (mCyletecImages != null) {
                pagerAdapter = new ImagesPagerAdapter(getSupportFragmentManager(), mCyletecImages);

                if (viewPager != null && pagerAdapter != null) {
                    viewPager.setAdapter(pagerAdapter);

                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The options menu is rebuilt on each page change.
                            supportInvalidateOptionsMenu();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                } else
                    CroutonHelper.showErrorMessage(this, R.string.error);
            }else
                CroutonHelper.showErrorMessage(this, R.string.error);

            // This runs even when the list is null; the method's own check then skips the update.
            updateFavouriteButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoFavourites() {
        // The dialog is not cancelable, so the only exit is OK, which opens MainActivity and
        // closes this screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_favourites)
                .setMessage(R.string.no_favourites_message)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ImageActivity.this, MainActivity.class);
                        startActivity(intent);
                        ImageActivity.this.finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .show();
    }

    @Override
    public void showLoading() {
        // This is a presenter callback, and the buttons stay disabled while images load.
        setButtonsEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setButtonsEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(int messageResourceId) {
        CroutonHelper.showErrorMessage(this, messageResourceId);
    }

    /**
     * This covers all six action buttons. Both the loading callbacks and the ad overlay use it.
     */
    private void setButtonsEnabled(boolean enabled) {
        forwardBt.setEnabled(enabled);
        backwardBt.setEnabled(enabled);
        shareBt.setEnabled(enabled);
        favouriteBt.setEnabled(enabled);
        downloadBt.setEnabled(enabled);
        setWallpaperBt.setEnabled(enabled);
    }

    private void checkWriteStoragePermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(writeExternalStoragePermissionListener)
                .check();
    }

    /**
     * This receives the outcome of the storage check started in onBitmapLoaded. Granted passes the
     * stored bitmap on; denied clears the loading state and offers a retry through the snackbar.
     */
    private final PermissionListener writeExternalStoragePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            handleLoadedBitmap(bitmap);
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            hideLoading();
            showPermissionsSnackbar();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            hideLoading();
            // The request continues without showing a rationale, so the system prompt appears and
            // the granted or denied callback follows.
            token.continuePermissionRequest();
        }
    };

    private void showPermissionsSnackbar() {
        // The action re-runs the permission check rather than opening settings. If permission is
        // granted then, the bitmap already held in the field is used.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.write_external_storage_mandatory, Snackbar.LENGTH_LONG).setAction(R.string.settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWriteStoragePermission();
            }
        });
        snackbar.show();
    }

    private void copyTextToClipboard() {
        int index = viewPager.getCurrentItem();
        CyletecImage cyletecImage = mCyletecImages.get(index);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, mCategory.getTitle());
        firebaseAnalytics.logEvent("COPY_TO_CLIPBOARD", bundle);

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", cyletecImage.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
    }
}
