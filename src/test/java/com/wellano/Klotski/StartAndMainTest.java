/*
 * Robolectric tests cover the launch screen and the main screen. They check the consent dialog,
 * config values stored after agreeing, one-time seeding of the level table, and launching with no
 * backend or with a config reply lacking data. They also check the main tabs and exit dialog, and
 * how InitAdConfig reads its three switches. setUp clears preferences and the static level list
 * and starts the backend. tearDown clears preferences again and shuts the backend unless a test
 * already did so and set the field to null.
 */
package com.wellano.Klotski;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.Klotski.activity.MainActivity;
import com.wellano.Klotski.activity.StartActivity;
import com.wellano.Klotski.base.BottomTabView;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.config.InitAdConfig;
import com.wellano.Klotski.stub.BackendStandIn;
import com.wellano.Klotski.utils.AppDatabase;
import com.wellano.Klotski.utils.CommonFuncsUtils;
import com.wellano.Klotski.utils.GameHRD;
import com.wellano.Klotski.utils.GameLevels;
import com.wellano.Klotski.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    private BackendStandIn backend;

    @Before
    public void setUp() {
        // SPUtils keeps its first SharedPreferences across tests
        SPUtils.getInstance().clear(true);
        // The level list is static, so clearing it lets assertLevelsLoaded see this test's launch
        // fill it.
        CommonFuncsUtils.listGameHRD = null;
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        SPUtils.getInstance().clear(true);
        // Null when a test shut the backend down itself.
        if (backend != null) {
            backend.shutdown();
        }
    }

    @Test
    public void firstLaunchAgreesStoresConfigSeedsLevelsOnceAndOpensMain() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // The consent dialog is up before any request is sent.
        AlertDialog consent = (AlertDialog) AppDriver.latestDialog();
        assertTrue(consent.isShowing());
        assertTrue(backend.requests().isEmpty());
        click(consent, DialogInterface.BUTTON_POSITIVE);

        assertMainStarted();
        assertTrue(start.get().isFinishing());
        // After agreeing, the consent flag, the three switches and the channel value are all
        // stored in preferences.
        assertEquals("1", sp("ysxy"));
        assertEquals("0", sp("app.game.switch"));
        assertEquals("-1", sp("app.ad.switch"));
        assertEquals("0", sp("app.pay.switch"));
        assertEquals("Umeng", sp("app_channel_no"));
        assertLevelsLoaded();
        // This config value arrives later than the others, so it is polled.
        assertTrue(AppDriver.runUntil(() -> "9.9".equals(sp("app.pay.preferential"))));
        // Only level 0 starts unlocked. Names come from GameLevels.chessNameArray, and the map
        // string holds 20 comma-separated entries.
        GameHRD first = level(CommonFuncsUtils.listGameHRD, 0);
        assertFalse(first.gethLocked());
        assertTrue(level(CommonFuncsUtils.listGameHRD, 1).gethLocked());
        assertEquals(RuntimeEnvironment.getApplication().getString(GameLevels.chessNameArray[0]), first.gethName());
        assertEquals(20, first.gethCurrentMap().split(",").length);

        // progress made in the game must survive the next launch (no seeding again)
        AppDatabase db = App.getGameDatabase(RuntimeEnvironment.getApplication());
        // The DAO runs on a separate thread that is joined, so the unlock is written before the
        // second launch.
        onWorker(() -> {
            GameHRD second = level(db.gameHRDDao().getAll(), 1);
            second.sethLocked(false);
            db.gameHRDDao().updateGame(second);
        });
        // Drains every queued start so the next assertMainStarted sees only the second launch.
        while (AppDriver.nextStarted() != null) {
        }
        // Kept to show that the second launch opens no new consent dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        CommonFuncsUtils.listGameHRD = null;
        // The list is cleared and the ad switch set to "0". The second launch must then ask for
        // /ad/platform and reload levels with level 1 still unlocked, meaning the table was not
        // seeded again.
        backend.setConfig("app.ad.switch", "0");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertMainStarted();
        assertTrue(requested("/ad/platform"));
        assertLevelsLoaded();
        assertFalse(level(CommonFuncsUtils.listGameHRD, 1).gethLocked());
    }

    @Test
    public void disagreeingEndsTheAppWithoutRequests() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Declining finishes the screen and kills the process; two seconds later nothing is
        // stored, started or requested.
        click(AppDriver.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AppDriver.run(2000);
        assertFalse(ResponseUtils.isAgreement());
        assertNull(AppDriver.nextStarted());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void withoutBackendStartStillReachesMainWithoutGameTab() {
        // The field is nulled so tearDown skips the second shutdown.
        backend.shutdown();
        backend = null;
        Robolectric.buildActivity(StartActivity.class).setup();
        click(AppDriver.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertMainStarted();
        // No further activity follows the main one within two seconds, and the levels still load.
        AppDriver.run(2000);
        assertNull(AppDriver.nextStarted());
        assertLevelsLoaded();

        // the login refreshes fail with the network, and the stored login stays
        ResponseUtils.setUserToken("t1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginUtils.getUserInfo();
        AppDriver.run(500);
        assertTrue(ResponseUtils.isLogin());
        BottomTabView tabs = main.findViewById(R.id.bottomTabView);
        // Without config the tab named by tab_dry_name is left out, so there are three tabs and
        // three pages.
        assertEquals(3, tabs.getChildCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertFalse(AppDriver.texts(tabs).contains(main.getString(R.string.tab_dry_name)));
    }

    @Test
    public void configAnswersWithoutDataStillReachMain() throws Exception {
        backend.shutdown();
        backend = null;
        // This server answers /config/list with only a code and message and returns 404 for
        // anything else. Its address goes into the same base-URL property.
        MockWebServer bare = new MockWebServer();
        bare.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/config/list".equals(request.getRequestUrl().encodedPath())
                        ? new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"ok\"}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        bare.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, "http://127.0.0.1:" + bare.getPort());
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            click(AppDriver.latestDialog(), DialogInterface.BUTTON_POSITIVE);
            assertMainStarted();
            AppDriver.run(1000);
            // Keys absent from the reply read back as "", the value SPUtils.getString returns for
            // a missing key.
            assertEquals("", sp("app.frequently.switch"));
            assertEquals("", sp("app.pay.preferential"));
        } finally {
            System.clearProperty(BackendStandIn.BASE_URL_PROPERTY);
            bare.shutdown();
        }
    }

    @Test
    public void mainScreenTabsRegistrationLoginRefreshAndBack() {
        // Both switches at "0" give a fourth tab; the user is logged in and made VIP before the
        // screen opens.
        SPUtils.getInstance().put("app.game.switch", "0");
        SPUtils.getInstance().put("app.ad.switch", "0");
        backend.makeVip(AppDriver.login("player1"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(main, App.instance);
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomTabView tabs = main.findViewById(R.id.bottomTabView);
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(AppDriver.texts(tabs.getChildAt(2)).contains(main.getString(R.string.tab_dry_name)));
        assertTab(tabs, 0);
        // Clicking a tab moves the pager, and moving the pager selects the matching tab, so the
        // two stay in step both ways.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTab(tabs, 2);
        pager.setCurrentItem(3);
        assertTab(tabs, 3);

        // VIP status and a non-empty app_coid value appear only after replies, so both are polled.
        assertTrue(AppDriver.runUntil(() -> ResponseUtils.isVipUser() && !sp("app_coid").isEmpty()));
        assertTrue(sp("app_coid").startsWith("dev"));
        assertTrue(requested("/ad/platform"));

        // Back shows an exit confirmation; its negative button dismisses it and the screen stays
        // open.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.texts(exit.getWindow().getDecorView()).contains("您确定退出应用吗？"));
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void eachSwitchIsOnOnlyWhenItsOwnValueIsZero() {
        // With nothing stored, all three flags are off.
        assertArrayEquals(new boolean[3], flags());
        String[] keys = {"app.ad.switch", "app.pay.switch", "app.game.switch"};
        // In each round one key is "0" and the others hold off values: "1" for the ad switch and
        // "-1" for the rest. For example, on == 1 stores ad "1", pay "0" and game "-1", and
        // expects only the pay flag.
        for (int on = 0; on < 3; on++) {
            for (int k = 0; k < 3; k++) {
                SPUtils.getInstance().put(keys[k], k == on ? "0" : k == 0 ? "1" : "-1");
            }
            assertArrayEquals(new boolean[]{on == 0, on == 1, on == 2}, flags());
        }
    }

    /**
     * Flags are in the same order as the keys in the test: ad, pay, game.
     */
    private static boolean[] flags() {
        return new boolean[]{InitAdConfig.isOpenFlag(), InitAdConfig.isOpenPayFlag(), InitAdConfig.isOpenGameFlag()};
    }

    /**
     * Clicks the given AlertDialog button, then idles the main looper so the work the click posted
     * runs before the caller checks anything.
     */
    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sp(String key) {
        return SPUtils.getInstance().getString(key);
    }

    /**
     * Waits for the next started activity and checks that it is the main screen.
     */
    private static void assertMainStarted() {
        Intent main = AppDriver.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /**
     * Polls until the static list is set, then expects exactly 58 levels.
     */
    private static void assertLevelsLoaded() {
        assertTrue(AppDriver.runUntil(() -> CommonFuncsUtils.listGameHRD != null));
        assertEquals(58, CommonFuncsUtils.listGameHRD.size());
    }

    private static void assertTab(BottomTabView tabs, int shown) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals(i == shown, tabs.getChildAt(i).isSelected());
        }
    }

    /**
     * Looks a level up by id, not list position, and throws an AssertionError naming the id when
     * none matches.
     */
    private static GameHRD level(List<GameHRD> levels, int id) {
        for (GameHRD level : levels) {
            if (level.gethId() == id) {
                return level;
            }
        }
        throw new AssertionError("no level " + id);
    }

    /**
     * Blocks until the thread ends, so its writes are done when this returns. An exception thrown
     * there stays on that thread and does not reach the caller.
     */
    private static void onWorker(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /**
     * Matches on the encoded path, so query strings are ignored.
     */
    private boolean requested(String path) {
        return backend.requests().stream().anyMatch(r -> path.equals(r.getRequestUrl().encodedPath()));
    }
}
