/*
 * Robolectric tests of the app's storage and helper code: history and collection rows through a
 * DaoSession opened by MigrationHelper, the upgrade of an older database file, HTTP requests
 * recorded by a local backend, the dialog TestService shows, the login and anti-addiction
 * listeners CMUtil registers with YSDKApi, and ResponseUtils, date and colour rules. Each test
 * starts with cleared SPUtils preferences and a newly started backend, and tearDown clears
 * App.instance and shuts the backend down, so no front activity or server carries over between
 * tests. Asynchronous results are awaited through AppDriver before any assertion reads them.
 */
package com.wellano.Klotski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.blankj.utilcode.util.SPUtils;
import com.wellano.Klotski.Entity.dao.DaoMaster;
import com.wellano.Klotski.Entity.dao.DaoSession;
import com.wellano.Klotski.SQLite.MigrationHelper;
import com.wellano.Klotski.bean.DataBean;
import com.wellano.Klotski.bean.ReqArticleBean;
import com.wellano.Klotski.bean.ReqShopBean;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.dto.CollectInfo;
import com.wellano.Klotski.dto.HistoryInfo;
import com.wellano.Klotski.request.RequestGetArticle;
import com.wellano.Klotski.request.RequestShop;
import com.wellano.Klotski.service.TestService;
import com.wellano.Klotski.stub.BackendStandIn;
import com.wellano.Klotski.util.CMUtil;
import com.wellano.Klotski.util.DBUtil;
import com.wellano.Klotski.util.RequestArticleHtml;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StorageAndHelpersTest {
    /**
     * Full date-and-time pattern shared by the expiry and date tests; its first 10 characters are
     * the yyyy-MM-dd prefix that responseUtilsRules compares against.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private Application app;
    private BackendStandIn backend;

    @Before
    public void setUp() {
        // Cleared first so preferences written by an earlier test cannot leak into this one.
        SPUtils.getInstance().clear();
        app = RuntimeEnvironment.getApplication();
        // A fresh backend per test matters because the request test indexes requests() by arrival
        // order, and a shared server would mix in other tests' requests.
        backend = BackendStandIn.start();
    }

    @After
    public void tearDown() {
        // App.instance is static and the service test sets it to an activity; without this reset
        // that activity would stay visible to later tests.
        App.instance = null;
        backend.shutdown();
    }

    private static VideoExtBean video(String link) throws InterruptedException {
        // Without the pause, rows added in the same millisecond could tie and make the list orders
        // asserted below depend on chance.
        Thread.sleep(5); // distinct modification times
        VideoExtBean bean = new VideoExtBean();
        bean.setLink(link);
        bean.setTitle("t" + link);
        return bean;
    }

    private DaoSession session(String name) {
        // The rows are reached through MigrationHelper's database, which the upgrade test relies
        // on to bring old.db up to the current schema.
        return new DaoMaster(new MigrationHelper(app, name).getWritableDb()).newSession();
    }

    /**
     * Any row that is not a HistoryInfo is cast to CollectInfo, so a list of some other type fails
     * with ClassCastException.
     */
    private static List<String> links(List<?> rows) {
        List<String> links = new ArrayList<>();
        for (Object row : rows) {
            links.add(row instanceof HistoryInfo ? ((HistoryInfo) row).getLink() : ((CollectInfo) row).getLink());
        }
        return links;
    }

    @Test
    public void historyAndCollectionsWorkThroughMigrationHelper() throws Exception {
        DaoSession session = session("store.db");
        DBUtil.addHistory(session, video("a"), 1);
        // The cast passes the same kind of bean as a VideoInfoBean; its row must still come out
        // like the others.
        DBUtil.addHistory(session, (VideoInfoBean) video("b"), 2);
        DBUtil.addHistory(session, video("a"), 3);
        List<HistoryInfo> history = DBUtil.findAllHistory(session);
        // A repeated link is expected to leave the existing row alone: after a(1), b(2), a(3) the
        // list is b then a, and a still has pos 1 from its first insert.
        assertEquals(List.of("b", "a"), links(history));
        assertEquals(1, history.get(1).getPos());
        // Index 1 is a, so deleting by its id leaves only b; history deletes by id, whereas
        // collections are deleted by link below.
        DBUtil.deleteHistory(session, history.get(1).getId());
        assertEquals(List.of("b"), links(DBUtil.findAllHistory(session)));

        DBUtil.addCollect(session, video("x"), true, 0);
        DBUtil.addCollect(session, video("y"), true, 0);
        // The boolean chooses add or remove by link: x, then y, then x removed leaves only y.
        DBUtil.addCollect(session, video("x"), false, 0);
        assertEquals(List.of("y"), links(DBUtil.getAllCollect(session)));
        DBUtil.addCollect(session, video("x"), true, 0);
        // The re-added x comes after y, so collections are expected oldest first, unlike the
        // newest-first history list.
        assertEquals(List.of("y", "x"), links(DBUtil.getAllCollect(session)));
        DBUtil.deleteCollect(session, "y");
        assertEquals(List.of("x"), links(DBUtil.getAllCollect(session)));
    }

    @Test
    public void upgradeKeepsHistoryRowsAcrossSchemaChange() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("old.db"), null);
        // The hand-made table has POS, LINK and TITLE plus a GONE column and no cover image
        // column, so the upgrade must keep the shared columns and make cover images storable.
        old.execSQL("CREATE TABLE \"HISTORY_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " \"POS\" INTEGER NOT NULL, \"LINK\" TEXT, \"TITLE\" TEXT, \"GONE\" TEXT)");
        old.execSQL("INSERT INTO HISTORY_INFO (POS, LINK, TITLE, GONE) VALUES (?, ?, ?, ?)",
                new Object[]{4, "old-link", "old title", "x"});
        // Version 1 has to be below the schema version for opening through MigrationHelper to run
        // the upgrade rather than a fresh create.
        old.setVersion(1);
        old.close();

        DaoSession session = session("old.db");
        List<HistoryInfo> rows = DBUtil.findAllHistory(session);
        assertEquals(1, rows.size());
        assertEquals("old title", rows.get(0).getTitle());
        assertEquals(4, rows.get(0).getPos());
        VideoExtBean bean = video("new-link");
        bean.setCoverImage("cover.png");
        DBUtil.addHistory(session, bean, 0);
        // Index 0 is the row just added, so the new row sorts ahead of the migrated one.
        assertEquals("cover.png", DBUtil.findAllHistory(session).get(0).getCoverImage());
    }

    @Test
    public void fixedHostRequestsReachBackendWithParametersAndHeaders() {
        List<String> answers = new ArrayList<>();
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answers.add("error " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                answers.add(response);
            }
        };
        ReqArticleBean article = new ReqArticleBean();
        article.setPage("3");
        RequestGetArticle.postData(article, callback);
        // Each request is awaited before the next is sent, so the backend records them as indexes
        // 0, 1 and 2 in the order the assertions below read.
        assertTrue(AppDriver.runUntil(() -> answers.size() == 1));
        ReqShopBean shop = new ReqShopBean();
        shop.setToken("tok1");
        RequestShop.addData(shop, callback);
        assertTrue(AppDriver.runUntil(() -> answers.size() == 2));
        // A full URL on another host is passed here, yet the request is expected to reach the same
        // backend and keep only its path.
        RequestArticleHtml.getData("https://www.example.com/page/privacy.html", callback);
        assertTrue(AppDriver.runUntil(() -> answers.size() == 3));

        List<RecordedRequest> requests = backend.requests();
        RecordedRequest get = requests.get(0);
        assertEquals("POST", get.getMethod());
        assertEquals("/yuguoappapi/litter/getIndexNavContentList", get.getRequestUrl().encodedPath());
        assertEquals("3.4", get.getRequestUrl().queryParameter("v"));
        // The body is form-encoded, with the three fixed fields first and the bean's page last.
        assertEquals("loadStart=40&navType=article&globalTagKey=shopee&page=3", get.getBody().readUtf8());
        // No token has been set in this test, and the header is expected to be sent empty rather
        // than left out.
        assertEquals("", get.getHeader("token"));
        assertTrue(answers.get(0), answers.get(0).contains("华容道的由来"));

        RecordedRequest add = requests.get(1);
        assertEquals("/api/crm/add", add.getPath());
        assertEquals("tok1", add.getHeader("token"));
        assertTrue(add.getHeader("Content-Type").startsWith("application/json"));
        // Only the token field was set on the bean, so the JSON body holds just that field, and
        // the same value is copied into the token header.
        assertEquals("{\"token\":\"tok1\"}", add.getBody().readUtf8());
        assertTrue(ResponseUtils.isSuccess(answers.get(1)));

        assertEquals("GET", requests.get(2).getMethod());
        assertEquals("/page/privacy.html", requests.get(2).getPath());
        assertTrue(answers.get(2).contains("<html"));
    }

    @Test
    public void startingTestServiceShowsRatingOnFrontActivity() {
        // The service is expected to show its dialog on App.instance, so a created activity is put
        // there before the service starts.
        App.instance = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Robolectric.buildService(TestService.class).create().startCommand(0, 1);
        AppDriver.run(200);
        Dialog dialog = AppDriver.latestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("去评价"));
    }

    @Test
    public void loginResultsMarkLoginOrShowMessageAndLogOut() {
        CMUtil.initYSListener();
        // YSDKApi counts are static and other tests may already have raised them, so they are read
        // first and compared as offsets.
        int logouts = YSDKApi.getLogoutCount();
        int starts = YSDKApi.getAntiAddictGameStartCount();
        CMUtil.isLogin = false;
        // Each of these two failure flags is expected to show one toast and log out once; the
        // latest toast is the one shown for 3103.
        for (int flag : new int[]{1002, 3103}) {
            UserLoginRet failed = new UserLoginRet();
            failed.flag = flag;
            YSDKApi.getUserListener().OnLoginNotify(failed);
        }
        AppDriver.run(200);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("您的账号没有进行实名认证，请完成实名认证后重试",
                AppDriver.texts(ShadowToast.getLatestToast().getView()).trim());
        assertEquals(logouts + 2, YSDKApi.getLogoutCount());
        assertFalse(CMUtil.isLogin);

        UserLoginRet ok = new UserLoginRet();
        // Login type 2 sets isLogin without starting anti-addiction; type 1 below also starts it
        // once, and neither logs out.
        ok.setLoginType(2);
        YSDKApi.getUserListener().OnLoginNotify(ok);
        assertTrue(CMUtil.isLogin);
        assertEquals(starts, YSDKApi.getAntiAddictGameStartCount());
        ok.setLoginType(1);
        YSDKApi.getUserListener().OnLoginNotify(ok);
        assertEquals(starts + 1, YSDKApi.getAntiAddictGameStartCount());
        assertEquals(logouts + 2, YSDKApi.getLogoutCount());

        UserLoginRet expired = new UserLoginRet();
        // Flag 3100 is expected to log out and clear isLogin even right after a successful login.
        expired.flag = 3100;
        YSDKApi.getUserListener().OnLoginNotify(expired);
        assertEquals(logouts + 3, YSDKApi.getLogoutCount());
        assertFalse(CMUtil.isLogin);
    }

    /**
     * The content carries the type so each dialog's message can be matched to the instruction that
     * made it.
     */
    private static AntiAddictRet instruction(int ret, int type, int modal) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        instruction.modal = modal;
        instruction.content = "已玩" + type;
        instruction.url = "https://www.example.com/page/protocol.html";
        return instruction;
    }

    /**
     * Fails unless the latest popup is showing and its close view hides it; callers compare logout
     * counts around this call.
     */
    private PopupWindow closeLatestPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        return popup;
    }

    @Test
    public void antiAddictionInstructionsShowDialogOrWebPopup() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CMUtil.initGameCMListener(activity);
        int logouts = YSDKApi.getLogoutCount();
        for (int type = 1; type <= 2; type++) {
            // With ret 0, types 1 and 2 are expected to show a dialog whose message is the
            // instruction's content.
            YSDKApi.getAntiAddictListener().onTimeLimitNotify(instruction(0, type, 0));
            Dialog dialog = AppDriver.latestDialog();
            assertTrue(dialog.isShowing());
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals("已玩" + type, message.getText().toString());
            dialog.dismiss();
        }
        YSDKApi.getAntiAddictListener().onLoginLimitNotify(instruction(1, 1, 0));
        // The latest dialog is still the dismissed type-2 one, so ret 1 showed no new dialog and
        // logged nothing out.
        assertFalse(AppDriver.latestDialog().isShowing());
        assertEquals(logouts, YSDKApi.getLogoutCount());

        // a logout instruction with modal 1 can't be cancelled, and its button logs out
        YSDKApi.getAntiAddictListener().onTimeLimitNotify(instruction(0, 2, 1));
        Dialog forced = AppDriver.latestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        ((android.app.AlertDialog) forced).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
        assertFalse(forced.isShowing());
        assertEquals(logouts + 1, YSDKApi.getLogoutCount());

        // Type 3 is expected to open a popup instead of a dialog; this one has modal 0.
        YSDKApi.getAntiAddictListener().onLoginLimitNotify(instruction(0, 3, 0));
        PopupWindow first = shadowOf(app).getLatestPopupWindow();
        int reports = YSDKApi.getAntiAddictReports().size();
        YSDKApi.getAntiAddictListener().onTimeLimitNotify(instruction(0, 3, 1));
        // While that popup is open, a second type-3 instruction is expected to be ignored:
        // reference identity shows no new popup, and no report is added.
        assertTrue(first == shadowOf(app).getLatestPopupWindow());
        assertEquals(reports, YSDKApi.getAntiAddictReports().size());
        closeLatestPopup();
        // Closing the modal-0 popup logs nothing out; the count still holds only the forced
        // dialog's logout.
        assertEquals(logouts + 1, YSDKApi.getLogoutCount());
        YSDKApi.getAntiAddictListener().onTimeLimitNotify(instruction(0, 3, 1));
        assertTrue(first != shadowOf(app).getLatestPopupWindow());
        closeLatestPopup();
        // This popup came from modal 1, and closing it logs out; afterwards
        // mAntiAddictExecuteState is expected to be false again.
        assertEquals(logouts + 2, YSDKApi.getLogoutCount());
        assertFalse(CMUtil.mAntiAddictExecuteState);
    }

    @Test
    public void responseUtilsRules() {
        assertTrue(ResponseUtils.isSuccess("{\"code\":\"0\",\"msg\":\"ok\"}"));
        // Only a JSON body whose code is the string "0" counts as success; another code, empty
        // text, null and unparseable text must give false rather than throw.
        for (String bad : new String[]{"{\"code\":\"1\"}", "", null, "not json {"}) {
            assertFalse(bad, ResponseUtils.isSuccess(bad));
        }

        assertFalse(ResponseUtils.isLogin());
        ResponseUtils.setUserToken("t1");
        ResponseUtils.setUserType("0");
        assertTrue(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        ResponseUtils.setUserType("1");
        assertTrue(ResponseUtils.isVipUser());
        String end = new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10)));
        ResponseUtils.setExpiresDate(end);
        // The expiry string is cut to whole seconds, so slightly under 10 days remain, yet "10" is
        // expected.
        assertEquals("10", ResponseUtils.getExpiresDateDays());
        assertEquals(end.substring(0, 10), ResponseUtils.getExpiresDate("yyyy-MM-dd"));
        // After loginOut the expiry formats to "" and the day count to "0" instead of failing on a
        // missing date.
        ResponseUtils.loginOut();
        assertFalse(ResponseUtils.isLogin());
        assertFalse(ResponseUtils.isVipUser());
        assertEquals("", ResponseUtils.getExpiresDate(TIME));
        assertEquals("0", ResponseUtils.getExpiresDateDays());

        Map<String, String> user = new HashMap<>();
        user.put("uid", "u9");
        user.put("iconurl", "a.png");
        user.put("screen_name", "小明");
        // Each pair is a gender value and the sex code expected for it; null gives "2".
        String[][] sexes = {{"男", "0"}, {"女", "1"}, {null, "2"}};
        for (String[] sex : sexes) {
            user.put("gender", sex[0]);
            ReqLoginBean req = ResponseUtils.getUserInfo(user, "qq");
            assertEquals(sex[1], req.getSex());
            // The map keys uid, screen_name and iconurl fill loginAccount, nickName and avatar,
            // and the second argument becomes the account type.
            assertEquals("u9|小明|a.png|qq", req.getLoginAccount() + "|" + req.getNickName() + "|"
                    + req.getAvatar() + "|" + req.getAccountType());
        }
    }

    @Test
    public void dateAndColourRules() throws Exception {
        Date parsed = com.wellano.Klotski.base.DateUtils.parseDate("2024-02-29 10:20:30", TIME);
        assertEquals("2024-02-29 10:20:30", new SimpleDateFormat(TIME).format(parsed));
        try {
            // A string that does not fit the pattern is expected to throw a RuntimeException with
            // a fixed message, not return null.
            com.wellano.Klotski.base.DateUtils.parseDate("29.02.2024", TIME);
            fail();
        } catch (RuntimeException e) {
            assertEquals("日期转化错误", e.getMessage());
        }
        assertEquals("2024-02-29", com.wellano.Klotski.base.DateUtils.dateToString("2024-02-29 10:20:30"));
        assertEquals("2024-02-29", com.wellano.Klotski.base.DateUtils.dateToString("2024-02-29 10:20", ""));
        assertEquals("", com.wellano.Klotski.base.DateUtils.dateToString("bad"));
        assertEquals("", com.wellano.Klotski.base.DateUtils.dateToString(null, TIME));
        long day = TimeUnit.DAYS.toMillis(1);
        // 86399999 ms to 259200000 ms is about 2 days of time, yet 3 is expected; swapping the
        // order gives a negative count, so the result is signed.
        assertEquals(3, com.wellano.Klotski.base.DateUtils.differentDays(new Date(day - 1), new Date(3 * day)));
        assertEquals(-1, com.wellano.Klotski.base.DateUtils.differentDays(new Date(day), new Date(1)));

        assertEquals("2024/02/29", com.wellano.Klotski.util.DateUtils.dateToString(parsed, "yyyy/MM/dd"));
        // An empty pattern is expected to fall back to the full date-and-time form.
        assertEquals("2024-02-29 10:20:30", com.wellano.Klotski.util.DateUtils.dateToString(parsed, ""));
        assertEquals("", com.wellano.Klotski.util.DateUtils.dateToString(null, TIME));
        // q is not a SimpleDateFormat pattern letter, so no formatter can be built and "" is
        // expected instead of an exception.
        assertEquals("", com.wellano.Klotski.util.DateUtils.dateToString(parsed, "qqq"));

        // 300 draws check that every generated colour is # and six uppercase hex digits, with no
        // lowercase or shorter forms.
        for (int i = 0; i < 300; i++) {
            String colour = DataBean.getRandColor();
            assertTrue(colour, colour.matches("#[0-9A-F]{6}"));
        }
    }
}
