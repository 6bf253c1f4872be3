/*
 * Shows a finished card image and lets the user save it to app-private storage or share it. The
 * image arrives as a content Uri in the arguments and is decoded once in onCreate. That single
 * bitmap then serves the display, save and share paths. The save and share buttons record the
 * chosen action in a field, then ask for write-storage permission through Dexter; on grant,
 * makeOperation reads that field and either hands sharing to the presenter or saves locally. The
 * done menu item saves without that permission check and, on success, shows a dialog whose
 * positive button finishes the host activity with RESULT_OK.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.ui.presenters.FinishCardPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FinishCardFragment extends BaseFragment implements ISimpleDialogListener, FinishCardPresenter.View {

    private static final String TAG = FinishCardFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the card image Uri and onCreate reads it back.
     */
    private static final String ARG_BITMAP = "arg_bitmap";

    /**
     * SHARE_IMAGE and SAVE_IMAGE are the two values stored in operation, telling makeOperation
     * which action to run once permission is granted.
     */
    private static final int SHARE_IMAGE = 1;
    private static final int SAVE_IMAGE = 0;
    /**
     * Request code given to the save-confirmation dialog; onPositiveButtonClicked does not check
     * it, so the value itself has no effect here.
     */
    private static final int CONFIRM_SAVE = 340;

    @BindView(R.id.created_card)
    ImageView createdCard;
    @BindView(R.id.shareBt)
    ImageButton shareBt;
    @BindView(R.id.saveBt)
    ImageButton saveBt;
    @BindView(R.id.finishCardLayout)
    LinearLayout finishCardLayout;

    private Bitmap bitmap;
    private Uri bitmapUri;

    /**
     * Set by whichever button was pressed last; it starts at 0, which equals SAVE_IMAGE.
     */
    private int operation;

    FinishCardPresenter finishCardPresenter;


    /**
     * The Uri travels in the arguments bundle, so it is restored along with the fragment's
     * arguments and read again in onCreate.
     */
    public static FinishCardFragment newInstance(Uri uri) {
        FinishCardFragment fragment = new FinishCardFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BITMAP, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bitmapUri = getArguments().getParcelable(ARG_BITMAP);
        }
        // The image is decoded on the calling thread during onCreate. If that throws IOException,
        // it is logged and bitmap stays null, so saving or sharing then shows an error.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), bitmapUri);
        } catch (IOException e) {
            Log.e(TAG, "Error loading bitmap", e);
        }
        setHasOptionsMenu(true);
        // The presenter gets the activity and this fragment as its View, so presenter errors come
        // back through showError.
        finishCardPresenter = new FinishCardPresenter(getActivity(), this);
    }

    @Override
    protected void initLayout() {
        setFragmentTitle();
        // If decoding failed in onCreate, bitmap is null and the ImageView shows no image.
        createdCard.setImageBitmap(bitmap);
        setListeners();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_finish_card;
    }

    @Override
    public void setFragmentTitle() {
        getActivity().setTitle(R.string.finish_card);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items other menus put there, so only this fragment's menu items
        // appear.
        menu.clear();
        inflater.inflate(R.menu.menu_card_finish_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.done_item) {
            // The done item saves straight away and, once saved, offers a dialog whose positive
            // button closes the host activity. isAdded guards getFragmentManager and getActivity,
            // which need an attached fragment.
            if(downloadImage(bitmap) && isAdded()){
                SimpleDialogFragment
                        .createBuilder(getActivity(), getFragmentManager())
                        .setTitle(R.string.save)
                        .setMessage(R.string.your_creation_saved )
                        .setPositiveButtonText(R.string.go_to_creations)
                        .setTargetFragment(this, CONFIRM_SAVE)
                        .show();
            }
            return true;
        }
        // Items other than done fall through to default handling.
        return super.onOptionsItemSelected(item);
    }

    private void setListeners(){
        shareBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // operation must be set before the permission check, because the grant callback
                // runs later and reads it to decide what to do.
                operation = SHARE_IMAGE;
                checkWriteStoragePermission();
            }
        });

        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operation = SAVE_IMAGE;
                checkWriteStoragePermission();


            }
        });
    }

    /**
     * Compresses to JPEG at quality 40 in memory, then writes the bytes to a timestamped file in
     * the directory returned by getDir for the app name. For example, with an app name of "Cards",
     * the file would be "Cards_123456789.jpg". Returns whether the file was saved; a card image
     * that could not be read is not.
     */
    private boolean downloadImage(Bitmap cardBitmap) {
        if (cardBitmap == null) {
            CroutonHelper.showErrorMessage(getActivity(), R.string.image_saved_error);
            return false;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The JPEG is built in memory first, so nothing is written to disk if getDir or
            // opening the file then fails.
            cardBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

            String fileName = getResources().getString(R.string.app_name)+ "_"+System.currentTimeMillis() + ".jpg";
            // Context.getDir returns a private directory inside the app's own data area, creating
            // it if needed.
            File f = getActivity().getDir(getString(R.string.app_name), Context.MODE_PRIVATE);
            File mediaFile = new File(f,fileName);
            // try-with-resources closes the stream even when write throws; the IOException then
            // reaches the outer catch and shows the error message.
            try (FileOutputStream fo = new FileOutputStream(mediaFile)) {
                fo.write(bytes.toByteArray());
            }

            // Asks the media scanner to index the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(mediaFile);
            intent.setData(contentUri);
            getActivity().sendBroadcast(intent);

            CroutonHelper.showConfirmMessage(getActivity(), R.string.creation_saved_gallery);
            return true;
        } catch (IOException e) {
            CroutonHelper.showErrorMessage(getActivity(), R.string.image_saved_error);
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Sets RESULT_OK on the host activity and finishes it, whatever request code the dialog
        // reports.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The negative and neutral buttons trigger no action here.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * showLoading and hideLoading have empty bodies, so the hideLoading calls in the permission
     * callbacks change nothing on screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int messageResourceId) {
        // Errors reported by the presenter appear as an error crouton on the host activity.
        CroutonHelper.showErrorMessage(getActivity(), messageResourceId);

    }

    /**
     * Outcomes: on grant it runs makeOperation; on denial it shows a snackbar; when a rationale is
     * due it resumes the request without showing any explanation.
     */
    private void checkWriteStoragePermission() {
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {
                        makeOperation();
                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        hideLoading();
                        showPermissionsSnackbar();
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        hideLoading();
                        // Continuing the token lets the system permission request go ahead.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showPermissionsSnackbar() {
        // The snackbar action reruns checkWriteStoragePermission, so tapping it goes through the
        // same grant and deny handling again.
        Snackbar.make(finishCardLayout, R.string.write_external_storage_mandatory, Snackbar.LENGTH_LONG).setAction(R.string.settings,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkWriteStoragePermission();
                    }
                }).show();
    }

    /**
     * Any operation value other than SHARE_IMAGE leads to a local save.
     */
    public void makeOperation(){
        if (operation == SHARE_IMAGE)
            finishCardPresenter.shareImage(bitmap);
        else
            downloadImage(bitmap);
    }

}
