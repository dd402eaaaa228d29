/*
 * Builds a new Retrofit client on every getApi call, so a BASE_URL changed at run time, as the
 * tests do, takes effect on the next call.
 */
package com.welledex.antiblokirbrowser.Connection;

import android.os.Handler;
import android.os.Looper;

import com.welledex.antiblokirbrowser.Util.Constant;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /**
     * Built on Constant.BASE_URL as it is at the call. Callbacks are posted to the main thread, as
     * the splash's callback creates a Handler and a dialog.
     */
    public static ApiService getApi() {
        // Gson maps the JSON body onto CallInfo. Retrofit rejects a base URL whose path does not
        // end in '/'.
        return new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    // The Handler is bound to the main looper, so callbacks run there even when
                    // getApi is called from another thread.
                    private final Handler mainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build()
                .create(ApiService.class);
    }
}
