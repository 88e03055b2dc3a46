package com.wellano.Klotski;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellano.Klotski.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Call;

/**
 * Drives the app under Robolectric's paused main looper: HTTP answers and worker threads post back
 * to the main thread, so waits idle the looper and sleep a little, bounded by a count.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Idles the main looper (advancing its clock) until done holds; false after about 20 s. */
    public static boolean runUntil(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    /** Idles the main looper for about the given time, letting answers arrive. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts an activity and returns its intent, or null. */
    public static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The dialog shown last, or null. */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every view under root that is shown (itself and all its parents visible). */
    public static List<View> visibleViews(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    /** All shown texts under root, joined by newlines. */
    public static String texts(View root) {
        StringBuilder text = new StringBuilder();
        for (View view : visibleViews(root)) {
            if (view instanceof TextView) {
                text.append(((TextView) view).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** The shown TextView (or Button) under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        for (View view : visibleViews(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** "Class id text" of one view, as the start prints it. */
    public static String describe(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\"");
    }

    /** Logs account in through the backend and stores its token, as the sign-in does; returns the token. */
    public static String login(String account) {
        ReqLoginBean req = new ReqLoginBean();
        req.setAppId("Klotski");
        req.setLoginAccount(account);
        RequestLogin.login(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ResponseUtils.setUserToken(new Gson().fromJson(response, RespLoginBean.class).getData());
            }
        });
        assertTrue(runUntil(ResponseUtils::isLogin));
        return ResponseUtils.getUserToken();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
