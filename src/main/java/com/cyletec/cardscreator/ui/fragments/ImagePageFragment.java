/*
 * Each factory method puts exactly one image source into the arguments bundle, and onCreate reads
 * all four keys, leaving the unused ones null or false. onCreateView takes the first source
 * present. Only a remote image gets a click listener, which posts an event on the bus:
 * EmojiSelectedEvent when the page was created as an emoji, otherwise ImageSelectedEvent. A Uri is
 * decoded on the calling thread when the view is built, and the result is kept in mBitmap. The
 * getters expose the current source to whatever holds the page.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.events.EmojiSelectedEvent;
import com.cyletec.cardscreator.events.ImageSelectedEvent;
import com.cyletec.cardscreator.helpers.BusHelper;
import com.cyletec.cardscreator.helpers.PicassoHelper;
import com.cyletec.cardscreator.model.CyletecImage;

import java.io.IOException;

/**
 * A pager page that shows one image from one of three sources: a remote CyletecImage, an
 * in-memory Bitmap, or a content Uri.
 */
public class ImagePageFragment extends Fragment {
    /**
     * These keys are public so other code can refer to the same bundle entries.
     */
    public static final String ARG_IMAGE = "ARG_IMAGE";
    public static final String ARG_BITMAP = "ARG_BITMAP";
    public static final String ARG_EMOJI = "ARG_EMOJI";
    public static final String ARG_URI = "ARG_URI";

    private static final String TAG = ImagePageFragment.class.getSimpleName();

    private CyletecImage mCyletecImage;
    private Bitmap mBitmap;
    private boolean isEmoji;
    private Uri uri;

    public static ImagePageFragment newInstance(CyletecImage cyletecImage, boolean isEmoji) {
        ImagePageFragment imagePage = new ImagePageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_IMAGE, cyletecImage);
        bundle.putBoolean(ARG_EMOJI, isEmoji);
        imagePage.setArguments(bundle);
        return imagePage;
    }

    public static ImagePageFragment newInstance(Bitmap bitmap) {
        ImagePageFragment imagePage = new ImagePageFragment();

        Bundle bundle = new Bundle();
        // Bitmap is Parcelable, so it is placed whole in the arguments bundle.
        bundle.putParcelable(ARG_BITMAP, bitmap);
        imagePage.setArguments(bundle);
        return imagePage;
    }

    public static ImagePageFragment newInstance(Uri uri) {
        ImagePageFragment imagePage = new ImagePageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_URI, uri);
        imagePage.setArguments(bundle);
        return imagePage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCyletecImage = getArguments().getParcelable(ARG_IMAGE);
            mBitmap = getArguments().getParcelable(ARG_BITMAP);
            // Defaults to false, so pages made from a Bitmap or a Uri are never treated as emoji.
            isEmoji = getArguments().getBoolean(ARG_EMOJI, false);
            uri = getArguments().getParcelable(ARG_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_image_page, container, false);
        ImageView imageView = rootView.findViewById(R.id.imageViewTour);
        // The first non-null source wins, in this order: CyletecImage, Bitmap, Uri.
        if (mCyletecImage != null) {
            // The remote image is loaded from its URL through PicassoHelper.
            PicassoHelper.load(getActivity(), mCyletecImage.getUrl(), imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isEmoji){
                        BusHelper.post(new EmojiSelectedEvent(mCyletecImage));

                    }else {
                        BusHelper.post(new ImageSelectedEvent(mCyletecImage));
                    }

                }
            });
        } else if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);

        } else if (uri != null) {
            try {
                // This branch runs only while mBitmap is null; a successful decode is cached
                // there, so later view creations take the Bitmap branch instead of decoding again.
                mBitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                imageView.setImageBitmap(mBitmap);
            } catch (IOException e) {
                // On failure the ImageView stays empty and mBitmap stays null.
                Log.e(TAG, "Error loading bitmap", e);
            }
        }
        return rootView;

    }

    public CyletecImage getCyletecImage() {
        return mCyletecImage;
    }

    /**
     * Returns null for remote-image pages, and for Uri pages until onCreateView has decoded the
     * image successfully.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
