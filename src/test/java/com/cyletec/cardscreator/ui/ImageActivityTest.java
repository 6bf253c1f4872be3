/*
 * Robolectric tests for ImageActivity in the two modes chosen by the intent action: the full
 * gallery loaded from the API and the favourites read from the local store. open builds the
 * activity and waits until pagerAdapter is set, so later presses act on a filled pager. press
 * clicks a button and then lets posted work run. Tests cover paging with wrap-around, when
 * interstitials are shown and how their flag affects this, error snackbars, share, wallpaper and
 * download, and toggling favourites, including the restart of the favourites screen after a
 * removal.
 */
package com.cyletec.cardscreator.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyletec.cardscreator.AppTestSupport;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ddbb.FavoriteDBHelper;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.model.AdmobParams;
import com.cyletec.cardscreator.model.CyletecImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static ImageActivity open(String action) throws Exception {
        final ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, new Intent().setAction(action)).setup().get();
        // The adapter field is read directly, and waiting for it keeps presses from reaching an
        // empty pager.
        AppTestSupport.idleUntil(() -> activity.pagerAdapter != null);
        return activity;
    }

    private static ViewPager pager(ImageActivity activity) {
        return (ViewPager) activity.findViewById(R.id.imagesViewPager);
    }

    private static void press(ImageActivity activity, int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        AppTestSupport.idle();
    }

    private static String snackbarText(ImageActivity activity) {
        // snackbar_text is the design library's TextView inside a Snackbar, so it exists only
        // while a snackbar is showing.
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void galleryShowsTheApiImagesForwardWrapsBackwardStops() throws Exception {
        ImageActivity gallery = open(ImageActivity.ACTION_SHOW_ALL);
        assertEquals(gallery.getString(R.string.cards_gallery), gallery.getTitle().toString());
        // The gallery is expected to list four images from the API.
        assertEquals(4, gallery.pagerAdapter.getCount());
        // The action bar's Up arrow leads to the main screen.
        assertEquals(MainActivity.class.getName(), gallery.getSupportParentActivityIntent().getComponent().getClassName());

        press(gallery, R.id.backwardBt);
        assertEquals(0, pager(gallery).getCurrentItem());
        // Forward moves to 1, 2 and 3, and the fourth forward press wraps from the last index back
        // to 0; backward at 0 stays put.
        for (int i = 1; i <= 3; i++) {
            press(gallery, R.id.forwardBt);
            assertEquals(i, pager(gallery).getCurrentItem());
        }
        press(gallery, R.id.forwardBt);
        assertEquals(0, pager(gallery).getCurrentItem());
    }

    @Test
    public void interstitialFromTheSeventhPressWhenAllowed() throws Exception {
        ImageActivity gallery = open(ImageActivity.ACTION_SHOW_ALL);
        View loader = gallery.findViewById(R.id.interstitialLoader);
        // With the default flags, all true, the first six presses show no loader.
        for (int i = 0; i < 6; i++) {
            press(gallery, R.id.forwardBt);
            assertEquals(View.GONE, loader.getVisibility());
        }
        // The 7th press shows the loaded ad; the image moves while it is open.
        gallery.findViewById(R.id.forwardBt).performClick();
        assertEquals(View.VISIBLE, loader.getVisibility());
        AppTestSupport.idle();
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(3, pager(gallery).getCurrentItem());

        // Not allowed by its flag: the press only moves the image.
        AdmobHelper.saveAdmobParams(gallery, new AdmobParams());
        for (int i = 0; i < 7; i++) {
            gallery.findViewById(R.id.forwardBt).performClick();
            assertEquals(View.GONE, loader.getVisibility());
            AppTestSupport.idle();
        }
        // Seven more presses from page 3 give (3 + 7) mod 4 = 2, with no loader shown on any of
        // them.
        assertEquals(2, pager(gallery).getCurrentItem());
    }

    @Test
    public void failedAdLoadsMoveNoImageAndALaterPressLoadsAgain() throws Exception {
        AppTestSupport.network(false);
        ImageActivity gallery = open(ImageActivity.ACTION_SHOW_ALL);
        AppTestSupport.idle();
        // Offline, the ad load fails, and the pager must stay on page 0.
        assertEquals(0, pager(gallery).getCurrentItem());

        // Back online: the 7th press starts a new load, and the 8th shows the ad.
        AppTestSupport.network(true);
        for (int i = 0; i < 7; i++) {
            press(gallery, R.id.forwardBt);
        }
        // Again no idle, so the loader is caught while it is visible.
        gallery.findViewById(R.id.forwardBt).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.interstitialLoader).getVisibility());
    }

    @Test
    public void failedGalleryCallShowsServiceError() throws Exception {
        // The API points at loopback port 1, where the call is expected to fail, so the gallery
        // must show the service_error snackbar.
        AppTestSupport.useApi("http://127.0.0.1:1/");
        final ImageActivity gallery = Robolectric.buildActivity(ImageActivity.class,
                new Intent().setAction(ImageActivity.ACTION_SHOW_ALL)).setup().get();
        // The call fails asynchronously, so the test waits for the snackbar to appear before
        // reading its text.
        AppTestSupport.idleUntil(() -> gallery.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(gallery.getString(R.string.service_error), snackbarText(gallery));
    }

    @Test
    public void shareOpensTheChooserWithTheLoadedImage() throws Exception {
        final ImageActivity gallery = open(ImageActivity.ACTION_SHOW_ALL);
        gallery.findViewById(R.id.shareBt).performClick();
        final Intent[] chooser = new Intent[1];
        // The chooser starts after asynchronous work, so the test polls getNextStartedActivity,
        // and the assignment inside the lambda keeps the intent it found.
        AppTestSupport.idleUntil(() -> (chooser[0] = shadowOf(gallery).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperAfterYesAndDownloadToDownloads() throws Exception {
        final ImageActivity gallery = open(ImageActivity.ACTION_SHOW_ALL);
        gallery.findViewById(R.id.setWallpaperBt).performClick();
        // The wallpaper button first asks for confirmation, and only its positive button applies
        // the image.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.dialog_wallpaper_set_image), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> gallery.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(gallery.getString(R.string.image_set_wallpaper), snackbarText(gallery));

        press(gallery, R.id.forwardBt);
        gallery.findViewById(R.id.downloadBt).performClick();
        // After one forward press the current index is 1, so the download is expected in the
        // public Downloads folder as the app name followed by _1.jpg.
        final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                gallery.getString(R.string.app_name) + "_1.jpg");
        // The file and the snackbar are awaited one after the other, because both arrive
        // asynchronously.
        AppTestSupport.idleUntil(saved::exists);
        AppTestSupport.idleUntil(() -> gallery.getString(R.string.image_saved_gallery).equals(snackbarText(gallery)));
    }

    @Test
    public void heartTogglesTheFavouriteAndFavouritesListThem() throws Exception {
        ImageActivity gallery = open(ImageActivity.ACTION_SHOW_ALL);
        press(gallery, R.id.forwardBt);
        ImageButton heart = (ImageButton) gallery.findViewById(R.id.favouriteBt);
        // getCreatedFromResId shows which drawable the heart displays: the outline when the image
        // is not a favourite and the selected one once it is added.
        assertEquals(R.drawable.ic_action_favourite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        press(gallery, R.id.favouriteBt);
        assertEquals(R.drawable.ic_action_favourite_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        press(gallery, R.id.favouriteBt);
        assertEquals(R.drawable.ic_action_favourite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Two presses leave the store empty, and a third adds the image at index 1 again, so
        // chosen is that image.
        assertTrue(FavoriteDBHelper.getFavorites().isEmpty());
        press(gallery, R.id.favouriteBt);
        CyletecImage chosen = FavoriteDBHelper.getFavorites().get(0);

        ImageActivity favourites = open(ImageActivity.ACTION_SHOW_FAVOURITES);
        assertEquals(favourites.getString(R.string.favourites), favourites.getTitle().toString());
        assertEquals(1, favourites.pagerAdapter.getCount());
        // Removing it there restarts the screen so the list is reloaded.
        press(favourites, R.id.favouriteBt);
        assertTrue(FavoriteDBHelper.getFavorites().isEmpty());
        // The reload is a new ACTION_SHOW_FAVOURITES intent, while this instance finishes.
        Intent reload = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ImageActivity.ACTION_SHOW_FAVOURITES, reload.getAction());
        assertTrue(favourites.isFinishing());
        // The stored URL still begins with the API base, so the favourite keeps the server address
        // it was loaded from.
        assertTrue(chosen.getUrl().startsWith(System.getProperty("api.url")));
    }

    @Test
    public void noFavouritesDialogLeadsToTheMainScreen() throws Exception {
        ImageActivity favourites = Robolectric.buildActivity(ImageActivity.class,
                new Intent().setAction(ImageActivity.ACTION_SHOW_FAVOURITES)).setup().get();
        // With an empty store the dialog is already showing straight after setup. Its negative
        // button must start MainActivity and finish this screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(favourites.getString(R.string.no_favourites), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        assertTrue(favourites.isFinishing());
    }
}
