/*
 * Persists four interstitial-ad on/off flags from an AdmobParams object in a private
 * SharedPreferences file and reads each one back separately. saveAdmobParams writes all four flags
 * through one editor. Each getter reads only its own key and returns true when nothing has been
 * saved yet, so interstitials are enabled by default until parameters are stored.
 */
package com.cyletec.cardscreator.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyletec.cardscreator.model.AdmobParams;

public class AdmobHelper {
    private static final String PREFERENCE_FILE = "admob_preference";
    private static final String SHOW_INTERSTITIALS_SPLASH = "showSplashInterstitial";
    private static final String SHOW_INTERSTITIALS_CREATE_CARD = "showCreateCardInterstitial";
    private static final String SHOW_INTERSTITIALS_IMAGE_GALLERY = "showImageGalleryInterstitial";
    private static final String SHOW_INTERSTITIALS_MY_CREATIONS = "showMyCreationsInterstitial";

    /**
     * commit() writes synchronously on the calling thread, so the getters see the new values as
     * soon as this returns. Its success result is not checked.
     */
    public static void saveAdmobParams(Context context, AdmobParams params) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SHOW_INTERSTITIALS_SPLASH, params.isShowSplashInterstitial());
        editor.putBoolean(SHOW_INTERSTITIALS_CREATE_CARD, params.isShowCreateCardInterstitial());
        editor.putBoolean(SHOW_INTERSTITIALS_IMAGE_GALLERY, params.isShowImageGalleryInterstitial());
        editor.putBoolean(SHOW_INTERSTITIALS_MY_CREATIONS, params.isShowMyCreationsInterstitial());
        editor.commit();
    }

    /**
     * The default of true applies when the key is absent, for example on a first launch before
     * saveAdmobParams has run. The other three getters use the same default.
     */
    public static boolean showInterstitialSplash(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_INTERSTITIALS_SPLASH, true);
    }

    public static boolean showInterstitialCreateCard(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_INTERSTITIALS_CREATE_CARD, true);
    }

    public static boolean showInterstitialImageGallery(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_INTERSTITIALS_IMAGE_GALLERY, true);
    }

    public static boolean showInterstitialMyCreations(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_INTERSTITIALS_MY_CREATIONS, true);
    }
}
