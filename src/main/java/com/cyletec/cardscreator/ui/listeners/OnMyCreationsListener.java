/*
 * Creations load callback: image Uris, a no-creations case, or an error string id.
 */
package com.cyletec.cardscreator.ui.listeners;

import android.net.Uri;

import java.util.List;

public interface OnMyCreationsListener {
    void onSuccess(List<Uri> uris);

    void onNoCreations();

    void onError(int messageResourceId);
}
