package com.cyletec.cardscreator;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.cyletec.cardscreator.net.ImagesAppApiClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cardsapi.CardsApiServer;
import org.robolectric.shadows.ShadowNetworkInfo;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the cards API stand-in on loopback (one per test run, since the app's
 * client keeps its URL), the storage permission a user grants, and waiting on the main looper.
 */
public final class AppTestSupport {
    private static HttpServer server;

    private AppTestSupport() {
    }

    /** Call first in every test: Dexter's state is static, so the permission is granted before any check. */
    public static synchronized void setUp() throws Exception {
        if (server == null) {
            server = CardsApiServer.start(0, new File("stubs/cardsapi/data"));
            System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        useApi(null);
    }

    /** Points the app's API client at another base URL; null goes back to api.url. */
    public static void useApi(String baseUrl) throws Exception {
        Field service = ImagesAppApiClient.class.getDeclaredField("sImagesAppService");
        service.setAccessible(true);
        service.set(null, baseUrl == null ? null : new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ImagesAppApiClient.ImagesAppApiInterface.class));
    }

    /** Takes the device off or back on the network; ad loads fail while it is off. */
    public static void network(boolean on) {
        shadowOf((ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper (and lets worker threads and sockets answer) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The dialog of a shown dialog fragment, found by its tag. */
    public static AlertDialog dialogOf(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        return (AlertDialog) dialog;
    }

    public static void click(AlertDialog dialog, int which) throws Exception {
        dialog.getButton(which).performClick();
        idle();
    }

    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
}
