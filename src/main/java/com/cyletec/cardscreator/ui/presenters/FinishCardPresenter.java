/*
 * Keeps the Context given at construction and forwards sharing of the finished card bitmap to
 * ImageActionsInteractor, which does the actual sharing.
 */
package com.cyletec.cardscreator.ui.presenters;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyletec.cardscreator.ui.interactors.ImageActionsInteractor;

public class FinishCardPresenter {
    private View view;
    private Context mCtx;
    private ImageActionsInteractor imageActionsInteractor;

    public interface View extends BaseView {
    }

    public FinishCardPresenter(Context ctx,View v) {
        view = v;
        mCtx = ctx;
        initialize();
    }

    private void initialize() {
        imageActionsInteractor = new ImageActionsInteractor();
    }

    /**
     * Nothing reports back to the view here: there is no loading indicator and no error callback.
     */
    public void shareImage(Bitmap bitmap) {
        imageActionsInteractor.shareImage(mCtx, bitmap);
    }
}
