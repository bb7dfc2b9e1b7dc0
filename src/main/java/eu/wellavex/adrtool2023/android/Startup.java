package eu.wellavex.adrtool2023.android;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import eu.wellavex.adrtool2023.repository.DatabaseKt;

public class Startup extends Application implements Configuration.Provider {

    private static Startup application;

    private int fullScreenAdRequests;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        DatabaseKt.setAppContext(getApplicationContext());
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * WorkManager (news synchronization) is initialized on demand with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * This build is the lite version.
     */
    public static boolean isLiteVersion() {
        return true;
    }

    /**
     * Full screen ad on every third screen change only.
     */
    public boolean shouldDisplayFullScreenAd() {
        return fullScreenAdRequests++ % 3 == 0;
    }
}
