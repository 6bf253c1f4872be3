/*
 * Robolectric tests for the rules under the screens. They cover the Realm-backed favourites store
 * across an app restart, round-tripping an image through a Parcel, the interstitial flags kept by
 * AdmobHelper, and which listener callback ImagesInteractor chooses. Each test starts from
 * AppTestSupport.setUp. The shared Answers listener records the last callback as a string, so one
 * assertion can tell success, the two empty cases and an error with its message id apart. The
 * gallery test runs a local HttpServer for the error status and stops it in finally, so the port
 * is freed even when an assertion fails.
 */
package com.cyletec.cardscreator;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import com.cyletec.cardscreator.ddbb.FavoriteDBHelper;
import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.model.AdmobParams;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.interactors.ImagesInteractor;
import com.cyletec.cardscreator.ui.listeners.OnImagesGalleryListener;
import com.cyletec.cardscreator.ui.listeners.OnMyCreationsListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: favourites store, parcelling, ad flags, the interactors' answers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /** Records what an interactor answers. */
    private static class Answers implements OnImagesGalleryListener, OnMyCreationsListener {
        /**
         * Null until a callback fires, which is what the idleUntil waits test for. Each callback
         * overwrites it, so it holds the latest answer.
         */
        String answer;

        @Override
        public void onSuccess(List list) {
            answer = "success";
        }

        @Override
        public void onNoFavorites() {
            answer = "noFavorites";
        }

        @Override
        public void onNoCreations() {
            answer = "noCreations";
        }

        @Override
        public void onError(int messageResourceId) {
            // The message resource id is folded into the string, so tests compare against "error "
            // followed by the expected R.string id.
            answer = "error " + messageResourceId;
        }
    }

    @Test
    public void favouriteIsKeptOnceRemovedAndSurvivesARestart() {
        CyletecImage image = new CyletecImage(42, "http://host/roses.png", "roses");
        assertTrue(FavoriteDBHelper.addFavorite(image));
        // Adding the same image a second time still reports true, yet the store must hold a single
        // entry.
        assertTrue(FavoriteDBHelper.addFavorite(image));
        assertEquals(1, FavoriteDBHelper.getFavorites().size());

        ((ApplicationConfig) app).onCreate(); // as the app's next start sets Realm up again
        List<CyletecImage> kept = FavoriteDBHelper.getFavorites();
        assertEquals(1, kept.size());
        assertEquals("roses", kept.get(0).getText());
        assertTrue(FavoriteDBHelper.isFavourite(image));

        assertTrue(FavoriteDBHelper.deleteFavorite(image));
        assertFalse(FavoriteDBHelper.isFavourite(image));
        assertTrue(FavoriteDBHelper.getFavorites().isEmpty());
    }

    @Test
    public void imageKeepsItsFieldsThroughAParcel() {
        CyletecImage image = new CyletecImage(5, "http://host/sky.png", "sky");
        // The flag is set so the parcel has to carry it along with the id, url and text.
        image.setCustomBackground(true);
        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        // The read position must be rewound to 0 after writing; otherwise createFromParcel would
        // start reading at the end of the data.
        parcel.setDataPosition(0);

        CyletecImage back = CyletecImage.CREATOR.createFromParcel(parcel);

        assertEquals(5, back.getId());
        assertEquals("http://host/sky.png", back.getUrl());
        assertEquals("sky", back.getText());
        assertTrue(back.isCustomBackground());
        parcel.recycle();
    }

    @Test
    public void adFlagsAreTrueUntilSavedThenTheSavedOnes() {
        // Before any params have been saved, every interstitial flag reads true.
        assertTrue(AdmobHelper.showInterstitialSplash(app) && AdmobHelper.showInterstitialCreateCard(app)
                && AdmobHelper.showInterstitialImageGallery(app) && AdmobHelper.showInterstitialMyCreations(app));

        // Only two setters are called. Once saved, the other two flags must read false rather than
        // fall back to the unsaved default of true.
        AdmobParams params = new AdmobParams();
        params.setShowCreateCardInterstitial(true);
        params.setShowMyCreationsInterstitial(true);
        AdmobHelper.saveAdmobParams(app, params);

        assertFalse(AdmobHelper.showInterstitialSplash(app));
        assertTrue(AdmobHelper.showInterstitialCreateCard(app));
        assertFalse(AdmobHelper.showInterstitialImageGallery(app));
        assertTrue(AdmobHelper.showInterstitialMyCreations(app));
    }

    @Test
    public void galleryTellsAnUnreachableServiceFromAnErrorStatus() throws Exception {
        Answers unreachable = new Answers();
        // Nothing is expected to listen on loopback port 1, so the call fails without an HTTP
        // status, and the interactor must answer with service_error.
        AppTestSupport.useApi("http://127.0.0.1:1/");
        new ImagesInteractor().getImagesGallery("en", unreachable);
        AppTestSupport.idleUntil(() -> unreachable.answer != null);
        assertEquals("error " + R.string.service_error, unreachable.answer);

        // Port 0 lets the system choose a free port, which is read back below through getAddress.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // Status 500 with a length of -1 sends headers and no body. The call reaches a server
            // but fails by status, which must map to the generic error string rather than
            // service_error.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            Answers status = new Answers();
            AppTestSupport.useApi("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
            new ImagesInteractor().getImagesGallery("en", status);
            AppTestSupport.idleUntil(() -> status.answer != null);
            assertEquals("error " + R.string.error, status.answer);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void emptyStoresAnswerNone() {
        Answers favourites = new Answers();
        // Nothing has been stored in this test, so both stores are empty. Each answer is checked
        // straight after the call with no wait, so these paths are expected to answer
        // synchronously.
        new ImagesInteractor().getFavourites(app, favourites);
        assertEquals("noFavorites", favourites.answer);

        Answers creations = new Answers();
        new ImagesInteractor().getCreations(app, creations);
        assertEquals("noCreations", creations.answer);
    }
}
