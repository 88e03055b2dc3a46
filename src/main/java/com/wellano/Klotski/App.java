package com.wellano.Klotski;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.room.Room;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wellano.Klotski.util.EmptyUtils;
import com.wellano.Klotski.utils.AppDatabase;
import com.zsxf.framework.component.EvaluateDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the activities that are alive, the one game database and the set-up that
 * runs once the user has accepted the consent dialog.
 */
public class App extends Application {
    private static final String TAG = "App";
    /**
     * Name of the Room database that holds the game levels.
     */
    private static final String GAME_DB_NAME = "klotski_hrd.db";
    /**
     * Manifest meta-data that names the channel of this build; "Umeng" when there is none.
     */
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "Umeng";

    /**
     * Set in onCreate and never cleared, so getApp, getInstance and initConfig rely on onCreate
     * having run first.
     */
    private static App app;
    private static AppDatabase gameDatabase;
    private static boolean loggerReady = false;
    /**
     * Activities in creation order: added when created, removed when destroyed. exitAPP finishes
     * whatever is still listed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * The activity in front; MainActivity sets it when it is created and resumed.
     */
    public static Activity instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code run from the callbacks below can already
        // reach the application.
        app = this;
        // SPUtils reads its SharedPreferences through blankj's Utils, which needs the application.
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                // Only the destroyed front activity is cleared; an activity set as instance later
                // is kept.
                if (instance == activity) {
                    instance = null;
                }
            }
        });
    }

    public static App getApp() {
        return app;
    }

    public static App getInstance() {
        return app;
    }

    /**
     * The one Room database of the game, built on first use.
     */
    public static synchronized AppDatabase getGameDatabase(Context context) {
        // Synchronized so that two threads cannot each build a database on first use. The
        // application context is used so the database never holds on to an activity.
        if (gameDatabase == null) {
            gameDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, GAME_DB_NAME).build();
        }
        return gameDatabase;
    }

    /**
     * Runs once consent is given, before the first request: every request sends the channel
     * number stored under "app_channel_no", taken from the manifest's channel meta-data.
     */
    public static void initConfig() {
        // Stays "Umeng" when the meta-data is missing or empty, or when the package lookup fails.
        String channel = DEFAULT_CHANNEL;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && EmptyUtils.isNotEmpty(info.metaData.getString(CHANNEL_META_KEY))) {
                channel = info.metaData.getString(CHANNEL_META_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SPUtils.getInstance().put("app_channel_no", channel);
    }

    /**
     * Runs once consent is given: the log output that the app's Logger calls write to.
     */
    public void getData() {
        // Repeated calls add only one adapter, so each Logger call is printed once.
        if (!loggerReady) {
            loggerReady = true;
            Logger.addLogAdapter(new AndroidLogAdapter());
        }
    }

    /**
     * Finishes every activity and ends the process.
     */
    public static void exitAPP() {
        // Iterates over a copy so the loop is unaffected if the list changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        // The process ends straight after the finish calls, so activities may not reach onDestroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Shows the framework's rating dialog on the activity in front; its "rate" button opens the
     * app's page in the market.
     */
    public void showRating() {
        EvaluateDialogUtil.showEvaluateDialog(instance, null);
    }
}
