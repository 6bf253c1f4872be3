/*
 * Stand-in for the RxImagePicker library's RxImagePicker: each subscription adds a headless
 * ImagePickerFragment to the calling FragmentActivity, which asks the camera or the gallery for a
 * picture and emits its Uri.
 */
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxImagePicker {
    private static final String FRAGMENT_TAG = "rx_image_picker";

    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    /**
     * The context must be a FragmentActivity; the picker fragment is added to it.
     */
    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /**
     * Emits the picked image's Uri and completes, or just completes when the user cancels.
     */
    public Observable<Uri> requestImage(final Sources source) {
        return Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) {
                if (!(context instanceof FragmentActivity)) {
                    emitter.onError(new IllegalArgumentException("RxImagePicker needs a FragmentActivity, got " + context));
                    return;
                }
                ImagePickerFragment fragment = ImagePickerFragment.newInstance(source, emitter);
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .add(fragment, FRAGMENT_TAG)
                        .commitNow();
            }
        });
    }
}
