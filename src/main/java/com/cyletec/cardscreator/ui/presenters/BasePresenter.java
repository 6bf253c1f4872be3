package com.cyletec.cardscreator.ui.presenters;

/**
 * Keeps the attached view, which is told through onViewAttached once it is there, until
 * detachView.
 */
public abstract class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public abstract void onViewAttached();
}
