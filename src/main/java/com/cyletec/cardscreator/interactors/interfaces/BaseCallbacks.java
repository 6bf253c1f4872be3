package com.cyletec.cardscreator.interactors.interfaces;

/**
 * Error hook shared by interactor callbacks, so every interactor reports failure the same way.
 */
public interface BaseCallbacks {

    /**
     * This method is called when an error occurs while running the interactor
     */
    void onError();
}
