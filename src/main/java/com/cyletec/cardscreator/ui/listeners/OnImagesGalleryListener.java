/*
 * Gallery load callback: the images, a separate no-favourites case, or an error string id.
 */
package com.cyletec.cardscreator.ui.listeners;

import com.cyletec.cardscreator.model.CyletecImage;

import java.util.List;

public interface OnImagesGalleryListener {
    void onSuccess(List<CyletecImage> cyletecImages);

    void onNoFavorites();

    void onError(int messageResourceId);
}
