/*
 * Lets the user pick the card's background, either a photo from the camera or gallery or one of
 * the stock images loaded by ChooseBackgroundPresenter. On a fresh start a source chooser dialog
 * appears. A picked photo becomes a CyletecImage flagged as a custom background and goes straight
 * to CreateCardActivity.transitionToCardTextFragment. Stock images are paged in a ViewPager that
 * ignores swipes and moves only through the forward and backward buttons. The choose button, or an
 * ImageSelectedEvent from the bus, stores the image in selectedImage and asks for confirmation; a
 * positive answer passes that image on, and selectedImage is saved with the instance state so the
 * confirmation survives recreation.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.events.ImageSelectedEvent;
import com.cyletec.cardscreator.helpers.BusHelper;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.CreateCardActivity;
import com.cyletec.cardscreator.ui.adapters.ImagesPagerAdapter;
import com.cyletec.cardscreator.ui.presenters.ChooseBackgroundPresenter;
import com.squareup.otto.Subscribe;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class ChooseBackgroundFragment extends BaseFragment implements ChooseBackgroundPresenter.View,
        ISimpleDialogListener {

    /**
     * Request code the confirmation dialog reports back with.
     */
    private static final int CONFIRM_IMAGE_DIALOG = 2342;
    private static final String STATE_SELECTED_IMAGE = "selected_image";
    private final static String TAG = ChooseBackgroundFragment.class.getSimpleName();

    @BindView(R.id.imagesViewPager)
    ViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.forwardBt)
    ImageButton forwardBt;
    @BindView(R.id.backwardBt)
    ImageButton backwardBt;
    @BindView(R.id.chooseImageBt)
    ImageButton chooseImageBt;
    @BindView(R.id.cameraBt) ImageButton cameraBt;
    @BindView(R.id.galleryBt) ImageButton galleryBt;

    private ChooseBackgroundPresenter chooseBackgroundPresenter;

    /**
     * Null until the presenter delivers images; every navigation and selection path checks it
     * first.
     */
    private List<CyletecImage> mCyletecImages;

    public ImagesPagerAdapter pagerAdapter;

    /**
     * Image awaiting confirmation. It is written before the dialog opens and read when the
     * positive button arrives.
     */
    private CyletecImage selectedImage;

    private AlertDialog backgroundChooserDialog;
    /**
     * Subscription for the latest pick; onDestroy disposes it so no result reaches a destroyed
     * fragment.
     */
    private Disposable imagePicking;

    int adCounter;

    public ChooseBackgroundFragment() {
        // Required empty public constructor
    }

    public static ChooseBackgroundFragment newInstance() {
        ChooseBackgroundFragment fragment = new ChooseBackgroundFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        chooseBackgroundPresenter = new ChooseBackgroundPresenter(this);
        // The source chooser opens on a fresh start, before the view exists. After recreation the
        // image awaiting confirmation comes back from the saved state.
        if (savedInstanceState == null) {
            showBackgroundChooserDialog();
        } else {
            selectedImage = savedInstanceState.getParcelable(STATE_SELECTED_IMAGE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a restored fragment reads back null rather than a stale
        // image.
        outState.putParcelable(STATE_SELECTED_IMAGE, selectedImage);
    }

    @Override
    public void onDestroy() {
        // The chooser's window and a pending pick end with this fragment.
        if (backgroundChooserDialog != null) {
            backgroundChooserDialog.dismiss();
        }
        if (imagePicking != null) {
            imagePicking.dispose();
        }
        super.onDestroy();
    }

    private void showBackgroundChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.background);
        builder.setMessage(R.string.background_text);
        builder.setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pickImageFromSource(Sources.CAMERA);
            }
        });
        // The neutral button has no listener, so it only dismisses the dialog and leaves the user
        // on the stock-image pager.
        builder.setNeutralButton(R.string.background, null);
        builder.setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pickImageFromSource(Sources.GALLERY);
            }
        });
        // builder.show() returns the created dialog, which is kept so onDestroy can dismiss it.
        backgroundChooserDialog = builder.show();
    }

    private void pickImageFromSource(Sources source) {
        Context context = getActivity();
        imagePicking = RxImagePicker.with(context)
                .requestImage(source)
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(@NonNull Uri uri) throws Exception {
                        // The id is the millisecond clock cast to int, which keeps only the low 32
                        // bits and may be negative.
                        CyletecImage userPhoto =
                                new CyletecImage((int)System.currentTimeMillis(),
                                        uri.toString(),
                                        "user");
                        // The flag makes CardTextFragment crop the photo to fill instead of
                        // stretching it.
                        userPhoto.setCustomBackground(true);
                        CreateCardActivity createCardActivity = (CreateCardActivity)getActivity();
                        createCardActivity.transitionToCardTextFragment(userPhoto);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed pick is logged with its cause and shown to the user as an error
                        // message.
                        Log.e(TAG, "Could not pick an image", throwable);
                        CroutonHelper.showErrorMessage(getActivity(), R.string.error);
                    }
                });
    }

    /**
     * Creates a file for saving a picture
     */
    private File createTempFile(Context context){
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                String.format(getResources().getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means bus events reach
        // onImageSelected only while the fragment is resumed.
        BusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusHelper.unregister(this);

    }

    @Override
    protected void initLayout() {
        setFragmentTitle();
        setListeners();

        // Consuming every touch disables swiping, so pages change only through the forward and
        // backward buttons.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        adCounter = 0;

        chooseBackgroundPresenter.loadBackgroundImages();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_choose_background;
    }


    @Override
    public void setFragmentTitle() {
        getActivity().setTitle(R.string.choose_background);
    }

    private void setListeners() {
        forwardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward wraps around: with 5 images, page 2 goes to 3 and page 4 returns to 0.
                if(mCyletecImages != null && mCyletecImages.size() > 0) {
                    Log.d(TAG, "images size = " + mCyletecImages.size() + " current = " + viewPager.getCurrentItem());
                    if (viewPager.getCurrentItem() < (mCyletecImages.size()-1)) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            }
        });

        backwardBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCyletecImages != null && mCyletecImages.size() > 0) {
                    // Backward stops at the first page instead of wrapping.
                    if(viewPager.getCurrentItem() > 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                }
            }
        });

        chooseImageBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCyletecImages != null && mCyletecImages.size() > 0) {
                    // Confirms whichever page the pager currently shows.
                    showSelectedImageDialog(mCyletecImages.get(viewPager.getCurrentItem()));
                }
            }
        });

        cameraBt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            pickImageFromSource(Sources.CAMERA);
                                        }
                                    }
        );

        galleryBt.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             pickImageFromSource(Sources.GALLERY);
                                         }
                                     }
        );
    }

    @Override
    public void showBackgroundImages(List<CyletecImage> images) {
        mCyletecImages = images;
        // A null list, a null pager (as after unbinding) or a failure while attaching the adapter
        // all end in the same error message.
        if(mCyletecImages != null) {
            // The adapter takes the child fragment manager because its pages are nested inside
            // this fragment.
            pagerAdapter = new ImagesPagerAdapter(getChildFragmentManager(), mCyletecImages);
            if(viewPager != null && pagerAdapter != null) {
                try {
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Each page change rebuilds the activity's options menu.
                            getActivity().supportInvalidateOptionsMenu();
                        }
                    });
                } catch (Exception e) {
                    CroutonHelper.showErrorMessage(getActivity(), R.string.error);
                }
            } else {
                CroutonHelper.showErrorMessage(getActivity(), R.string.error);
            }
        } else {
            CroutonHelper.showErrorMessage(getActivity(), R.string.error);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Only the pager controls are disabled while loading; the camera and gallery buttons stay
        // usable.
        setButtonsEnabled(false);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        setButtonsEnabled(true);
    }

    @Override
    public void showError(int messageResourceId) {
        CroutonHelper.showErrorMessage(getActivity(), messageResourceId);
    }

    @Subscribe
    public void onImageSelected(ImageSelectedEvent event){
        // Events are ignored until the stock images have loaded.
        if(mCyletecImages != null && mCyletecImages.size() > 0) {
            showSelectedImageDialog(event.getSelectedImage());
        }
    }


    private void showSelectedImageDialog(CyletecImage cyletecImage){
        // Stored before the dialog opens because the answer arrives later through
        // onPositiveButtonClicked, possibly after recreation.
        selectedImage = cyletecImage;
        SimpleDialogFragment
                .createBuilder(getActivity(), getFragmentManager())
                .setTitle(R.string.background)
                .setMessage(R.string.sure_background_ok)
                .setPositiveButtonText(R.string.ok)
                .setNegativeButtonText(R.string.cancel)
                .setTargetFragment(ChooseBackgroundFragment.this, CONFIRM_IMAGE_DIALOG)
                .show();
    }


    @Override
    public void onPositiveButtonClicked(int requestCode) {
        CreateCardActivity createCardActivity = (CreateCardActivity)getActivity();
        // Hands over the image stored by showSelectedImageDialog or restored in onCreate.
        createCardActivity.transitionToCardTextFragment(selectedImage);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        //nothing to do
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }

    private void setButtonsEnabled(boolean enabled) {
        forwardBt.setEnabled(enabled);
        backwardBt.setEnabled(enabled);
        chooseImageBt.setEnabled(enabled);
    }
}
