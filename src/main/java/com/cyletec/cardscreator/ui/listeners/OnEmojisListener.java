/*
 * Emoji load callback: the loaded images, or an error message string resource id.
 */
package com.cyletec.cardscreator.ui.listeners;

import com.cyletec.cardscreator.model.CyletecImage;

import java.util.List;

public interface OnEmojisListener {
    void onSuccess(List<CyletecImage> cyletecImages);

    void onError(int messageResourceId);
}
