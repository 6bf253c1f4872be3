/*
 * Builds a single Retrofit service, with Gson conversion, against API_URL and exposes the REST
 * endpoints for images, categories, backgrounds, emojis and ad settings.
 */
package com.cyletec.cardscreator.net;

import com.cyletec.cardscreator.Constants;
import com.cyletec.cardscreator.model.AdmobParams;
import com.cyletec.cardscreator.model.Category;
import com.cyletec.cardscreator.model.CyletecImage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ImagesAppApiClient {

    /**
     * The system property api.url, when set, points the client at another server.
     */
    private static final String API_URL = System.getProperty("api.url", "http://cards-api.example");
    private static ImagesAppApiInterface sImagesAppService;

    /**
     * The first call builds and caches the service. Later calls return the same instance. API_URL
     * is read once when the class loads, so changing the property afterwards has no effect.
     */
    public static ImagesAppApiInterface getImagesAppApiClient () {
        if(sImagesAppService == null){
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sImagesAppService = retrofit.create(ImagesAppApiInterface.class);
        }
        return sImagesAppService;
    }

    public interface ImagesAppApiInterface {
        /**
         * getCategoryImages and getImages call the same path with the same lang query. They differ
         * only in whether the JSON is decoded as Category or CyletecImage items.
         */
        @GET(Constants.JSON_PATH)
        Call<List<Category>> getCategoryImages(@Query("lang") String lang);

        @GET(Constants.JSON_PATH)
        Call<List<CyletecImage>> getImages(@Query("lang") String lang);

        @GET(Constants.CREATE_CARD_PATH)
        Call<List<CyletecImage>> getBackgrounds(@Query("lang") String lang);

        @GET(Constants.EMOJIS_PATH)
        Call<List<CyletecImage>> getEmojis();

        /**
         * Takes no query parameter, so the ad settings do not depend on language.
         */
        @GET(Constants.ADMOB_JSON_PATH)
        Call<AdmobParams> getAdmobParams();
    }
}
