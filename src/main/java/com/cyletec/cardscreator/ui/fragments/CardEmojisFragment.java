/*
 * Lets the user place emojis over a card image. onCreate decodes the bitmap from the Uri argument
 * and shows a hint dialog on first creation only. initLayout shows the bitmap and asks the
 * presenter for emojis, which return through showEmojis into a pager of narrow pages. Each
 * EmojiSelectedEvent received on the bus while the fragment is resumed adds a draggable 75dp
 * ImageView to emojisLayout. The next menu item hands the result of
 * loadBitmapFromView(editionLayout) to the host activity, and the delete item asks for
 * confirmation before clearing every placed emoji.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.events.EmojiSelectedEvent;
import com.cyletec.cardscreator.helpers.BusHelper;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.helpers.PicassoHelper;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.adapters.ImagesPagerAdapter;
import com.cyletec.cardscreator.ui.presenters.CardEmojisPresenter;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.List;

public class CardEmojisFragment extends BaseFragment implements CardEmojisPresenter.View, ISimpleDialogListener {

    private static final String TAG = CardEmojisFragment.class.getSimpleName();
    private static final String ARG_BITMAP = "arg_bitmap";
    /**
     * These request codes tell the two dialogs apart when their buttons report back. Only
     * CONFIRM_DELETE_EMOJIS_DIALOG triggers any action.
     */
    private static final int DELETE_ONE_EMOJI_DIALOG = 8493;
    private static final int CONFIRM_DELETE_EMOJIS_DIALOG = 45667;

    private CardEmojisPresenter cardEmojisPresenter;
    /**
     * This list outlives view recreation, so initLayout asks the presenter again only when it is
     * null or empty.
     */
    private List<CyletecImage> mEmojisImages;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.imagesViewPager)
    ViewPager viewPager;
    @BindView(R.id.editionLayout)
    RelativeLayout editionLayout;
    @BindView(R.id.backgroundImage)
    ImageView backgroundImage;
    @BindView(R.id.emojisLayout)
    RelativeLayout emojisLayout;

    public ImagesPagerAdapter pagerAdapter;
    private Bitmap bitmap;
    /**
     * Uri read from the arguments. The background bitmap is decoded from it once, in onCreate.
     */
    private Uri bitmapUri;

    public static CardEmojisFragment newInstance(Uri bitmap) {
        CardEmojisFragment fragment = new CardEmojisFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_BITMAP, bitmap);
        fragment.setArguments(args);
        return fragment;
    }

    public interface CardEmojisFragmentListener {
        void onEmojisEditionFinished(Bitmap bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bitmapUri = getArguments().getParcelable(ARG_BITMAP);
        }

        // If decoding fails, the error is logged and shown to the user, and bitmap stays null,
        // which leaves the background image empty.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), bitmapUri);
        } catch (IOException e) {
            Log.e(TAG, "Could not load bitmap", e);
            CroutonHelper.showErrorMessage(getActivity(), R.string.error);
        }

        setHasOptionsMenu(true);
        // The presenter gets this fragment as its View and reports back through showEmojis,
        // showLoading, hideLoading and showError.
        cardEmojisPresenter = new CardEmojisPresenter(this);

        // After recreation the FragmentManager restores the hint if it was still open.
        if (savedInstanceState == null) {
            SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setTitle(R.string.delete_emoji)
                    .setMessage(R.string.you_can_delete_emoji)
                    .setPositiveButtonText(R.string.ok)
                    .setTargetFragment(this, DELETE_ONE_EMOJI_DIALOG)
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is subscribed only while resumed, so onEmojiSelected does not receive
        // events posted while it is paused.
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
        backgroundImage.setImageBitmap(bitmap);

        if (mEmojisImages == null || mEmojisImages.size() == 0){
            cardEmojisPresenter.getEmojis();
        }

        editionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_card_emojis;
    }

    @Override
    public void setFragmentTitle() {
        getActivity().setTitle(R.string.card_emojis);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so only this fragment's entries are
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_card_emojis_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        if (item.getItemId() == R.id.emojis_next_item) {
            // The host activity must implement CardEmojisFragmentListener, or this cast throws
            // ClassCastException.
            CardEmojisFragmentListener cardEmojisFragmentListener = (CardEmojisFragmentListener) getActivity();
            cardEmojisFragmentListener.onEmojisEditionFinished(loadBitmapFromView(editionLayout));
            handled = true;
        }else if (item.getItemId() == R.id.delete_emojis_item) {
            SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setTitle(R.string.background)
                    .setMessage(R.string.sure_emojis_delete)
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTargetFragment(this, CONFIRM_DELETE_EMOJIS_DIALOG)
                    .show();
            handled = true;
        } else {
            // Items this fragment does not handle go to the default handling.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void showEmojis(List<CyletecImage> images) {
        mEmojisImages = images;
        // With a width of 0.15f, several emojis are visible in the pager at once, and true marks
        // the pages as emoji pages. The child fragment manager is used because the pages live
        // inside this fragment.
        pagerAdapter = new ImagesPagerAdapter(getChildFragmentManager(), mEmojisImages, 0.15f, true);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(int messageResourceId) {
        CroutonHelper.showErrorMessage(getActivity(), messageResourceId);
    }

    @Subscribe
    public void onEmojiSelected(EmojiSelectedEvent event){
        // Each event adds a new view, so choosing the same emoji twice places two separate copies.
        ImageView imageView = new ImageView(getActivity());
        PicassoHelper.load(getActivity(),event.getSelectedEmoji().getUrl(), imageView);

        // Converts 75dp to pixels for the screen density. For example, at density 2.0 this gives
        // 150 px for both sides.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, getResources().getDisplayMetrics());

        // The new params start with zero margins and no rules, so each emoji first appears at the
        // top left of emojisLayout until it is dragged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        imageView.setLayoutParams(params);

        emojisLayout.addView(imageView);

        // Drag the emoji around by shifting its margins
        imageView.setOnTouchListener(new View.OnTouchListener() {

            // Touch position at ACTION_DOWN, relative to the view. Each emoji has its own
            // listener, so each keeps its own grab point.
            int initialX = 0, initialY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Grabbing at x=20 and moving to x=30 shifts the view 10 px right. The
                        // view then sits under the finger again, so the next getX is close to 20
                        // and each move stays relative to the grab point.
                        initialX = (int) event.getX();
                        initialY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentX = (int) event.getX();
                        int currentY = (int) event.getY();

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        int left = lp.leftMargin + (currentX - initialX);
                        int top = lp.topMargin + (currentY - initialY);
                        // Right and bottom margins move opposite to left and top, so each pair
                        // keeps the same sum. For example, a 10 px move right adds 10 to
                        // leftMargin and subtracts 10 from rightMargin.
                        int right = lp.rightMargin - (currentX - initialX);
                        int bottom = lp.bottomMargin - (currentY - initialY);

                        lp.rightMargin = right;
                        lp.leftMargin = left;
                        lp.bottomMargin = bottom;
                        lp.topMargin = top;

                        // Setting the params again requests a new layout, which makes the moved
                        // margins take effect on screen.
                        imageView.setLayoutParams(lp);
                        break;
                }
                // Returning true consumes every event, which keeps ACTION_MOVE events arriving
                // after ACTION_DOWN.
                return true;
            }
        });
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == CONFIRM_DELETE_EMOJIS_DIALOG){
            emojisLayout.removeAllViews();
        }
    }

    /**
     * Cancel on the delete confirmation needs no action, because the emojis stay as they are.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

}
