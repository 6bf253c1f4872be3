/*
 * shareImage writes the bitmap as a JPEG into a new MediaStore image entry and shares that entry's
 * content Uri through ACTION_SEND. shareText sends a plain string the same way, and both label the
 * chooser with the share string.
 */
package com.cyletec.cardscreator.ui.interactors;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.CroutonHelper;

import java.io.OutputStream;

/**
 * Opens the system share chooser for an image or a text.
 */
public class ImageActionsInteractor {
    private static final String TAG = ImageActionsInteractor.class.getSimpleName();

    /**
     * The image is stored in MediaStore first, so that other apps can read it from its content Uri.
     * A failure shows the error message instead.
     */
    public void shareImage(Context ctx, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            // Each share inserts a new entry titled with the app name, so repeated shares add more
            // images to the shared store.
            values.put(MediaStore.Images.Media.TITLE, ctx.getString(R.string.app_name));
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Any exception from the insert through startActivity is handled by the catch below.
            OutputStream outStream = ctx.getContentResolver().openOutputStream(uri);
            // Quality 100 keeps the most detail at the largest JPEG size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            ctx.startActivity(Intent.createChooser(share, ctx.getString(R.string.share)));
        } catch (Exception e) {
            Log.e(TAG, "Error sharing image", e);
            // The cast requires ctx to be an Activity, on which the error message is shown.
            CroutonHelper.showErrorMessage((Activity) ctx, R.string.error);
        }
    }

    public void shareText(Context ctx, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);
        // There is no catch here, so a failure in startActivity reaches the caller.
        ctx.startActivity(Intent.createChooser(share, ctx.getString(R.string.share)));
    }
}
