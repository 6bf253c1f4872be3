/*
 * Robolectric tests that drive CreateCardActivity through its card wizard: choose a background
 * from the camera or a stock pager, type and style the text, place emojis, then share or save the
 * finished card. The helpers build on one another in order: start, stockBackgrounds, textStep,
 * emojiStep and finishStep. Each one confirms the dialog the previous step raised and waits until
 * the container shows the next fragment. The controller and activity fields are shared by every
 * helper. recreate swaps activity for the rebuilt instance, so views must be looked up again after
 * it. tearDown destroys the controller so that step fragments do not carry over into later tests.
 * Several tests repeat a step across recreate to check that the choice survives a rotation.
 */
package com.cyletec.cardscreator.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyletec.cardscreator.AppTestSupport;
import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.fragments.CardEmojisFragment;
import com.cyletec.cardscreator.ui.fragments.CardTextFragment;
import com.cyletec.cardscreator.ui.fragments.FinishCardFragment;
import com.cyletec.cardscreator.ui.fragments.ImagePageFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.cyletec.cardscreator.AppTestSupport.POSITIVE;
import static com.cyletec.cardscreator.AppTestSupport.click;
import static com.cyletec.cardscreator.AppTestSupport.dialogOf;
import static com.cyletec.cardscreator.AppTestSupport.idle;
import static com.cyletec.cardscreator.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateCardActivityTest {
    /**
     * Set by start. It stays null in any test that never builds the activity, which is why
     * tearDown checks for null.
     */
    private ActivityController<CreateCardActivity> controller;
    private CreateCardActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Fragments registered on the static bus must not outlive the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private Fragment shown() {
        // The wizard shows one step fragment at a time in R.id.container, so this returns the
        // current step.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Ids are looked up inside the current step's fragment, so call this only once that step
        // is shown. The cast is unchecked and fails where the result is used if the id names
        // another view type.
        return (T) shown().getView().findViewById(id);
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the standard message TextView inside an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The source chooser the background step opens with. */
    private AlertDialog start() throws Exception {
        // setup takes the activity through create, start and resume. idle then lets posted work
        // run so the source chooser is showing before it is read.
        controller = Robolectric.buildActivity(CreateCardActivity.class).setup();
        activity = controller.get();
        idle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.background_text), message(chooser));
        return chooser;
    }

    /** As a rotation does: the activity and its fragments are rebuilt from their saved state. */
    private void recreate() throws Exception {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    private ViewPager stockBackgrounds() throws Exception {
        // The neutral button picks stock backgrounds. The test waits for the adapter to be set,
        // then idles once more so the pages attach before any tap.
        click(start(), DialogInterface.BUTTON_NEUTRAL);
        ViewPager pager = view(R.id.imagesViewPager);
        idleUntil(() -> pager.getAdapter() != null);
        idle();
        return pager;
    }

    private void confirm(int messageId) throws Exception {
        idle();
        // Step dialogs are found by the simple_dialog tag. Their message is checked so that a
        // different dialog is never confirmed by mistake.
        AlertDialog dialog = dialogOf(activity, "simple_dialog");
        assertEquals(activity.getString(messageId), message(dialog));
        click(dialog, POSITIVE);
    }

    private void textStep() throws Exception {
        stockBackgrounds();
        // chooseImageBt takes the current stock page as the background and raises the
        // sure_background_ok confirm.
        view(R.id.chooseImageBt).performClick();
        confirm(R.string.sure_background_ok);
        idleUntil(() -> shown() instanceof CardTextFragment);
    }

    /** Ends with the emoji step's hint still shown. */
    private void emojiStep() throws Exception {
        textStep();
        ((EditText) view(R.id.cardText)).setText("For Mum");
        // The text has not been dragged, so Next raises the move-text hint, and confirming it
        // moves on to the emoji step.
        shadowOf(activity).clickMenuItem(R.id.next_item);
        confirm(R.string.you_can_move_text);
        idleUntil(() -> shown() instanceof CardEmojisFragment);
    }

    private ViewPager emojiPager() throws Exception {
        ViewPager pager = view(R.id.imagesViewPager);
        idleUntil(() -> pager.getAdapter() != null);
        idle();
        return pager;
    }

    private void finishStep() throws Exception {
        emojiStep();
        // The emoji step opens with its delete hint, which is confirmed before the menu's Next is
        // used.
        confirm(R.string.you_can_delete_emoji);
        shadowOf(activity).clickMenuItem(R.id.emojis_next_item);
        idleUntil(() -> shown() instanceof FinishCardFragment);
    }

    /** A user's tap on the pager page at position. */
    private ImagePageFragment tapPage(ViewPager pager, int position) throws Exception {
        // instantiateItem yields the page fragment at position, and clicking its image view acts
        // like a user's tap on that page.
        ImagePageFragment page = (ImagePageFragment) pager.getAdapter().instantiateItem(pager, position);
        page.getView().findViewById(R.id.imageViewTour).performClick();
        idle();
        return page;
    }

    private static void drag(View v, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (10,10) and an ACTION_MOVE 50 ms later by (dx, dy) make up the drag;
        // no ACTION_UP is sent, and the tests expect the left margin to shift by dx.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
    }

    private static int left(View v) {
        // Dragged views are placed by their left margin, so this value is the x position compared
        // before and after a drag.
        return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin;
    }

    private void pickRow(String dialogTag, int row) throws Exception {
        idle();
        // The size and font pickers are DialogFragments found by tag. Their rows are in a
        // RecyclerView, and the idle before this gives the rows time to be laid out so
        // findViewHolderForAdapterPosition finds them.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        RecyclerView rows = dialog.getDialog().findViewById(R.id.recycler_view);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private File[] creations() {
        // Saved cards go to a private directory named after the app, so its file count shows how
        // many cards were saved.
        return activity.getDir(activity.getString(R.string.app_name), Activity.MODE_PRIVATE).listFiles();
    }

    @Test
    public void backgroundStepTappedStockPageConfirmedOpensTextStepOnIt() throws Exception {
        ViewPager pager = stockBackgrounds();
        // The stock pager is expected to hold three backgrounds. One forward press followed by a
        // tap on page 1 picks the middle one.
        assertEquals(3, pager.getAdapter().getCount());
        view(R.id.forwardBt).performClick();
        CyletecImage tapped = tapPage(pager, 1).getCyletecImage();

        confirm(R.string.sure_background_ok);
        idleUntil(() -> shown() instanceof CardTextFragment);

        CyletecImage onCard = shown().getArguments().getParcelable("arg_image");
        assertEquals(tapped.getUrl(), onCard.getUrl());
        ImageView background = view(R.id.backgroundImage);
        // A stock background is stretched with FIT_XY, whereas the camera photo in a later test is
        // shown with CENTER_CROP.
        assertEquals(ImageView.ScaleType.FIT_XY, background.getScaleType());
        // The background image loads asynchronously, so the test waits for a drawable instead of
        // asserting at once.
        idleUntil(() -> background.getDrawable() != null);
    }

    @Test
    public void backgroundConfirmedAfterRotationOpensTextStepOnIt() throws Exception {
        ViewPager pager = stockBackgrounds();
        view(R.id.forwardBt).performClick();
        CyletecImage tapped = tapPage(pager, 1).getCyletecImage();
        // The tapped choice and its pending confirm must survive the rebuild; confirm then finds
        // the restored dialog on the new instance.
        recreate();

        confirm(R.string.sure_background_ok);
        idleUntil(() -> shown() instanceof CardTextFragment);
        CyletecImage onCard = shown().getArguments().getParcelable("arg_image");
        assertEquals(tapped.getUrl(), onCard.getUrl());
    }

    @Test
    public void failedAdLoadClosesTheWaitAndOpensTheNextStepOnce() throws Exception {
        // With the network off the ad load fails. The wait dialog must be closed, and the text
        // step must be pushed only once, so the back stack holds one entry.
        AppTestSupport.network(false);
        textStep();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backgroundPagerForwardWrapsAndBackwardStopsAtFirst() throws Exception {
        ViewPager pager = stockBackgrounds();
        View forward = view(R.id.forwardBt);
        View backward = view(R.id.backwardBt);

        // Backward at page 0 stays at 0. Forward goes 0, 1, 2 and then wraps from 2 back to 0. One
        // more forward to 1 and one backward land on 0 again.
        backward.performClick();
        assertEquals(0, pager.getCurrentItem());
        forward.performClick();
        forward.performClick();
        assertEquals(2, pager.getCurrentItem());
        forward.performClick();
        assertEquals(0, pager.getCurrentItem());
        forward.performClick();
        backward.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void cameraPhotoBecomesCroppedCustomBackgroundOfTextStep() throws Exception {
        click(start(), POSITIVE);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The result intent carries no data; RESULT_OK for the capture request is enough for the
        // activity to go on to the text step.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idleUntil(() -> shown() instanceof CardTextFragment);

        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) view(R.id.backgroundImage)).getScaleType());
    }

    @Test
    public void photoArrivingAfterRotationCrashesNothing() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // RxJava errors that no subscriber handles are sent to this handler instead of the default
        // uncaught path, so the test can assert on the collected list.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            click(start(), POSITIVE);
            int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
            recreate();
            // The request code comes from the first instance and is delivered to the rebuilt one,
            // as happens when a photo returns after a rotation.
            shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent());
            idle();
        } finally {
            // The handler is reset in finally so that it cannot leak into other tests.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), unhandled);
    }

    @Test
    public void textStepShowsTypedDraggedStyledTextThenNextStoresCardAndOpensEmojis() throws Exception {
        textStep();
        TextView onCard = view(R.id.customText);
        ((EditText) view(R.id.cardText)).setText("Happy Mother's Day");
        // The on-card TextView mirrors what is typed into cardText.
        assertEquals("Happy Mother's Day", onCard.getText().toString());
        int before = left(onCard);
        drag(onCard, 30, 20);
        // A drag of (30, 20) must move the left margin by exactly 30.
        assertEquals(before + 30, left(onCard));

        view(R.id.colorBt).performClick();
        idle();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        colours.getListView().performItemClick(null, 1, 1); // first hue of the wheel, after the initial white
        click(colours, POSITIVE);
        assertEquals(Color.RED, onCard.getCurrentTextColor());

        view(R.id.textSizeBt).performClick();
        // Row 1 of the size list is expected to give 18sp. getTextSize reports pixels, so the same
        // sp conversion is applied before comparing.
        pickRow("FRAGMENT_DIALOG_TEXT_SIZE", 1);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                activity.getResources().getDisplayMetrics());
        assertEquals(size, onCard.getTextSize(), 0.01f);

        Typeface font = onCard.getTypeface();
        view(R.id.fontBt).performClick();
        pickRow("FRAGMENT_DIALOG_FONT_TYPE", 2);
        // assertNotSame compares object identity, so row 2 must install a different Typeface
        // instance, not merely an equal one.
        assertNotSame(font, onCard.getTypeface());

        shadowOf(activity).clickMenuItem(R.id.next_item);
        idleUntil(() -> shown() instanceof CardEmojisFragment);
        // The composed card reaches the emoji step as a content Uri. Reading a single byte shows
        // that the stored image exists and can be opened.
        Uri card = shown().getArguments().getParcelable("arg_bitmap");
        try (InputStream in = activity.getContentResolver().openInputStream(card)) {
            assertTrue(in.read() >= 0);
        }
        assertNotNull(((ImageView) view(R.id.backgroundImage)).getDrawable());
    }

    @Test
    public void sizeAndFontChosenAfterRotationReachTheRebuiltTextStep() throws Exception {
        textStep();
        view(R.id.textSizeBt).performClick();
        recreate();
        // The size dialog was opened before the rebuild. A pick in the restored dialog must reach
        // the new text fragment, which view() finds afresh.
        pickRow("FRAGMENT_DIALOG_TEXT_SIZE", 1);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                activity.getResources().getDisplayMetrics());
        assertEquals(size, ((TextView) view(R.id.customText)).getTextSize(), 0.01f);

        view(R.id.fontBt).performClick();
        recreate();
        // onCard is fetched after recreate, because views from before belong to the destroyed
        // activity.
        TextView onCard = view(R.id.customText);
        Typeface font = onCard.getTypeface();
        pickRow("FRAGMENT_DIALOG_FONT_TYPE", 2);
        assertNotSame(font, onCard.getTypeface());
    }

    @Test
    public void moveTextHintOnlyWhenNeverDraggedAndItsYesLeadsOnToEmojis() throws Exception {
        textStep();
        shadowOf(activity).clickMenuItem(R.id.next_item);
        idle();
        // Declining the hint keeps the text step. The next press raises it again because the text
        // is still undragged.
        click(dialogOf(activity, "simple_dialog"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof CardTextFragment);

        shadowOf(activity).clickMenuItem(R.id.next_item);
        confirm(R.string.you_can_move_text);
        idleUntil(() -> shown() instanceof CardEmojisFragment);
    }

    @Test
    public void emojiStepAddsTappedEmojiToDragThenNextOpensFinish() throws Exception {
        emojiStep();
        confirm(R.string.you_can_delete_emoji);
        ViewPager pager = emojiPager();
        // The emoji pager is expected to hold four pages.
        assertEquals(4, pager.getAdapter().getCount());

        tapPage(pager, 0);
        ViewGroup emojis = view(R.id.emojisLayout);
        // Each tapped emoji page adds one ImageView to emojisLayout.
        assertEquals(1, emojis.getChildCount());
        ImageView emoji = (ImageView) emojis.getChildAt(0);
        idleUntil(() -> emoji.getDrawable() != null);
        int before = left(emoji);
        drag(emoji, 40, 25);
        assertEquals(before + 40, left(emoji));

        shadowOf(activity).clickMenuItem(R.id.emojis_next_item);
        idleUntil(() -> shown() instanceof FinishCardFragment);
    }

    @Test
    public void deleteAllEmojisOnlyAfterTheConfirm() throws Exception {
        emojiStep();
        confirm(R.string.you_can_delete_emoji);
        ViewPager pager = emojiPager();
        tapPage(pager, 0);
        tapPage(pager, 1);
        ViewGroup emojis = view(R.id.emojisLayout);
        assertEquals(2, emojis.getChildCount());

        shadowOf(activity).clickMenuItem(R.id.delete_emojis_item);
        idle();
        // Declining leaves both emojis; only the confirmed dialog clears the layout.
        click(dialogOf(activity, "simple_dialog"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, emojis.getChildCount());

        shadowOf(activity).clickMenuItem(R.id.delete_emojis_item);
        confirm(R.string.sure_emojis_delete);
        assertEquals(0, emojis.getChildCount());
    }

    @Test
    public void finishStepShowsCardSharesItAndSavesItToCreations() throws Exception {
        finishStep();
        assertNotNull(((ImageView) view(R.id.created_card)).getDrawable());

        view(R.id.shareBt).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        view(R.id.saveBt).performClick();
        // Saving writes exactly one file to the creations directory.
        assertEquals(1, creations().length);
    }

    @Test
    public void doneSavesThenGoToCreationsFinishesWithResultOk() throws Exception {
        finishStep();
        shadowOf(activity).clickMenuItem(R.id.done_item);
        // Done saves the card straight away, before the go-to-creations offer is answered.
        assertEquals(1, creations().length);
        idle();
        AlertDialog offer = dialogOf(activity, "simple_dialog");
        assertEquals(activity.getString(R.string.go_to_creations), offer.getButton(POSITIVE).getText().toString());
        assertFalse(activity.isFinishing());

        click(offer, POSITIVE);
        assertTrue(activity.isFinishing());
        // The positive button on the offer finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
