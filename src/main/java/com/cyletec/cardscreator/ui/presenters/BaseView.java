/*
 * Loading and error display for presenters; errors arrive as string resource ids.
 */
package com.cyletec.cardscreator.ui.presenters;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(int messageResourceId);
}
