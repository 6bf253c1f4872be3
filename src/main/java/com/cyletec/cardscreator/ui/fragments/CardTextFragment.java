/*
 * Lets the user write a greeting over a chosen background and place it before the card is
 * captured. Text typed into cardText is copied into the draggable customText overlay. The
 * overlay's colour comes from a colour picker, and its size and font come from two dialogs that
 * call back into onSizeSelected and onFontSelected. Dragging moves the overlay by shifting its
 * RelativeLayout margins and sets textMoved. The Next menu item finishes at once, or first asks
 * for confirmation if the text was never dragged. Finishing hands the bitmap from
 * loadBitmapFromView(editionLayout) to the host activity, which must implement
 * CardTextFragmentListener.
 */
package com.cyletec.cardscreator.ui.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.helpers.CroutonHelper;
import com.cyletec.cardscreator.helpers.DialogHelper;
import com.cyletec.cardscreator.helpers.PicassoHelper;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.dialogs.FontTypeDialogFragment;
import com.cyletec.cardscreator.ui.dialogs.TextSizeDialogFragment;

public class CardTextFragment extends BaseFragment implements FontTypeDialogFragment.OnFontTypeDialogCallback,
        TextSizeDialogFragment.OnTextSizeDialogCallback, ISimpleDialogListener {

    /**
     * Request code given to the no-move confirmation dialog and checked in
     * onPositiveButtonClicked, so positive clicks arriving with any other code are ignored.
     */
    private static final int CONFIRM_NO_TEXT_MOVE = 940;
    private final static String TAG = CardTextFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the background image and onCreate reads it back.
     */
    private static final String ARG_IMAGE = "arg_image";

    @BindView(R.id.cardText) EditText cardText;
    @BindView(R.id.backgroundImage) ImageView backgroundImage;
    @BindView(R.id.textSizeBt) ImageButton textSizeBt;
    @BindView(R.id.colorBt) ImageButton colorBt;
    @BindView(R.id.fontBt) ImageButton fontBt;
    @BindView(R.id.customText) TextView customText;

    @BindView(R.id.editionLayout) RelativeLayout editionLayout;

    /**
     * Current text colour; it seeds the picker so it reopens on the last choice, and it is reset
     * to white each time initLayout runs.
     */
    private int selectedColor;
    private CyletecImage cyletecImage;

    /**
     * Set by the first ACTION_MOVE on the overlay and cleared in onCreate; it decides whether Next
     * asks for confirmation.
     */
    private boolean textMoved;

    public CardTextFragment() {
        // Required empty public constructor
    }

    /**
     * The image travels in the arguments bundle, which the framework restores when the fragment is
     * recreated, so onCreate can read it again after a configuration change.
     */
    public static CardTextFragment newInstance(CyletecImage cyletecImage) {
        Log.e(TAG, "newInstance");
        CardTextFragment fragment = new CardTextFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_IMAGE, cyletecImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cyletecImage = getArguments().getParcelable(ARG_IMAGE);
        }
        setHasOptionsMenu(true);
        textMoved = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initLayout() {
        setFragmentTitle();
        // Relies on newInstance having supplied an image; without arguments cyletecImage stays
        // null. User photos are cropped to fill, and stock backgrounds are stretched to the view.
        if(cyletecImage.isCustomBackground()) {
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        selectedColor = Color.WHITE;
        PicassoHelper.load(getActivity(), cyletecImage.getUrl(), backgroundImage);

        cardText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the whole field rather than the changed range, so customText equals
                // cardText after every edit, deletions included.
                customText.setText(cardText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        setListeners();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_card_text;
    }

    @Override
    public void setFragmentTitle() {
        getActivity().setTitle(R.string.card_text);
    }

    private void setListeners() {
        //choose color button
        colorBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the stored colour, and the alpha and lightness sliders are
                // hidden, leaving the wheel as the only control.
                ColorPickerDialogBuilder
                        .with(getActivity())
                        .setTitle(getString(R.string.text_color))
                        .initialColor(selectedColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .showLightnessSlider(false)
                        .showAlphaSlider(false)
                        .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The listener parameter shadows the field, so the outer instance
                                // is named explicitly; the colour is stored as well as applied so
                                // the next picker opens on it.
                                CardTextFragment.this.selectedColor = selectedColor;
                                customText.setTextColor(selectedColor);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            // Cancel leaves both the stored colour and the overlay unchanged.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).build().show();
            }
        });

        //choose size button
        textSizeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the callback because it implements
                // OnTextSizeDialogCallback, whose onSizeSelected applies the chosen size.
                DialogHelper.showTextSizeDialog(getActivity(), getFragmentManager(), CardTextFragment.this);
            }
        });

        //choose font type button
        fontBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showFontTypeDialog(getActivity(), getFragmentManager(), CardTextFragment.this);
            }
        });

        customText.setOnTouchListener(new View.OnTouchListener() {

            // Finger position inside the overlay at ACTION_DOWN, kept for the whole gesture.
            int initialX = 0;
            int initialY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getActionMasked()){
                    case MotionEvent.ACTION_DOWN:
                        // finger is on screen
                        initialX = (int)event.getX();
                        initialY = (int)event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Any movement, however small, counts as a drag.
                        textMoved = true;
                        int currentX = (int)event.getX();
                        int currentY = (int)event.getY();

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)customText.getLayoutParams();

                        // getX and getY are relative to the overlay, which moves with the finger,
                        // so the delta is the finger's drift since the last layout. Example: down
                        // at x=10 and a move reporting x=25 grow leftMargin by 15 and shrink
                        // rightMargin by 15; once laid out, the finger sits near x=10 again.
                        // Opposite margins change by opposite amounts, so the view shifts without
                        // resizing.
                        int left = lp.leftMargin + (currentX - initialX);
                        int top = lp.topMargin + (currentY - initialY);
                        int right = lp.rightMargin - (currentX - initialX);
                        int bottom = lp.bottomMargin - (currentY - initialY);

                        lp.rightMargin = right;
                        lp.leftMargin = left;
                        lp.bottomMargin = bottom;
                        lp.topMargin = top;


                        // Reassigning the params requests a new layout so the margin change shows.
                        customText.setLayoutParams(lp);
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, keeps the rest of the
                // gesture coming to this listener.
                return true;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_card_text_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // A dragged overlay finishes at once. An undragged one first shows a dialog, and its
        // answer returns to onPositiveButtonClicked under CONFIRM_NO_TEXT_MOVE.
        if(item.getItemId() == R.id.next_item) {
            if(textMoved) {
                textFinished();
            } else {
                SimpleDialogFragment
                        .createBuilder(getActivity(), getFragmentManager())
                        .setTitle(R.string.move_text)
                        .setMessage(R.string.you_can_move_text)
                        .setPositiveButtonText(R.string.yes)
                        .setNegativeButtonText(R.string.no_continue_editing)
                        .setTargetFragment(CardTextFragment.this, CONFIRM_NO_TEXT_MOVE)
                        .show();
            }
            handled = true;
        } else {
            // Other items fall through to the default handling.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void textFinished() {
        // If the host activity does not implement CardTextFragmentListener, the cast throws. That
        // failure, and any failure while building the bitmap, is caught and shown as an error
        // message.
        try {
            CardTextFragmentListener cardTextFragmentListener = (CardTextFragmentListener)getActivity();
            cardTextFragmentListener.onTextEditionFinished(loadBitmapFromView(editionLayout));
        } catch(Exception ex) {
            ex.printStackTrace();
            CroutonHelper.showErrorMessage(getActivity(), R.string.error);
        }
    }

    @Override
    public void onFontSelected(String font) {
        // Fonts are looked up by name in the assets fonts folder; for example, the name "serif"
        // loads "fonts/serif.ttf".
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font+".ttf");
        customText.setTypeface(tf);
    }

    @Override
    public void onSizeSelected(int size) {
        // TextView.setTextSize(float) treats the value as scaled pixels, so the size follows the
        // user's font-scale setting.
        customText.setTextSize(size);
    }

    /**
     * Callback called when bitmap text editor finished
     */
    public interface CardTextFragmentListener {
        /**
         * Receives the bitmap from loadBitmapFromView(editionLayout); the host activity is cast to
         * this type when the card is finished.
         */
        void onTextEditionFinished(Bitmap cardBitmap);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // A positive answer finishes the card with the overlay where it stands.
        if(requestCode == CONFIRM_NO_TEXT_MOVE) {
            CardTextFragmentListener cardTextFragmentListener = (CardTextFragmentListener)getActivity();
            cardTextFragmentListener.onTextEditionFinished(loadBitmapFromView(editionLayout));
        }
    }

}
