/*
 * Contract for loading ad settings, with results delivered through onComplete or the inherited
 * onError.
 */
package com.cyletec.cardscreator.interactors.interfaces;

import com.cyletec.cardscreator.model.AdmobParams;

public interface GetAdmobParamsInteractor extends Interactor {

    void execute(Callbacks callbacks);

    interface Callbacks extends BaseCallbacks {
        void onComplete(AdmobParams admobParams);
    }
}
