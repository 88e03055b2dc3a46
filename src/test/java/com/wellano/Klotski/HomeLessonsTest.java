/*
 * Robolectric tests of the home and lesson screens, run against a backend started before each
 * test. They cover the home tab's two lists and taps that open a lesson screen or
 * RechargeActivity, depending on the pay switch and user type stored in SPUtils. They also cover
 * in-place playback in ClassDataActivity and ClassDetailActivity, the class tab's WebViews and
 * list refreshes. Helpers build screens, wait for lists and for the player, and register each
 * video URL with ShadowMediaPlayer before it is played so the shadow player has media info for
 * that clip.
 */
package com.wellano.Klotski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.Klotski.activity.BaiduActivity;
import com.wellano.Klotski.activity.ClassDataActivity;
import com.wellano.Klotski.activity.ClassDetailActivity;
import com.wellano.Klotski.adapter.OtherClass11DataAdapter;
import com.wellano.Klotski.activity.FeedBackDetailActivity;
import com.wellano.Klotski.activity.MainActivity;
import com.wellano.Klotski.activity.RechargeActivity;
import com.wellano.Klotski.fragment.IndexFragment;
import com.wellano.Klotski.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeLessonsTest {

    private BackendStandIn backend;
    private String base;

    @Before
    public void setUp() {
        // Preferences are cleared so that a pay switch or user type from an earlier test can't
        // leak in; base is read from the property named by BASE_URL_PROPERTY after the backend
        // starts.
        SPUtils.getInstance().clear();
        backend = BackendStandIn.start();
        base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY);
    }

    @After
    public void tearDown() {
        backend.shutdown();
    }

    private MainActivity main() {
        // run(300) gives the first backend answers time to arrive and be posted to the main
        // thread.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.run(300);
        return activity;
    }

    private IndexFragment home(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 0 is the home IndexFragment; the wait needs 3 rows in the first list and 4 in the
        // second before any test taps them.
        IndexFragment home = (IndexFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(AppDriver.runUntil(() -> list(home.getView(), R.id.classOne_view).getChildCount() == 3
                && list(home.getView(), R.id.classTwo_views).getChildCount() == 4));
        return home;
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static Intent tap(View root, int listId, int position) {
        // Drains any intent started earlier, so the value returned afterwards comes from this tap
        // alone; null means the tap started no activity.
        AppDriver.nextStarted();
        list(root, listId).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.run(100);
        return AppDriver.nextStarted();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private String media(String name) {
        String url = base + "/media/" + name + ".mp4";
        // MediaInfo(10000, 0) describes a 10 s clip with no preparation delay, so playback can
        // reach the playing state without extra waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return url;
    }

    private static boolean playing(Activity activity) {
        VideoView player = activity.findViewById(R.id.dk_player);
        // True once the player reports STATE_PLAYING; false if that never happens within the wait.
        return AppDriver.runUntil(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T lessons(Class<T> screen, String url, String itemId, int pos) {
        // Extras as a lesson tap passes them: video URL, view count, category id and start
        // position.
        Intent intent = new Intent().putExtra("sourceUrl", url).putExtra("sourceViews", "1137")
                .putExtra("sourceItemId", itemId).putExtra("pos", pos);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // ClassDataActivity lists its videos in classTwo_views and ClassDetailActivity in
        // class_video_list; the wait ends once that list has rows.
        int list = screen == ClassDataActivity.class ? R.id.classTwo_views : R.id.class_video_list;
        AppDriver.runUntil(() -> ((RecyclerView) activity.findViewById(list)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void homeShowsListsAndOpensLessonsAndHelp() {
        View root = home(main()).getView();
        String shown = AppDriver.texts(root);
        // shown is the failure message, so a failed check prints every text on the screen.
        assertTrue(shown, shown.contains("华容道技巧一：先动小兵") && shown.contains("华容道技巧四：最少步数的思路"));

        // Row 1 of the recommended list opens ClassDataActivity with that row's second clip, its
        // own view count 1274, category 1648 and position 1.
        Intent lesson = tap(root, R.id.classOne_view, 1);
        assertOpens(ClassDataActivity.class, lesson);
        assertEquals(base + "/media/1648_2.mp4", lesson.getStringExtra("sourceUrl"));
        assertEquals("1274", lesson.getStringExtra("sourceViews"));
        assertEquals("1648", lesson.getStringExtra("sourceItemId"));
        assertEquals(1, lesson.getIntExtra("pos", -1));

        root.findViewById(R.id.banner).performClick();
        assertOpens(FeedBackDetailActivity.class, AppDriver.nextStarted());
    }

    @Test
    public void playItemPassesPayGateOnlyWhenOffOrVip() {
        View root = home(main()).getView();
        // With switch "0" and no user type, row 0 of the second list goes to RechargeActivity.
        // With "-1", row 1 opens its lesson directly, and with "0" plus user_type "1", row 0 opens
        // as well.
        SPUtils.getInstance().put("app.pay.switch", "0");
        assertOpens(RechargeActivity.class, tap(root, R.id.classTwo_views, 0));

        SPUtils.getInstance().put("app.pay.switch", "-1");
        Intent detail = tap(root, R.id.classTwo_views, 1);
        assertOpens(ClassDetailActivity.class, detail);
        assertEquals(base + "/media/2002_1.mp4", detail.getStringExtra("sourceUrl"));
        assertEquals("2002", detail.getStringExtra("sourceItemId"));

        SPUtils.getInstance().put("app.pay.switch", "0");
        SPUtils.getInstance().put("user_type", "1");
        assertOpens(ClassDetailActivity.class, tap(root, R.id.classTwo_views, 0));
    }

    @Test
    public void lessonsListCategoryAndPlayTappedItem() {
        ClassDataActivity activity = lessons(ClassDataActivity.class, media("1648_1"), "1648", 0);
        // The list request must carry the intent's category id 1648 in its body; the screen then
        // lists 6 videos and shows the first one's title and the view count passed in.
        assertTrue(backend.requests().stream()
                .anyMatch(r -> r.getPath().startsWith("/video/list") && r.getBody().clone().readUtf8().contains("\"1648\"")));
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.classTwo_views)).getAdapter().getItemCount());
        assertEquals("华容道入门：认识棋盘与棋子", text(activity, R.id.curr_video_title));
        assertEquals("1137次观看", text(activity, R.id.curr_video_views));

        RecyclerView list = activity.findViewById(R.id.classTwo_views);
        ((OtherClass11DataAdapter) list.getAdapter()).updateStatus(true);
        AppDriver.run(100);
        // The second clip is registered before row 1 is tapped. The tap plays it in place: no
        // activity starts, the title changes, playback reaches STATE_PLAYING, and row 1 takes
        // bg_classdetail_s while row 0 has bg_classdetail_n.
        media("1648_2");
        assertNull(tap(activity.getWindow().getDecorView(), R.id.classTwo_views, 1));
        assertEquals("横刀立马：经典开局解法", text(activity, R.id.curr_video_title));
        assertTrue(playing(activity));
        assertEquals(R.drawable.bg_classdetail_s, background(list, 1));
        assertEquals(R.drawable.bg_classdetail_n, background(list, 0));
    }

    @Test
    public void lessonsPayGateFreesFirstTwoAndVip() {
        // With switch "0", no user type and position 2, both the play button and a tap on row 2 go
        // to RechargeActivity, while row 0 plays in place.
        SPUtils.getInstance().put("app.pay.switch", "0");
        ClassDataActivity activity = lessons(ClassDataActivity.class, media("1648_1"), "1648", 2);
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.ic_play_btn).performClick();
        assertOpens(RechargeActivity.class, AppDriver.nextStarted());
        assertOpens(RechargeActivity.class, tap(root, R.id.classTwo_views, 2));

        media("1648_1");
        assertNull(tap(root, R.id.classTwo_views, 0));
        assertTrue(playing(activity));

        // With user_type "1", row 2 plays in place and its title is shown.
        SPUtils.getInstance().put("user_type", "1");
        media("1648_3");
        assertNull(tap(root, R.id.classTwo_views, 2));
        assertEquals("指挥若定：步步为营", text(activity, R.id.curr_video_title));
        assertTrue(playing(activity));
    }

    @Test
    public void classDetailPlaysPassedVideoAndSwitchesToTappedOne() {
        // Position -1 with item 2001: the screen shows the first lecture's title and a view count
        // of 561, not the 1137 passed in, and the play button starts the passed clip.
        ClassDetailActivity activity = lessons(ClassDetailActivity.class, media("2001_1"), "2001", -1);
        RecyclerView list = activity.findViewById(R.id.class_video_list);
        assertEquals("华容道技巧一：先动小兵（第1讲）", text(activity, R.id.curr_video_title));
        assertEquals("561次观看", text(activity, R.id.curr_video_views));
        assertTrue(AppDriver.texts(list).contains("华容道技巧一：先动小兵（第3讲）"));
        activity.findViewById(R.id.ic_play_btn).performClick();
        assertTrue(playing(activity));

        // Tapping row 1 switches the title and plays the second clip, and the bg_classdetail_s
        // background moves to row 1.
        media("2001_2");
        tap(activity.getWindow().getDecorView(), R.id.class_video_list, 1);
        assertEquals("华容道技巧一：先动小兵（第2讲）", text(activity, R.id.curr_video_title));
        assertTrue(playing(activity));
        assertEquals(R.drawable.bg_classdetail_s, background(list, 1));
        assertEquals(R.drawable.bg_classdetail_n, background(list, 0));

        // a tap on a row that is being rebound has no position and changes nothing
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertEquals("华容道技巧一：先动小兵（第2讲）", text(activity, R.id.curr_video_title));
    }

    private static int background(RecyclerView list, int position) {
        // Resource id of the drawable that a row's background was created from, as the Robolectric
        // shadow records it.
        return shadowOf(list.findViewHolderForAdapterPosition(position).itemView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void classTabLoadsPageAndMoreOpensBaidu() {
        // Page 1 holds a WebView that loads the bundled class.html asset; class_more starts
        // BaiduActivity, whose WebView loads the search URL checked below.
        MainActivity activity = main();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        View root = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        WebView page = root.findViewById(R.id.class_webView);
        assertEquals("file:///android_asset/class.html", shadowOf(page).getLastLoadedUrl());

        // Drains earlier starts, so the intent read after the click is the one that class_more
        // started.
        AppDriver.nextStarted();
        root.findViewById(R.id.class_more).performClick();
        Intent more = AppDriver.nextStarted();
        assertOpens(BaiduActivity.class, more);
        BaiduActivity baidu = Robolectric.buildActivity(BaiduActivity.class, more).setup().get();
        assertEquals("https://www.baidu.com/s?wd=%E5%8D%8E%E5%AE%B9%E9%81%93",
                shadowOf((WebView) baidu.findViewById(R.id.baidu_webView)).getLastLoadedUrl());
    }

    @Test
    public void listUpdatesReplaceAndEmptyReplyKeeps() {
        IndexFragment home = home(main());
        RecyclerView recommended = list(home.getView(), R.id.classOne_view);
        // Asking for the index_play list replaces the recommended list: it grows from 3 rows to 4,
        // and row 0 now opens the 2001 clip.
        home.getVideoList("index_play", "one");
        assertTrue(AppDriver.runUntil(() -> recommended.getChildCount() == 4));
        assertEquals(base + "/media/2001_1.mp4", tap(home.getView(), R.id.classOne_view, 0).getStringExtra("sourceUrl"));

        // Request count before the index_none call. The wait ends when that request reaches the
        // backend, run(300) lets its reply be handled, and the list must still hold 4 items.
        int asked = backend.requests().size();
        home.getVideoList("index_none", "one");
        assertTrue(AppDriver.runUntil(() -> backend.requests().size() > asked));
        AppDriver.run(300);
        assertEquals(4, recommended.getAdapter().getItemCount());
    }
}
