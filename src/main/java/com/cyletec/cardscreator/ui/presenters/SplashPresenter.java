/*
 * Drives the splash screen. Once the view is attached, the UI is built. getAdmobParams runs the
 * injected interactor, saves the returned ad parameters through AdmobHelper and then tells the
 * view they are loaded. Each callback checks getView() for null first, so nothing is touched when
 * no view is attached.
 */
package com.cyletec.cardscreator.ui.presenters;

import com.cyletec.cardscreator.helpers.AdmobHelper;
import com.cyletec.cardscreator.interactors.interfaces.GetAdmobParamsInteractor;
import com.cyletec.cardscreator.model.AdmobParams;
import com.cyletec.cardscreator.ui.views.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {
    private GetAdmobParamsInteractor getAdmobParamsInteractor;

    public SplashPresenter(GetAdmobParamsInteractor getAdmobParamsInteractor) {
        this.getAdmobParamsInteractor = getAdmobParamsInteractor;
    }

    @Override
    public void onViewAttached() {
        if (getView() != null)
            getView().initUi();
    }

    public void getAdmobParams() {
        final GetAdmobParamsInteractor.Callbacks callbacks = new GetAdmobParamsInteractor.Callbacks() {
            @Override
            public void onComplete(final AdmobParams admobParams) {
                if (getView() != null) {
                    AdmobHelper.saveAdmobParams(getView().getViewContext(), admobParams);
                    getView().admobParamsLoaded();
                }
            }

            // Failure is not shown as an error: the view still gets admobParamsLoaded, only
            // without anything saved, so the splash never waits on ad parameters.
            @Override
            public void onError() {
                if (getView() != null) {
                    getView().admobParamsLoaded();
                }
            }
        };

        getAdmobParamsInteractor.execute(callbacks);

    }
}
