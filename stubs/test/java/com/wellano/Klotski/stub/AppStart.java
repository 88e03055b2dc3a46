// The start: runs the app in its host, Robolectric, against the backend stand-in, and prints what it shows (not a test).
package com.wellano.Klotski.stub;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellano.Klotski.AppDriver;
import com.wellano.Klotski.R;
import com.wellano.Klotski.activity.MainActivity;
import com.wellano.Klotski.activity.StartActivity;
import com.wellano.Klotski.base.BottomTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        BackendStandIn backend = BackendStandIn.start();
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            Dialog consent = AppDriver.latestDialog();
            System.out.println("== StartActivity: consent dialog");
            print(consent.getWindow().getDecorView());
            AppDriver.withText(consent.getWindow().getDecorView(), "同意").performClick();

            Intent main = AppDriver.awaitStarted();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            AppDriver.run(2000);
            ViewPager pager = activity.findViewById(R.id.viewPager);
            BottomTabView tabs = activity.findViewById(R.id.bottomTabView);
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                pager.setCurrentItem(i);
                AppDriver.run(1500);
                Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
                System.out.println("== MainActivity, tab " + (i + 1) + ": "
                        + AppDriver.texts(tabs.getChildAt(i)).trim());
                print(page.getView());
            }
        } finally {
            backend.shutdown();
        }
    }

    private static void print(View root) {
        for (View view : AppDriver.visibleViews(root)) {
            System.out.println("  " + AppDriver.describe(view));
        }
    }
}
