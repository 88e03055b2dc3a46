/*
 * Robolectric tests drive the profile tab of the main screen, the feedback form and its result
 * list, the help screen, the about screen and the web pages against a local HTTP backend whose
 * recorded requests the tests inspect. Each test starts a fresh backend and empties the SPUtils
 * preferences in setUp, and shuts the backend down in tearDown. Helpers type into views, click,
 * let the main looper run through AppDriver, and then read the newest dialog or started intent.
 * Some tests cut the network by clearing the base-URL system property and restore it before the
 * next step, so later steps talk to the backend again.
 */
package com.wellano.Klotski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.Klotski.activity.AboutUsActivity;
import com.wellano.Klotski.activity.FeedBackActivity;
import com.wellano.Klotski.activity.FeedBackDetailActivity;
import com.wellano.Klotski.activity.FeedBackResultActivity;
import com.wellano.Klotski.activity.FrequentlyActivity;
import com.wellano.Klotski.activity.MainActivity;
import com.wellano.Klotski.activity.RechargeActivity;
import com.wellano.Klotski.activity.WebViewActivity;
import com.wellano.Klotski.adapter.FeedBackListAdapter;
import com.wellano.Klotski.fragment.MyFragment;
import com.wellano.Klotski.setting.SettingActivity;
import com.wellano.Klotski.stub.BackendStandIn;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyAndFeedbackTest {

    /**
     * Created anew for each test; its requests() list is what the path filter below counts.
     */
    private BackendStandIn backend;
    /**
     * Must be set by a test before submit or sendFeedback is called, because both helpers read
     * their views from it.
     */
    private FeedBackActivity feedback;

    @Before
    public void setUp() {
        // Clearing stored preferences first keeps login and config values from an earlier test out
        // of this one.
        SPUtils.getInstance().clear();
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        backend.shutdown();
    }

    /**
     * Selects the last pager page, which these tests treat as the profile tab, and lets the looper
     * settle. It then drops activity starts queued so far and returns the fragment the adapter
     * gives for that position.
     */
    private MyFragment openMyTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        AppDriver.run(500);
        // Without this, intents started while the main screen was setting up would be handed out
        // first by later nextStarted calls.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (MyFragment) pager.getAdapter().instantiateItem(pager, last);
    }

    @Test
    public void myTabLogsInThroughSignInAndShowsTheName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = openMyTab(main);
        TextView name = my.getView().findViewById(R.id.my_user_name);
        assertEquals("点击登录", name.getText().toString());

        my.getView().findViewById(R.id.my_user_container).performClick();
        // The click is expected to start sign-in for a result, so the intent is taken from the
        // for-result queue rather than the plain started queue.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginBaseActivity.class, started.intent).setup().get();
        // The first child of the content frame is the root of the sign-in layout, so only that
        // screen's fields are filled and clicked.
        View root = ((FrameLayout) login.findViewById(android.R.id.content)).getChildAt(0);
        for (View v : AppDriver.visibleViews(root)) {
            if (v instanceof EditText) {
                ((EditText) v).setText("klotski_fan");
            }
        }
        // Each visible button is clicked in turn; the next assertion only needs the sign-in screen
        // to be finishing afterwards.
        for (View v : AppDriver.visibleViews(root)) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        assertTrue(AppDriver.runUntil(login::isFinishing));
        // The finished sign-in screen's result code and intent are handed to the main screen by
        // hand, because the two activities were built separately.
        shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        // The name changes only after more looper work, so the check is polled rather than read
        // once.
        assertTrue(AppDriver.runUntil(() -> "klotski_fan".contentEquals(name.getText())));
        assertEquals("专享服务 会员特权",
                ((TextView) my.getView().findViewById(R.id.my_vip_desc)).getText().toString());
    }

    @Test
    public void myTabEntriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = openMyTab(main).getView();
        // Each row holds a view id, the activity it must start and the expected configKey extra.
        // Null in the third column means the intent carries no configKey, since getStringExtra
        // returns null for an absent extra.
        Object[][] entries = {
                {R.id.my_recharge, RechargeActivity.class, null},
                {R.id.my_feedback, FeedBackActivity.class, null},
                {R.id.my_about, AboutUsActivity.class, null},
                {R.id.my_setting, SettingActivity.class, null},
                {R.id.my_privacy, WebViewActivity.class, "app.privacy.url"},
                {R.id.my_protocol, WebViewActivity.class, "app.protocol.url"},
        };
        for (Object[] entry : entries) {
            view.findViewById((Integer) entry[0]).performClick();
            // One click per entry, so nextStarted returns that click's intent; openMyTab already
            // cleared older ones.
            Intent intent = AppDriver.nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            assertEquals(entry[2], intent.getStringExtra("configKey"));
        }
    }

    /**
     * Fills both fields, clicks submit, lets 800 ms of looper time pass and returns the trimmed
     * text of the newest dialog, or "" when there is none. For example, submit("hello", "") is
     * expected to give the bad-contact message, because the contact is checked before the comment.
     */
    private String submit(String contact, String comment) {
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText(contact);
        ((EditText) feedback.findViewById(R.id.feedback_comment)).setText(comment);
        feedback.findViewById(R.id.feedback_submit).performClick();
        AppDriver.run(800);
        Dialog dialog = AppDriver.latestDialog();
        return dialog == null ? "" : AppDriver.texts(dialog.getWindow().getDecorView()).trim();
    }

    /**
     * Matches on the encoded path only, so query strings don't affect the match. An empty list
     * means the endpoint was never called.
     */
    private List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest r : backend.requests()) {
            if (path.equals(r.getRequestUrl().encodedPath())) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Unlike submit, this waits until the comment field is emptied, which the tests treat as a
     * successful send. It fails the test if runUntil gives up first.
     */
    private void sendFeedback(String contact, String comment) {
        EditText field = feedback.findViewById(R.id.feedback_comment);
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText(contact);
        field.setText(comment);
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(AppDriver.runUntil(() -> field.length() == 0));
    }

    @Test
    public void feedbackChecksFieldsInOrderThenSendsAndListsIt() {
        feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Checks run in a fixed order: an empty contact is reported first, then a malformed
        // contact, and an empty description only once the contact passes.
        assertEquals("联系方式不能为空", submit("", ""));
        assertEquals("请输入正确的联系方式", submit("hello", ""));
        assertEquals("意见描述不能为空", submit("fan@klotski.cn", ""));
        // None of the rejected submits reached the backend.
        assertTrue(requests("/feedback/add").isEmpty());
        String base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY);
        // With the property cleared the request cannot reach the backend, so the submit is
        // expected to show the failure text in a dialog that stays up.
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY);
        assertEquals("反馈失败", submit("13812345678", "第三关太难了"));
        assertTrue(AppDriver.latestDialog().isShowing());
        // Restored before the real send so the remaining steps reach the backend again.
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, base);

        sendFeedback("13812345678", "第三关太难了");
        // Success empties the contact field too, not only the comment field that sendFeedback
        // waited on.
        assertEquals(0, ((EditText) feedback.findViewById(R.id.feedback_contact)).length());
        assertEquals(1, requests("/feedback/add").size());
        // The success path opens the list screen, and that intent is then used to build it.
        Intent list = AppDriver.nextStarted();
        assertEquals(FeedBackResultActivity.class.getName(), list.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(FeedBackResultActivity.class, list).setup().get();
        View data = result.findViewById(R.id.data_message);
        assertTrue(AppDriver.runUntil(() -> data.getVisibility() == View.VISIBLE));
        String shown = AppDriver.texts(data);
        // 13812345678 is expected as its first three and last two characters around six asterisks.
        // The shown text is passed as the message so a failure prints it.
        assertTrue(shown, shown.contains("138******78") && shown.contains("第三关太难了"));
        // The empty-list placeholder is hidden once rows are shown.
        assertEquals(View.GONE, result.findViewById(R.id.no_message).getVisibility());
    }

    @Test
    public void feedbackListPagesByTen() {
        feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Eleven sends are one more than the page size, so showing all of them needs a second
        // page.
        for (int i = 1; i <= 11; i++) {
            sendFeedback("13900000000", "意见" + i);
        }
        Activity result = Robolectric.buildActivity(FeedBackResultActivity.class).setup().get();
        RecyclerView list = result.findViewById(R.id.feedback_list_rec_view);
        // The first page holds ten rows.
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getItemCount() == 10));
        // a next page lost to the network is asked for again on the next scroll
        String base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY);
        // Scrolling to the end with the property cleared makes the page-two request fail before
        // reaching the backend. This is why only two list requests are counted later.
        System.clearProperty(BackendStandIn.BASE_URL_PROPERTY);
        list.smoothScrollToPosition(9);
        AppDriver.run(500);
        System.setProperty(BackendStandIn.BASE_URL_PROPERTY, base);
        // Scrolling back up and then down again makes the list ask for page two once more, now
        // with the network back.
        list.smoothScrollToPosition(0);
        AppDriver.run(300);
        list.smoothScrollToPosition(9);
        assertTrue(AppDriver.runUntil(() -> list.getAdapter().getItemCount() == 11));
        List<RecordedRequest> pages = requests("/feedback/list");
        // Page one plus the retried page two.
        assertEquals(2, pages.size());
        // The page index is sent in the JSON body as a string, not a number.
        assertTrue(pages.get(1).getBody().readUtf8().contains("\"pageIndex\":\"2\""));

        list.smoothScrollToPosition(10);
        // The current dialog is kept so the wait below can tell when a newer one appears.
        Dialog info = AppDriver.latestDialog();
        assertTrue(AppDriver.runUntil(() -> AppDriver.latestDialog() != info));
        // Reaching the eleventh row with nothing left shows the no-more-data message instead of
        // asking for a third page.
        assertEquals("没有更多数据...", AppDriver.texts(AppDriver.latestDialog().getWindow().getDecorView()).trim());
        assertEquals(2, requests("/feedback/list").size());
    }

    @Test
    public void feedbackListMasksTheMiddleOfLongContacts() {
        Activity result = Robolectric.buildActivity(FeedBackResultActivity.class).setup().get();
        List<String> phones = Arrays.asList("13812345678", "a@b.cd", "12345", "");
        List<FeedBackBean> rows = new ArrayList<>();
        for (String phone : phones) {
            FeedBackBean bean = new FeedBackBean();
            bean.setPhone(phone);
            rows.add(bean);
        }
        // The adapter is built directly from hand-made rows, so masking is checked without any
        // network.
        FeedBackListAdapter adapter = new FeedBackListAdapter(result, rows);
        RecyclerView parent = result.findViewById(R.id.feedback_list_rec_view);
        String[] expected = {"138******78", "a@b******cd", "12345", ""};
        for (int i = 0; i < expected.length; i++) {
            // A new holder for each row keeps every bind independent of the previous one.
            FeedBackListAdapter.RecyclerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[i], ((TextView) holder.itemView.findViewById(R.id.phone_txt)).getText().toString());
        }
    }

    /**
     * True when the image has a drawable not created from the bundled qrcode mipmap, which the
     * tests read as the downloaded image having replaced the default.
     */
    private static boolean fromConfig(ImageView image) {
        return image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.qrcode;
    }

    @Test
    public void helpScreenShowsColouredTextsQrViewerAndRating() {
        // closed before the config answer (the stand-in answers only once its lock is free)
        synchronized (backend) {
            // The screen is set up and fully destroyed while the lock is held, so its config reply
            // can only come after it is gone. The 500 ms run below lets that late reply be
            // delivered before the second screen is built.
            Robolectric.buildActivity(FeedBackDetailActivity.class).setup().pause().stop().destroy();
        }
        AppDriver.run(500);
        Activity help = Robolectric.buildActivity(FeedBackDetailActivity.class).setup().get();
        int red = help.getResources().getColor(R.color.text_red);
        // Each row holds a text view id and the start and end offsets of the one red span expected
        // in it. For example, the first text is red from character 4 up to but not including 9.
        int[][] spans = {{R.id.one_text, 4, 9}, {R.id.two_text, 4, 13}, {R.id.three_text, 10, 14}};
        for (int[] s : spans) {
            Spanned text = (Spanned) ((TextView) help.findViewById(s[0])).getText();
            ForegroundColorSpan[] found = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            assertEquals(1, found.length);
            assertEquals(red, found[0].getForegroundColor());
            assertEquals(s[1], text.getSpanStart(found[0]));
            assertEquals(s[2], text.getSpanEnd(found[0]));
        }
        // The small QR image is replaced by the fetched one, and the image file is requested
        // exactly once.
        assertTrue(AppDriver.runUntil(() -> fromConfig(help.findViewById(R.id.qrcode))));
        assertEquals(1, requests("/static/qrcode.png").size());

        help.findViewById(R.id.qrcode).performClick();
        Dialog viewer = AppDriver.latestDialog();
        assertTrue(viewer.isShowing());
        // The viewer dialog's content frame holds the enlarged image as its first child, and it
        // must also end up showing the fetched image.
        ImageView big = (ImageView) ((FrameLayout) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(AppDriver.runUntil(() -> fromConfig(big)));

        // The feedback entry on this screen opens a rating dialog rather than a new activity.
        help.findViewById(R.id.tofeedback).performClick();
        Dialog rating = AppDriver.latestDialog();
        assertTrue(rating.isShowing());
        assertTrue(AppDriver.texts(rating.getWindow().getDecorView()).contains("给个好评吧"));
    }

    @Test
    public void aboutUsShowsVersionAndContactsFromConfig() {
        // Contacts are filled from the config reply and so are polled; the version text is checked
        // directly after setup.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView email = about.findViewById(R.id.about_contact_email);
        TextView qq = about.findViewById(R.id.about_contact_qq);
        assertTrue(AppDriver.runUntil(() -> "support@klotski.example".contentEquals(email.getText())
                && "800012345".contentEquals(qq.getText())));
        assertEquals("1.1.0", ((TextView) about.findViewById(R.id.about_app_version)).getText().toString());
    }

    @Test
    public void webPagesLoadUrlOrConfiguredAddress() {
        String base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY);
        // With a url extra the page loads that address at once and shows the given title.
        Activity direct = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "会员服务协议").putExtra("url", base + "/page/vip_service.html")).setup().get();
        assertEquals(base + "/page/vip_service.html",
                shadowOf((WebView) direct.findViewById(R.id.web_common_view)).getLastLoadedUrl());
        assertEquals("会员服务协议", ((TextView) direct.findViewById(R.id.web_view_title)).getText().toString());

        // With only a configKey the address is resolved from config later, so the load is polled.
        Activity byKey = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("configKey", "app.privacy.url")).setup().get();
        WebView web = byKey.findViewById(R.id.web_common_view);
        assertTrue(AppDriver.runUntil(() -> (base + "/page/privacy.html").equals(shadowOf(web).getLastLoadedUrl())));

        String url = base + "/page/renewal.html";
        // With frequentlyBoole true the web container shows, the plain text is hidden and the url
        // is loaded.
        Activity page = Robolectric.buildActivity(FrequentlyActivity.class, new Intent()
                .putExtra("frequentlyBoole", true).putExtra("url", url).putExtra("title", "自动续订协议")).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_common_view)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.smoothRefreshLayout_test_scale_effect).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.txtFrequently).getVisibility());
        assertEquals("自动续订协议", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // Without extras only the text view shows and no page is ever loaded.
        Activity text = Robolectric.buildActivity(FrequentlyActivity.class).setup().get();
        assertEquals(View.VISIBLE, text.findViewById(R.id.txtFrequently).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.smoothRefreshLayout_test_scale_effect).getVisibility());
        assertNull(shadowOf((WebView) text.findViewById(R.id.web_common_view)).getLastLoadedUrl());
    }
}
