package com.cyletec.cardscreator.ui;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.cyletec.cardscreator.AppTestSupport;
import com.cyletec.cardscreator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /** Saves cards where the finish step saves them, then opens My creations. */
    private MyCreationsActivity openWith(int cards) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = app.getDir(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        for (int i = 0; i < cards; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "card_" + i + ".jpg"))) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        MyCreationsActivity activity = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    @Test
    public void savedCardsShowInThePagerForwardWrapsBackwardStops() throws Exception {
        MyCreationsActivity activity = openWith(3);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(2, activity.viewPager.getCurrentItem());

        activity.forwardBt.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.backwardBt.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.forwardBt.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.backwardBt.performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void failedAdLoadsMoveNoPage() throws Exception {
        AppTestSupport.network(false);
        MyCreationsActivity activity = openWith(3);
        AppTestSupport.idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void shareStartsAnImageChooser() throws Exception {
        MyCreationsActivity activity = openWith(1);

        activity.shareBt.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadWritesIntoDownloads() throws Exception {
        MyCreationsActivity activity = openWith(1);

        activity.downloadBt.performClick();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.app_name) + "_0.jpg");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void setWallpaperAfterTheYes() throws Exception {
        MyCreationsActivity activity = openWith(1);

        activity.setWallpaperBt.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();

        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void noCreationsDialogLeadsToMain() throws Exception {
        MyCreationsActivity activity = openWith(0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_creations), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
