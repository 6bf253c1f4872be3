/*
 * Shows the user's saved creations. getCreations asks ImagesInteractor to list the files in the
 * app's private directory, and the view receives either their URIs or a no-creations state, with
 * the loading indicator hidden in both cases. Bitmap sharing is forwarded using the Context kept
 * from construction.
 */
package com.cyletec.cardscreator.ui.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyletec.cardscreator.ui.interactors.ImageActionsInteractor;
import com.cyletec.cardscreator.ui.interactors.ImagesInteractor;
import com.cyletec.cardscreator.ui.listeners.OnMyCreationsListener;

import java.util.List;

public class MyCreationsPresenter implements OnMyCreationsListener {
    Context mCtx;
    private View view;
    ImagesInteractor imagesInteractor;
    ImageActionsInteractor imageActionsInteractor;

    public interface View extends BaseView {
        void showImages(List<Uri> uris);

        void showNoCreations();
    }

    /**
     * The stored Context is reused by every later getCreations and shareImage call, so it must
     * stay valid as long as this presenter is in use.
     */
    public MyCreationsPresenter(Context ctx, View v) {
        view = v;
        mCtx = ctx;
        initialize();
    }

    private void initialize() {
        imagesInteractor = new ImagesInteractor();
        imageActionsInteractor = new ImageActionsInteractor();
    }

    public void getCreations() {
        view.showLoading();
        // The directory listing is synchronous, so a callback fires and loading is hidden before
        // this method returns.
        imagesInteractor.getCreations(mCtx, this);
    }

    public void shareImage(Bitmap bitmap) {
        imageActionsInteractor.shareImage(mCtx, bitmap);
    }

    @Override
    public void onSuccess(List<Uri> uris) {
        view.hideLoading();
        view.showImages(uris);
    }

    @Override
    public void onNoCreations() {
        view.hideLoading();
        view.showNoCreations();
    }

    @Override
    public void onError(int messageResourceId) {
        view.hideLoading();
        view.showError(messageResourceId);
    }
}
