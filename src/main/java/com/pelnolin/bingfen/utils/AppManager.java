package com.pelnolin.bingfen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that asked to be tracked (the phone-binding steps), so they can be closed together.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
