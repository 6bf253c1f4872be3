/*
 * Fetches the emoji image list asynchronously through the shared API client and reports the result
 * to an OnEmojisListener. A parsed body goes to onSuccess, a null body becomes R.string.error, and
 * a failed call becomes R.string.service_error, so each request ends in exactly one listener
 * callback.
 */
package com.cyletec.cardscreator.ui.interactors;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.net.ImagesAppApiClient;
import com.cyletec.cardscreator.ui.listeners.OnEmojisListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmojisInteractor {
    public void getEmojis(final OnEmojisListener onEmojisListener) {
        Call<List<CyletecImage>> call = ImagesAppApiClient.getImagesAppApiClient().getEmojis();

        call.enqueue(new Callback<List<CyletecImage>>() {
            @Override
            public void onResponse(Call<List<CyletecImage>> call, Response<List<CyletecImage>> response) {

                List<CyletecImage> cyletecImages = response.body();
                // Retrofit leaves the body null for non-2xx responses, so HTTP error statuses end
                // up in this branch rather than in onFailure.
                if (cyletecImages != null)
                    onEmojisListener.onSuccess(cyletecImages);
                else
                    onEmojisListener.onError(R.string.error);
            }

            @Override
            public void onFailure(Call<List<CyletecImage>> call, Throwable t) {
                onEmojisListener.onError(R.string.service_error);
            }
        });
    }
}
