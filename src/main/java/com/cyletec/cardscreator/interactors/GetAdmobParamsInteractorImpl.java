/*
 * Fetches the ad display settings from the images API on a worker thread and reports the outcome
 * on the post-execution thread. execute stores the callbacks and hands this Runnable to the
 * ThreadExecutor. run then makes a blocking request and posts onComplete with the parsed body, or
 * onError on failure.
 */
package com.cyletec.cardscreator.interactors;

import com.cyletec.cardscreator.executors.PostExecutionThread;
import com.cyletec.cardscreator.executors.ThreadExecutor;
import com.cyletec.cardscreator.interactors.interfaces.GetAdmobParamsInteractor;
import com.cyletec.cardscreator.model.AdmobParams;
import com.cyletec.cardscreator.net.ImagesAppApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class GetAdmobParamsInteractorImpl implements GetAdmobParamsInteractor {

    private ThreadExecutor threadExecutor;
    private PostExecutionThread postExecutionThread;
    private Callbacks callbacks;

    public GetAdmobParamsInteractorImpl(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread){
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Callbacks callbacks) {
        // Stored before queuing because run reads this field when it posts the result. A later
        // call to execute replaces it.
        this.callbacks = callbacks;
        this.threadExecutor.execute(this);
    }

    @Override
    public void run() {
        try {
            // Waits half a second before the request. An interrupt during the wait is caught below
            // and reported as onError.
            Thread.sleep(500);
            Call<AdmobParams> call = ImagesAppApiClient.getImagesAppApiClient().getAdmobParams();
            Response<AdmobParams> result = call.execute();
            // A non-2xx status becomes an exception, so it takes the same onError path as network
            // and parsing failures.
            if(!result.isSuccessful()){
                throw new Exception();
            }
            AdmobParams admobParams = result.body();
            postExecutionThread.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onComplete(admobParams);
                }
            });
        } catch (Exception e) {
            postExecutionThread.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onError();
                }
            });
        }
    }
}
