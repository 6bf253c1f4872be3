/*
 * Supplies card images to presenters from three sources: gallery and background lists fetched
 * asynchronously through the shared API client, favourites read from the local database helper,
 * and saved creations listed from a private app directory. Results are pushed to a listener rather
 * than returned, with success, empty and error cases kept apart. The network methods call back
 * after the request finishes, while the favourites and creations methods call back before they
 * return.
 */
package com.cyletec.cardscreator.ui.interactors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyletec.cardscreator.R;
import com.cyletec.cardscreator.ddbb.FavoriteDBHelper;
import com.cyletec.cardscreator.model.CyletecImage;
import com.cyletec.cardscreator.net.ImagesAppApiClient;
import com.cyletec.cardscreator.ui.listeners.OnImagesGalleryListener;
import com.cyletec.cardscreator.ui.listeners.OnMyCreationsListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImagesInteractor {
    /**
     * The language code goes straight into the images request; a null body maps to R.string.error
     * and a failed call to R.string.service_error.
     */
    public void getImagesGallery(String language, final OnImagesGalleryListener onImagesGalleryListener) {
        Call<List<CyletecImage>> call = ImagesAppApiClient.getImagesAppApiClient().getImages(language);

        call.enqueue(new Callback<List<CyletecImage>>() {
            @Override
            public void onResponse(Call<List<CyletecImage>> call, Response<List<CyletecImage>> response) {

                List<CyletecImage> cyletecImages = response.body();
                if (cyletecImages != null)
                    onImagesGalleryListener.onSuccess(cyletecImages);
                else
                    onImagesGalleryListener.onError(R.string.error);
            }

            @Override
            public void onFailure(Call<List<CyletecImage>> call, Throwable t) {
                onImagesGalleryListener.onError(R.string.service_error);
            }
        });
    }

    /**
     * The Context argument is not used here; favourites come from a static call on the database
     * helper, and any exception it throws is reported as R.string.error_getting_favourites instead
     * of propagating.
     */
    public void getFavourites(Context ctx, OnImagesGalleryListener onImagesGalleryListener) {
        try {
            List<CyletecImage> cyletecImages = FavoriteDBHelper.getFavorites();
            // A null list and an empty list both count as no favourites, so onSuccess only
            // receives a list with at least one image.
            if (cyletecImages == null || cyletecImages.size() == 0)
                onImagesGalleryListener.onNoFavorites();
            else
                onImagesGalleryListener.onSuccess(cyletecImages);
        } catch (Exception ex) {
            onImagesGalleryListener.onError(R.string.error_getting_favourites);
        }
    }

    /**
     * Same flow as getImagesGallery, but the locale is sent to the backgrounds request.
     */
    public void getBackgrounds(String locale, final OnImagesGalleryListener onImagesGalleryListener) {
        Call<List<CyletecImage>> call = ImagesAppApiClient.getImagesAppApiClient().getBackgrounds(locale);

        call.enqueue(new Callback<List<CyletecImage>>() {
            @Override
            public void onResponse(Call<List<CyletecImage>> call, Response<List<CyletecImage>> response) {

                List<CyletecImage> cyletecImages = response.body();
                if (cyletecImages != null)
                    onImagesGalleryListener.onSuccess(cyletecImages);
                else
                    onImagesGalleryListener.onError(R.string.error);
            }

            @Override
            public void onFailure(Call<List<CyletecImage>> call, Throwable t) {
                onImagesGalleryListener.onError(R.string.service_error);
            }
        });
    }

    /**
     * Reports every entry in the private directory named after the app name string as a file URI;
     * getDir creates that directory when it is absent, so a first run reaches onNoCreations.
     */
    public void getCreations(Context ctx, OnMyCreationsListener onMyCreationsListener) {
        File directory = ctx.getDir(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
        String[] storedFiles = directory.list();
        ArrayList<Uri> photoRoutes = new ArrayList<>();
        // Entries keep the order File.list returns, which is unspecified, and are not filtered by
        // type or extension.
        for (String strFile : storedFiles) {
            File f = new File(directory.getPath(), strFile);
            photoRoutes.add(Uri.fromFile(f));
        }

        // An empty directory goes to onNoCreations; this method never calls onError.
        if (photoRoutes.size() > 0)
            onMyCreationsListener.onSuccess(photoRoutes);
        else
            onMyCreationsListener.onNoCreations();
    }

    /**
     * Decodes path/fileName into a Bitmap and returns null when the file cannot be opened or
     * decoded, printing the stack trace instead of throwing.
     */
    private Bitmap loadImageFromStorage(String path, String fileName)
    {
        Bitmap b = null;
        try {
            File f=new File(path, fileName);
            b = BitmapFactory.decodeStream(new FileInputStream(f));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }
}
