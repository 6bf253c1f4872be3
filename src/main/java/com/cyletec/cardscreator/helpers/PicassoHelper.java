/*
 * Wraps Picasso to load an image from a URL string or a Uri into an ImageView, optionally through
 * a Transformation and with an optional completion callback. The two overloads that take no
 * callback delegate to the callback versions and pass one that only logs the failing URL.
 */
package com.cyletec.cardscreator.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicassoHelper {
    private static final String TAG = PicassoHelper.class.getSimpleName();

    /**
     * The string is parsed into a Uri and passed to the Uri overload. A failed load is only
     * logged, and nothing is shown to the user.
     */
    public static void load(final Context ctx, final String url, final ImageView target) {
        load(ctx, Uri.parse(url), target, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                Log.e(TAG, "url = " + url);
            }
        });
    }

    public static void load(Context ctx, String url, ImageView target, Callback callback) {
        Picasso.with(ctx).load(url).into(target, callback);
    }

    public static void load(Context ctx, Uri url, ImageView target, Callback callback) {
        Picasso.with(ctx).load(url).into(target, callback);
    }

    public static void load(Context ctx, String url, ImageView target, Transformation transformation, Callback callback) {
        Picasso.with(ctx).load(url).transform(transformation).into(target, callback);
    }

    /**
     * The transformation is applied to the bitmap before it reaches the view. As in the other
     * overload without a callback, a failure only logs the URL.
     */
    public static void load(final Context ctx, final String url, final ImageView target, Transformation transformation) {
        load(ctx, url, target, transformation, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Log.e(TAG, "url = " + url);
            }
        });
    }
}
