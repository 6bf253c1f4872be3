/*
 * Holds the flags that decide whether an interstitial ad is shown at four points in the app. Gson
 * fills the flags from the JSON object returned by the ad-settings endpoint. Each key in a
 * SerializedName annotation must match the server's JSON key exactly.
 */
package com.cyletec.cardscreator.model;

import com.google.gson.annotations.SerializedName;

public class AdmobParams {

    /**
     * If a key is absent from the JSON, Gson leaves that flag at its default of false, so that
     * interstitial is not enabled.
     */
    @SerializedName("showSplashInterstitial")
    private boolean showSplashInterstitial;

    @SerializedName("showCreateCardInterstitial")
    private boolean showCreateCardInterstitial;

    @SerializedName("showImageGalleryInterstitial")
    private boolean showImageGalleryInterstitial;

    @SerializedName("showMyCreationsInterstitial")
    private boolean showMyCreationsInterstitial;

    public boolean isShowSplashInterstitial() {
        return showSplashInterstitial;
    }

    public void setShowSplashInterstitial(boolean showSplashInterstitial) {
        this.showSplashInterstitial = showSplashInterstitial;
    }

    public boolean isShowCreateCardInterstitial() {
        return showCreateCardInterstitial;
    }

    public void setShowCreateCardInterstitial(boolean showCreateCardInterstitial) {
        this.showCreateCardInterstitial = showCreateCardInterstitial;
    }

    public boolean isShowImageGalleryInterstitial() {
        return showImageGalleryInterstitial;
    }

    public void setShowImageGalleryInterstitial(boolean showImageGalleryInterstitial) {
        this.showImageGalleryInterstitial = showImageGalleryInterstitial;
    }

    public boolean isShowMyCreationsInterstitial() {
        return showMyCreationsInterstitial;
    }

    public void setShowMyCreationsInterstitial(boolean showMyCreationsInterstitial) {
        this.showMyCreationsInterstitial = showMyCreationsInterstitial;
    }
}
