package com.velritec.fgsdk.ui;

import android.app.Application;
import android.os.StrictMode;

import com.velritec.fgsdk.api.FGSDKApi;

public abstract class FGApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The host URL is fetched on the UI thread once the login has passed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        FGSDKApi.init(this);
        initTPParams();
    }

    /**
     * Initialises the channel's own SDK.
     */
    protected abstract void initTPParams();
}
