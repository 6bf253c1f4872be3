/*
 * Robolectric tests that attach single fragments, an adapter row and a presenter call to a bare
 * FragmentActivity, then check what each one shows or starts. Before every test, setUp runs
 * AppTestSupport.setUp and builds a fresh activity. The show helper adds a fragment to the content
 * view and returns its view, ready to query. The text-page test checks the randomly drawn font
 * against its paired size. The category test fetches categories through the API client before
 * rendering the first row. The share test reads back the chooser intent the presenter started.
 */
package com.cyletec.cardscreator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyletec.cardscreator.model.Category;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.net.ImagesAppApiClient;
import com.cyletec.cardscreator.ui.fragments.ImagePageFragment;
import com.cyletec.cardscreator.ui.fragments.TextPageFragment;
import com.cyletec.cardscreator.ui.presenters.ImagePresenter;
import com.cyletec.cardscreator.ui.renderers.CategoriesRenderer;
import com.cyletec.cardscreator.ui.renderers.RendererAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parts this flavour offers to callers but does not open itself. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private View show(Fragment fragment) {
        // commitNow runs the transaction synchronously, so getView below already returns the
        // inflated view; a plain commit would leave it null until the main looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void textPageShowsTheTextInAFontAtItsPairedSize() throws Exception {
        // font_types and text_sizes_for_font are read as parallel arrays: the index of a font name
        // in the first selects its size in the second.
        List<String> fonts = Arrays.asList(activity.getResources().getStringArray(R.array.font_types));
        int[] sizes = activity.getResources().getIntArray(R.array.text_sizes_for_font);
        CyletecImage image = new CyletecImage(7, System.getProperty("api.url") + "/files/gallery/en/blue_flowers.png", "Love you, mum");

        // The font is drawn at random: several pages make a broken pairing show.
        for (int i = 0; i < 8; i++) {
            TextView text = show(TextPageFragment.newInstance(image)).findViewById(R.id.textViewTour);

            assertEquals("Love you, mum", text.getText().toString());
            // The shadow typeface reports the asset path it was loaded from. Stripping the fonts/
            // prefix and the .ttf suffix turns, for example, fonts/X.ttf into X, which can then be
            // looked up in font_types.
            String asset = shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
            int font = fonts.indexOf(asset.replaceFirst("^fonts/", "").replaceFirst("\\.ttf$", ""));
            // indexOf gives -1 for a name not in the array. The asset path is the failure message,
            // so a mismatch shows which file was actually loaded.
            assertTrue(asset, font >= 0);
            // getTextSize reports pixels, so the paired sp value is converted through the display
            // metrics first, with a 0.01 tolerance for float rounding.
            float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes[font], activity.getResources().getDisplayMetrics());
            assertEquals(sp, text.getTextSize(), 0.01f);
        }
    }

    @Test
    public void categoriesFromTheApiRenderTheirNames() throws Exception {
        // A one-slot array lets the anonymous callback hand the response back, since a captured
        // local must be effectively final.
        final Response<?>[] answer = new Response<?>[1];
        ImagesAppApiClient.getImagesAppApiClient().getCategoryImages("en").enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // A failed call never fills answer, so it is raised as an AssertionError carrying
                // the cause instead.
                throw new AssertionError(t);
            }
        });
        // enqueue returns at once and delivers later, so the test waits until the callback has
        // stored the response before reading its body.
        AppTestSupport.idleUntil(() -> answer[0] != null);
        @SuppressWarnings("unchecked")
        List<Category> categories = (List<Category>) answer[0].body();
        assertFalse(categories.isEmpty());

        // A null convertView makes the adapter build a fresh row for position 0; the new
        // FrameLayout serves only as the parent argument.
        View row = new RendererAdapter<>(new CategoriesRenderer(), categories).getView(0, null, new FrameLayout(activity));

        String name = ((TextView) row.findViewById(R.id.categoryNameTextView)).getText().toString();
        // Checking for a non-empty name first keeps an empty title on both sides from passing the
        // equality below.
        assertFalse(name.isEmpty());
        assertEquals(categories.get(0).getTitle(), name);
    }

    @Test
    public void imagePageShowsTheBitmap() {
        // A small 30x20 bitmap is enough, because assertSame checks that the page shows this very
        // instance.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);

        ImageView image = show(ImagePageFragment.newInstance(bitmap)).findViewById(R.id.imageViewTour);

        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void shareTextStartsATextChooser() {
        new ImagePresenter(null).shareText(activity, "Happy Mother's Day");

        // getNextStartedActivity returns the chooser the activity started. Its EXTRA_INTENT
        // carries the ACTION_SEND intent with the plain-text body.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Happy Mother's Day", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
