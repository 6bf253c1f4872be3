/*
 * Connects an emoji-picking view to EmojisInteractor. getEmojis shows the loading indicator and
 * starts the request with this presenter as the listener. The success or error callback then hides
 * the indicator before handing the list or the message resource id to the view.
 */
package com.cyletec.cardscreator.ui.presenters;

import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.ui.interactors.EmojisInteractor;
import com.cyletec.cardscreator.ui.listeners.OnEmojisListener;

import java.util.List;

public class CardEmojisPresenter implements OnEmojisListener {

    private View view;
    private EmojisInteractor emojisInteractor;

    /**
     * Contract the screen implements; showLoading, hideLoading and showError come from BaseView.
     */
    public interface View extends BaseView {
        void showEmojis(List<CyletecImage> cyletecImages);
    }

    public CardEmojisPresenter(View v) {
        view = v;
        initialize();
    }

    private void initialize() {
        emojisInteractor = new EmojisInteractor();
    }

    public void getEmojis() {
        view.showLoading();
        emojisInteractor.getEmojis(this);
    }

    @Override
    public void onSuccess(List<CyletecImage> cyletecImages) {
        view.hideLoading();
        view.showEmojis(cyletecImages);
    }

    @Override
    public void onError(int messageResourceId) {
        view.hideLoading();
        view.showError(messageResourceId);
    }
}
