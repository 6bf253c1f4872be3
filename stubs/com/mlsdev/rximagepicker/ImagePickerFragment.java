/*
 * Stand-in for RxImagePicker's hidden picker screen: a headless support Fragment that starts the
 * camera or gallery intent, hands the result to the subscriber and then removes itself.
 */
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import io.reactivex.ObservableEmitter;

public class ImagePickerFragment extends Fragment {
    private static final String TAG = "RxImagePicker";
    private static final String ARG_SOURCE = "source";
    private static final int REQUEST_IMAGE = 1;

    private ObservableEmitter<Uri> emitter;
    private Uri cameraUri;

    static ImagePickerFragment newInstance(Sources source, ObservableEmitter<Uri> emitter) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source.name());
        fragment.setArguments(args);
        fragment.emitter = emitter;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so the emitter and the camera Uri survive them.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            // Restored after the process was killed: nobody is subscribed any more.
            finish(null);
            return;
        }
        Sources source = Sources.valueOf(getArguments().getString(ARG_SOURCE));
        Intent intent;
        if (source == Sources.CAMERA) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            cameraUri = getActivity().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (cameraUri == null) {
                Log.w(TAG, "Could not create a MediaStore row for the camera picture");
                finish(null);
                return;
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_IMAGE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No activity can handle " + intent, e);
            deleteCameraRow();
            finish(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            uri = cameraUri != null ? cameraUri : (data != null ? data.getData() : null);
        } else {
            deleteCameraRow();
        }
        finish(uri);
    }

    private void deleteCameraRow() {
        if (cameraUri != null) {
            try {
                getActivity().getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException e) {
                Log.w(TAG, "Could not delete " + cameraUri, e);
            }
        }
    }

    /**
     * Emits the uri (when there is one), completes and removes this fragment.
     */
    private void finish(Uri uri) {
        if (emitter != null) {
            if (uri != null) {
                emitter.onNext(uri);
            }
            emitter.onComplete();
            emitter = null;
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
