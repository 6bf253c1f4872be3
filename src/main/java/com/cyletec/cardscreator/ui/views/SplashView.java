/*
 * Calls a splash presenter makes on its view, plus the view's Context.
 */
package com.cyletec.cardscreator.ui.views;

import android.content.Context;

public interface SplashView {
    void initUi();

    void admobParamsLoaded();

    Context getViewContext();
}
