/*
 * Drives an image gallery screen that can show either the online gallery for the device language
 * or the stored favourites. Both loads report through the same OnImagesGalleryListener callbacks,
 * and image and text sharing are forwarded to ImageActionsInteractor. Each load shows the loading
 * indicator first, and every callback hides it before showing images, the no-favourites state or
 * an error.
 */
package com.cyletec.cardscreator.ui.presenters;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.interactors.ImageActionsInteractor;
import com.cyletec.cardscreator.ui.interactors.ImagesInteractor;
import com.cyletec.cardscreator.ui.listeners.OnImagesGalleryListener;

import java.util.List;
import java.util.Locale;

public class ImagePresenter implements OnImagesGalleryListener {

    private View view;
    ImagesInteractor imagesInteractor;
    ImageActionsInteractor imageActionsInteractor;

    public interface View extends BaseView {
        void showImages(List<CyletecImage> cyletecImages);
        void showNoFavourites();
    }

    public ImagePresenter(View v) {
        view = v;
        initialize();
    }

    private void initialize() {
        imagesInteractor = new ImagesInteractor();
        imageActionsInteractor = new ImageActionsInteractor();
    }

    public void getGalleryImages() {
        view.showLoading();
        String locale = Locale.getDefault().getLanguage();
        imagesInteractor.getImagesGallery(locale, this);
    }

    /**
     * The favourites lookup completes synchronously inside this call, so hideLoading has already
     * run by the time this method returns.
     */
    public void getFavourites(Context ctx) {
        view.showLoading();
        imagesInteractor.getFavourites(ctx, this);
    }

    public void shareImage(Context ctx, Bitmap image) {
        imageActionsInteractor.shareImage(ctx, image);
    }
    public void shareText(Context ctx, String message) {
        imageActionsInteractor.shareText(ctx, message);
    }

    @Override
    public void onSuccess(List<CyletecImage> cyletecImages) {
        view.hideLoading();
        view.showImages(cyletecImages);
    }

    @Override
    public void onNoFavorites() {
        view.hideLoading();
        view.showNoFavourites();
    }

    /**
     * The specific message id from the interactor is passed through, so network, empty-body and
     * favourites failures show different text.
     */
    @Override
    public void onError(int messageResourceId) {
        view.hideLoading();
        view.showError(messageResourceId);
    }
}
