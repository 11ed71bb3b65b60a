package com.jh.utils;

import android.content.Context;

import com.common.common.BaseActivityHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, and answers the user's consent state, kept with the app's
 * settings ("location_eea", "allow_personal_ads": "1" for yes).
 */
public class AsyncTaskManager {
    private static final AsyncTaskManager instance = new AsyncTaskManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static AsyncTaskManager getInstance() {
        return instance;
    }

    public void startAsyncTask(Runnable task) {
        executor.execute(task);
    }

    public boolean isLocationEea(Context ctx) {
        return "1".equals(BaseActivityHelper.getOnlineConfigParams("location_eea"));
    }

    public boolean isAllowPersonalAds(Context ctx) {
        return "1".equals(BaseActivityHelper.getOnlineConfigParams("allow_personal_ads"));
    }
}
