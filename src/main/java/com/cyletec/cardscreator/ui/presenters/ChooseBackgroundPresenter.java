/*
 * Loads background images for the device language and passes them to the background chooser view,
 * showing the loading indicator while the asynchronous request runs.
 */
package com.cyletec.cardscreator.ui.presenters;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.interactors.ImagesInteractor;
import com.cyletec.cardscreator.ui.listeners.OnImagesGalleryListener;

import java.util.List;
import java.util.Locale;

public class ChooseBackgroundPresenter implements OnImagesGalleryListener {

    private View view;
    private ImagesInteractor imagesInteractor;

    public interface View extends BaseView {
        void showBackgroundImages(List<CyletecImage> cyletecImages);
    }

    public ChooseBackgroundPresenter(View v) {
        view = v;
        initialize();
    }

    private void initialize() {
        imagesInteractor = new ImagesInteractor();
    }

    public void loadBackgroundImages() {
        view.showLoading();
        // Only the language part of the default locale is sent, for example "es" for Spanish
        // (Spain), not the country.
        String locale = Locale.getDefault().getLanguage();
        imagesInteractor.getBackgrounds(locale, this);
    }

    @Override
    public void onSuccess(List<CyletecImage> cyletecImages) {
        view.hideLoading();
        view.showBackgroundImages(cyletecImages);
    }

    /**
     * getBackgrounds never calls this callback, so it has no body.
     */
    @Override
    public void onNoFavorites() {

    }

    @Override
    public void onError(int messageResourceId) {
        view.hideLoading();
        // The interactor's message id is ignored, so a null body and a network failure both show
        // the generic R.string.error.
        view.showError(R.string.error);
    }
}
