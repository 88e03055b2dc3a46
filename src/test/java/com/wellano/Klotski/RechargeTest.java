/*
 * Robolectric tests drive the membership purchase screen against the local backend: login state,
 * product list and prices, the agreement checkbox, order creation, failed payment and the dialog
 * shown on leaving. setUp starts the backend, clears stored preferences and sets app.pay.switch to
 * "0". tearDown resets the two static pay-init flags that some tests turn on. Most tests call open
 * first, which fills the activity field that item, text, box and pay read. Orders are checked
 * through the JSON bodies of the /order/create requests the backend recorded.
 */
package com.wellano.Klotski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellano.Klotski.activity.AutoActivity;
import com.wellano.Klotski.activity.FrequentlyActivity;
import com.wellano.Klotski.activity.RechargeActivity;
import com.wellano.Klotski.activity.WebViewActivity;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.stub.BackendStandIn;
import com.zsxf.framework.pay.InitPayConfig;
import com.zsxf.framework.ui.LoginBaseActivity;
import com.zsxf.framework.ui.PayWebBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private BackendStandIn backend;
    private RechargeActivity activity;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        SPUtils.getInstance().clear();
        // StartAndMainTest shows "0" is the value that turns the pay flag on; redEnvelopeOnLeaving
        // changes it to "-1" and back.
        SPUtils.getInstance().put("app.pay.switch", "0");
    }

    @After
    public void tearDown() {
        // These public static flags outlive a test, so they are reset to keep one test's payment
        // channel out of the next.
        InitPayConfig.ALI_INIT_FLAG = false;
        InitPayConfig.WX_H5_INIT_FLAG = false;
        backend.shutdown();
    }

    @Test
    public void loggedInUserOrdersAndStaysNonVip() {
        // AppDriver.login stores a signed-in user before the screen opens.
        AppDriver.login("user1");
        open();
        assertTrue(AppDriver.runUntil(() -> "user1".contentEquals(text(R.id.rechage_user_name))));
        assertEquals("月度会员", ((TextView) item(0).findViewById(R.id.rechage_item_title)).getText().toString());
        // The first product is selected by default, so its price is shown.
        assertEquals("¥(15)", text(R.id.pay_price));
        pay();
        Intent web = AppDriver.awaitStarted();
        assertEquals(PayWebBaseActivity.class.getName(), web.getComponent().getClassName());
        // The pay page URL contains the order number passed beside it as an extra.
        assertTrue(web.getStringExtra("url").contains(web.getStringExtra("outTradeNo")));
        assertEquals("1001", orders().get(0).get("productId").getAsString());
        // Opening the pay page alone does not make the user VIP, and the VIP badge stays hidden.
        AppDriver.run(1000);
        assertFalse(ResponseUtils.isVipUser());
        assertEquals(View.GONE, activity.findViewById(R.id.recharge_user_vip).getVisibility());
        assertEquals("专享服务 会员特权", text(R.id.rechage_vip_desc));
    }

    @Test
    public void selectionShowsPriceAndSignedProductTerms() {
        open();
        // Choosing the second product moves the price and the selected background to it.
        item(1).performClick();
        AppDriver.run(300);
        assertEquals("¥(12)", text(R.id.pay_price));
        assertSelected(1);
        assertEquals(View.GONE, item(0).findViewById(R.id.recharge_item_top).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rechage_wxpay_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvService).getVisibility());
        // For this product the renewal terms with the after-trial monthly price and the to_auto
        // link show, while the wxpay button and tvService stay hidden.
        assertTrue(text(R.id.renewalDescription).startsWith("体验结束后15.0元/月"));
        assertShown(R.id.renewalDescription);
        View toAuto = activity.findViewById(R.id.to_auto);
        assertShown(R.id.to_auto);
        // With no renewal agreement stored, to_auto opens AutoActivity. Once app.renewal.agreement
        // is set, the same click opens FrequentlyActivity with that URL.
        toAuto.performClick();
        assertEquals(AutoActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        SPUtils.getInstance().put("app.renewal.agreement", "http://renewal.example/a.html");
        toAuto.performClick();
        Intent frequently = AppDriver.nextStarted();
        assertEquals(FrequentlyActivity.class.getName(), frequently.getComponent().getClassName());
        assertEquals("http://renewal.example/a.html", frequently.getStringExtra("url"));

        // The third product is checked with the H5 flag on; then the wxpay button and tvService
        // show and both renewal views are hidden.
        InitPayConfig.WX_H5_INIT_FLAG = true;
        item(2).performClick();
        AppDriver.run(300);
        assertEquals("¥(68)", text(R.id.pay_price));
        assertSelected(2);
        assertShown(R.id.rechage_wxpay_btn);
        assertShown(R.id.tvService);
        assertEquals(View.GONE, activity.findViewById(R.id.renewalDescription).getVisibility());
        assertEquals(View.GONE, toAuto.getVisibility());
    }

    @Test
    public void agreementBoxAndLinks() {
        open();
        // Paying without the box ticked shows a toast and starts nothing.
        activity.findViewById(R.id.pay_confirm_btn).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted());
        box().setChecked(true);
        // Changing product unticks the box, so a second attempt is refused the same way.
        item(1).performClick();
        assertFalse(box().isChecked());
        // Reset so the next toast check cannot pass on the earlier toast.
        ShadowToast.reset();
        activity.findViewById(R.id.pay_confirm_btn).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStarted());

        // Both agreement links open the web screen with a title and a configKey rather than a
        // fixed url.
        activity.findViewById(R.id.ll_zc).performClick();
        assertPage(AppDriver.nextStarted(), "隐私政策", "app.privacy.url");
        activity.findViewById(R.id.ll_xy).performClick();
        assertPage(AppDriver.nextStarted(), "用户协议", "app.protocol.url");
    }

    @Test
    public void loggedOutPayOpensSignInFirst() {
        open();
        assertEquals("请登录账号", text(R.id.rechage_user_name));
        pay();
        // When logged out, paying opens sign-in first and creates no order.
        Intent signIn = AppDriver.nextStarted();
        assertEquals(LoginBaseActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(orders().isEmpty());
        // A cancelled sign-in result leaves the user logged out.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertFalse(ResponseUtils.isLogin());

        LoginBaseActivity login = Robolectric.buildActivity(LoginBaseActivity.class, signIn).setup().get();
        for (View view : AppDriver.visibleViews(login.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                ((EditText) view).setText("13800000000");
            }
        }
        // Only the button whose text matches the login label is clicked.
        AppDriver.withText(login.getWindow().getDecorView(), "登录").performClick();
        assertTrue(AppDriver.runUntil(login::isFinishing));
        // The real result is then delivered by hand; after that the user is logged in and the
        // phone number replaces the logged-out label.
        shadowOf(activity).receiveResult(signIn, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(ResponseUtils.isLogin());
        assertTrue(AppDriver.runUntil(() -> "13800000000".contentEquals(text(R.id.rechage_user_name))));
    }

    @Test
    public void unpaidOrdersShowFailure() {
        AppDriver.login("user1");
        // Turned on before opening; the recorded order then carries payType 2.
        InitPayConfig.ALI_INIT_FLAG = true;
        open();
        item(1).performClick();
        pay();
        // The order goes unpaid, so a failure dialog is expected.
        assertTrue(AppDriver.runUntil(() -> popupSays("支付失败")));
        JsonObject order = orders().get(0);
        assertEquals("1002", order.get("productId").getAsString());
        assertEquals(2, order.get("payType").getAsInt());

        // With a bad token the second attempt still records an order, two in all, but then asks
        // the user to log in instead of starting anything.
        ResponseUtils.setUserToken("expired");
        activity.findViewById(R.id.pay_confirm_btn).performClick();
        assertTrue(AppDriver.runUntil(() -> popupSays("请先登录")));
        assertEquals(2, orders().size());
        assertFalse(ResponseUtils.isVipUser());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void redEnvelopeOnLeaving() {
        // The token is kept so the same user can be made VIP later in the test.
        String token = AppDriver.login("user1");
        open();
        // Leaving while not VIP shows the envelope dialog, and closing it finishes the screen.
        activity.onBackPressed();
        Dialog envelope = AppDriver.latestDialog();
        assertTrue(envelope.isShowing());
        envelope.findViewById(R.id.btn_close).performClick();
        assertFalse(envelope.isShowing());
        assertTrue(activity.isFinishing());

        // A new screen is built because the previous one is finishing.
        open();
        activity.findViewById(R.id.iv_back).performClick();
        envelope = AppDriver.latestDialog();
        // Taking the envelope keeps the screen open, and the next payment orders product 1101
        // instead of a listed one.
        envelope.findViewById(R.id.vip_img).performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(envelope.isShowing());
        assertFalse(activity.isFinishing());
        pay();
        assertTrue(AppDriver.runUntil(() -> !orders().isEmpty()));
        assertEquals("1101", orders().get(0).get("productId").getAsString());

        // With the pay switch off, back finishes the screen without the envelope. The switch is
        // restored before the VIP case.
        SPUtils.getInstance().put("app.pay.switch", "-1");
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        SPUtils.getInstance().put("app.pay.switch", "0");
        // A VIP user leaving gets no envelope: the screen finishes and the latest dialog is not
        // showing.
        backend.makeVip(token);
        open();
        assertTrue(AppDriver.runUntil(ResponseUtils::isVipUser));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(AppDriver.latestDialog().isShowing());
    }

    /**
     * Builds a new screen into the activity field and waits until the third product row has a
     * holder, so item(0) to item(2) are usable.
     */
    private void open() {
        activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertTrue(AppDriver.runUntil(() -> item(2) != null));
    }

    /**
     * Returns null while no holder exists at that position, for example before the list has
     * loaded.
     */
    private View item(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.rechage_rec_view))
                .findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Only the given row may have the selected circle. Backgrounds are compared by constant state
     * because each getDrawable call returns a new object.
     */
    private void assertSelected(int position) {
        for (int i = 0; i < 3; i++) {
            int res = i == position ? R.drawable.background_rechage_circle_selected : R.drawable.background_rechage_circle;
            assertEquals(activity.getDrawable(res).getConstantState(), item(i).getBackground().getConstantState());
        }
    }

    private void assertShown(int id) {
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    private static void assertPage(Intent page, String title, String configKey) {
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra("title"));
        assertEquals(configKey, page.getStringExtra("configKey"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CheckBox box() {
        return activity.findViewById(R.id.box);
    }

    /**
     * Ticks the agreement box first, since without it the confirm click only shows a toast.
     */
    private void pay() {
        box().setChecked(true);
        activity.findViewById(R.id.pay_confirm_btn).performClick();
    }

    /**
     * True only when a dialog exists, is showing and contains the phrase; used with runUntil
     * because the dialog follows a reply.
     */
    private boolean popupSays(String text) {
        Dialog dialog = AppDriver.latestDialog();
        return dialog != null && dialog.isShowing() && AppDriver.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /**
     * Parses the body of each /order/create request in the order received. The body is cloned so
     * reading it leaves the recorded buffer intact for later calls.
     */
    private List<JsonObject> orders() {
        List<JsonObject> orders = new ArrayList<>();
        for (RecordedRequest request : backend.requests()) {
            if ("/order/create".equals(request.getPath())) {
                orders.add(new Gson().fromJson(request.getBody().clone().readUtf8(), JsonObject.class));
            }
        }
        return orders;
    }
}
