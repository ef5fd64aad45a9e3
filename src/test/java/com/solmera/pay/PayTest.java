/*
 * Robolectric tests run the SDK's payment flows against the game activity and check three records:
 * the server lines in Boot.printed(), the game callbacks logged under the SDK's log tag, and the
 * purchases the billing client still reports as owned. Most tests log in a fresh account, build an
 * order JSON, pass it to NativeMgr.pay, run the pay screen that the call started through its
 * lifecycle, and settle. BillingClient's grantNextPurchase, failNextConnection and
 * dropNextConnection choose how the next billing step turns out before it runs. The MyCard tests
 * drive PayPresenter and the web pay dialog directly and record callbacks in the results list.
 */
package com.solmera.pay;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.login_ky.ui.login.contract.LoginView;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayCallBack;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Boot;
import org.cocos2dx.javascript.NativeMgr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The game activity the SDK starts the pay screen from.
     */
    private AppActivity game;
    /**
     * Callback outcomes in arrival order; tests compare its toString() with the expected list.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void start() {
        game = Boot.start();
    }

    @Test
    public void unpaidFlowEndsCancelledAndClosesThePayScreen() {
        logIn();
        // No purchase is granted, so the order is created on the server for google with the JSON's
        // 0.99 amount, and the game then gets failure 100019.
        PayCenterActivity screen = pay("com.gwlmtw.gpgat.gem60", 1);
        assertTrue(Boot.printed(), Boot.printed().contains("(google): com.gwlmtw.gpgat.gem60 0.99"));
        assertTrue(gameLog(), gameLog().contains("onPayFailure 100019"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedPurchaseIsCheckedByTheServerConsumedAndSucceeds() {
        logIn();
        // Makes the next purchase succeed, so the flow goes on to the server check and
        // consumption.
        BillingClient.grantNextPurchase();
        NativeMgr.pay(order("com.gwlmtw.gpgat.gem300", 1));
        // setup runs create, start, resume and visible on the pay screen the SDK started.
        ActivityController<PayCenterActivity> controller = payScreen().setup();
        Boot.settle(1500);
        // The server must report the MG order as paid, with this product delivered to a user id
        // and role r1.
        assertTrue(Boot.printed(), Pattern.compile("\\[server] order MG\\d+ paid: com.gwlmtw.gpgat.gem300 delivered to user \\d+ role r1")
                .matcher(Boot.printed()).find());
        assertTrue(gameLog(), gameLog().contains("onPaySuccess"));
        assertTrue(controller.get().isFinishing());
        // Nothing left owned: the purchase was consumed after the check.
        assertEquals(0, owned("inapp").size());
        // all of it ran within the loading views' 50 ms delay: once the finished screen pauses,
        // neither of them shows
        controller.pause();
        // Runs the main looper 100 ms, past the 50 ms delay, then checks that no dialog is
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subscriptionIsBoughtAcknowledgedAndChecked() {
        logIn();
        BillingClient.grantNextPurchase();
        // Purchase type 2 sends this product through the subscription flow.
        PayCenterActivity screen = pay("com.gwlmtw.gpgat.monthly", 2);
        assertTrue(Boot.printed(), Boot.printed().contains("paid: com.gwlmtw.gpgat.monthly delivered"));
        assertTrue(gameLog(), gameLog().contains("onPaySuccess"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalsBeforeAnyOrder() {
        // With no user logged in, pay is refused before any order is made; the message text is
        // matched exactly, two spaces included.
        NativeMgr.pay(order("com.gwlmtw.gpgat.gem60", 1));
        assertTrue(gameLog(), gameLog().contains("onPayFailure 20004  Not logged in"));
        logIn();
        // An empty pay_id is refused next, also before any order.
        NativeMgr.pay(order("", 1));
        assertTrue(gameLog(), gameLog().contains("onPayFailure 20002  pay_id is empty"));
    }

    @Test
    public void serverOrderFailureEndsWith100015() {
        logIn();
        // The same JSON twice reuses one app_order_id; the server answers the second order with
        // 2005 and the game gets 100015.
        String json = order("com.gwlmtw.gpgat.gem60", 1);
        pay(json);
        PayCenterActivity again = pay(json);
        assertTrue(Boot.printed(), Boot.printed().contains("-> 2005 Game order"));
        assertTrue(gameLog(), gameLog().contains("onPayFailure 100015"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void billingServiceProblemsEndThePay() {
        logIn();
        // The next billing connection fails with BILLING_UNAVAILABLE, which ends the pay with
        // 100011.
        BillingClient.failNextConnection(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        assertTrue(pay("com.gwlmtw.gpgat.gem60", 1).isFinishing());
        assertTrue(gameLog(), gameLog().contains("onPayFailure 100011"));
        // Play knows no such product
        assertTrue(pay("Gem Pack", 1).isFinishing());
        assertTrue(gameLog(), gameLog().contains("onPayFailure 100009"));
        // a lost connection is made again and the pay goes on
        BillingClient.dropNextConnection();
        BillingClient.grantNextPurchase();
        assertTrue(pay("com.gwlmtw.gpgat.gem980", 1).isFinishing());
        assertTrue(gameLog(), gameLog().endsWith("onPaySuccess \n"));
    }

    @Test
    public void failedCheckIsResentLaterAndTheOwnedPurchaseConsumed() {
        logIn();
        // The purchase is granted, but the network is down when its check is sent.
        payWhileTheCheckCannotBeSent("com.gwlmtw.gpgat.gem120");
        // OrderCheckUtil sent the stored check again: the server delivered, the pending list is empty
        assertTrue(Boot.printed(), Boot.printed().contains("paid: com.gwlmtw.gpgat.gem120 delivered"));
        // The stored pending checks have been resent and emptied to "[]", but the purchase is
        // still owned.
        assertEquals("[]", AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON", ""));
        assertEquals(1, owned("inapp").size());
        // the next look at owned purchases resends it; the server answers 12 + token and it is consumed
        SolmeRaSdk.checkReward("com.gwlmtw.gpgat.yzc9", (code, msg) -> results.add("check " + code));
        Boot.settle(1500);
        assertTrue(Boot.printed(), Boot.printed().contains("-> 12 "));
        assertEquals(0, owned("inapp").size());
        assertEquals("[check 10001]", results.toString());
    }

    @Test
    public void checkRewardAnswersWhenNothingIsOwned() {
        logIn();
        // Owning nothing, a known reward product answers 10002 and an unknown name answers 10001,
        // in that order.
        SolmeRaSdk.checkReward("com.gwlmtw.gpgat.yzc2", (code, msg) -> results.add("check " + code));
        Boot.settle(500);
        SolmeRaSdk.checkReward("No Such Gift", (code, msg) -> results.add("check " + code));
        Boot.settle(500);
        assertEquals("[check 10002, check 10001]", results.toString());
    }

    @Test
    public void ownedRewardIsFoundThenSentAndConsumed() {
        logIn();
        payWhileTheCheckCannotBeSent("com.gwlmtw.gpgat.yzc1");
        // a reward the user does not own: the reward order is made, nothing to hand out
        SolmeRaSdk.sendReward(reward("com.gwlmtw.gpgat.yzc2"), (code, msg) -> results.add("send " + code));
        // sendReward for an unowned product still makes a reward order on the server, and the
        // callback gets 10003.
        Boot.settle(1000);
        assertTrue(Boot.printed(), Boot.printed().contains("created (reward): com.gwlmtw.gpgat.yzc2"));
        // Entering a server with a role makes the SDK tell the game which owned reward to check.
        NativeMgr.updateAccount("enterServer", "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleLevel\":\"3\"}");
        Boot.settle(1000);
        assertTrue(Boot.printed(), Boot.printed().contains("[game] window.PlatformMgr.checkReward('com.gwlmtw.gpgat.yzc1');"));
        // Sending the owned reward ends with 10004 and consumes it.
        SolmeRaSdk.sendReward(reward("com.gwlmtw.gpgat.yzc1"), (code, msg) -> results.add("send " + code));
        Boot.settle(1500);
        assertEquals(0, owned("inapp").size());
        assertEquals("[send 10003, send 10004]", results.toString());
    }

    @Test
    public void myCardOrderOpensTheWebPayPageAndIsNotified() throws Exception {
        logIn();
        // The static PayDelegate callback receives the web page's result; the presenter's view
        // records order and check steps in the same list.
        PayDelegate.mCallBack = recording();
        PayPresenter presenter = new PayPresenter(view());
        presenter.initOrderInfo(orderInfo("com.gwlmtw.gpgat.card50"));
        presenter.initResourceId(SDKSetUtils.getPayResourceId());
        presenter.initBaseUrl(SDKSetUtils.getPayUrl());
        // Creates a MyCard order; the web dialog then loads a URL holding the new MG order id.
        presenter.doMyCardPayOrder();
        Boot.settle(1000);
        String url = shadowOf(webView()).getLastLoadedUrl();
        Matcher order = Pattern.compile("order_id=(MG\\d+)").matcher(url);
        assertTrue(url, order.find());
        // the user pays on the page, whose script then reports code 0
        new OkHttpClient().newCall(new Request.Builder().url(url.replace("/web?", "/web/pay?")).build()).execute().close();
        jsCallNative("{\"code\":0,\"msg\":\"paid\",\"order_id\":\"" + order.group(1) + "\"}");
        // Code 0 from the page closes the dialog and reports paid.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Notifying the server for that order gives the last entry, "checked success".
        presenter.doNotifyMyCard(order.group(1), "");
        Boot.settle(1000);
        assertEquals("[order " + order.group(1) + ", paid, checked success]", results.toString());
    }

    @Test
    public void webPayPageCodes() {
        PayDelegate.mCallBack = recording();
        // Opens the web pay dialog directly, with no order made first.
        com.app.pay_ky.ui.web.KyWebActivity.launch(game, "https://pay.sdkhost.example/pay/web?order_id=x", true);
        Boot.settle(100);
        jsCallNative("{\"code\":1,\"msg\":\"card declined\"}");
        // Code 1 reports its message as a failure and closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        com.app.pay_ky.ui.web.KyWebActivity.launch(game, "https://pay.sdkhost.example/pay/web?order_id=y", true);
        Boot.settle(100);
        // the user went on to a second page: back goes to the first, with no page behind it back closes
        shadowOf(webView()).pushEntryToHistory("https://pay.sdkhost.example/pay/web?order_id=y");
        shadowOf(webView()).pushEntryToHistory("https://pay.sdkhost.example/pay/web/pay?order_id=y");
        // With a page in the history, 1005 goes back once and the dialog stays open.
        jsCallNative("{\"code\":1005}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        // 1006 closes the dialog without adding a result, so only the code 1 failure is listed.
        jsCallNative("{\"code\":1006}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[failure 1 card declined]", results.toString());
    }

    // ---------------------------------------------------------------- helpers

    /** A new account registered through the login presenter and the server stand-in: it is logged in. */
    private static void logIn() {
        // Each call registers a new unique email through LoginPresenter; the view ignores every
        // callback, and success is judged only by the saved user.
        new LoginPresenter(new LoginView() {
            @Override
            public void onLoginResult(String event, String token, LoginBean bean) {
            }

            @Override
            public void onLoginComplete() {
            }

            @Override
            public void showLoadingView() {
            }

            @Override
            public void dismissLoadView() {
            }

            @Override
            public void loadDataFail(String errorMsg) {
            }

            @Override
            public void showToast(int resId) {
            }

            @Override
            public void showToast(String msg) {
            }
        }).registerAccount("payer" + System.nanoTime() + "@mail.example", "secret123");
        Boot.settle(500);
        assertTrue(UserInfoOperateUtil.getLoginUserInfo() != null);
    }

    private static String order(String product, int type) {
        // Order JSON with a fixed role, server and amount of 0.99; app_order_id is "A" plus
        // nanoTime, so two separate calls give different ids and only a reused string is a
        // duplicate.
        return "{\"purchase_type\":" + type + ",\"role_id\":\"r1\",\"role_name\":\"Ann\",\"server_id\":\"s1\",\"server_name\":\"One\","
                + "\"product_name\":\"Gems\",\"pay_id\":\"" + product + "\",\"pay_amount\":\"0.99\",\"app_order_id\":\"A"
                + System.nanoTime() + "\",\"notify_url\":\"https://game.example/notify\",\"app_extra1\":\"x\"}";
    }

    private PayCenterActivity pay(String product, int type) {
        return pay(order(product, type));
    }

    /** The game's JS calls NativeMgr.pay; the pay screen it starts is run, then the flow settles. */
    private PayCenterActivity pay(String json) {
        // Runs the pay screen's whole lifecycle, then waits 1500 ms of settling for billing and
        // the server before returning the screen.
        NativeMgr.pay(json);
        PayCenterActivity screen = payScreen().setup().get();
        Boot.settle(1500);
        return screen;
    }

    /** Robolectric records started activities; this builds the one the SDK started. */
    private static ActivityController<PayCenterActivity> payScreen() {
        // Takes the most recently started activity off Robolectric's record, so each call consumes
        // one start, and checks it is the pay screen.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayCenterActivity.class, intent);
    }

    /** Pays with a granted purchase while the network is down once the order is made: the check fails. */
    private void payWhileTheCheckCannotBeSent(String product) {
        BillingClient.grantNextPurchase();
        // split with limit -1 keeps trailing empty pieces, so the count is occurrences plus 1: a
        // log ending in "created (google)" splits into 2 pieces.
        int before = Boot.printed().split("created \\(google\\)", -1).length;
        NativeMgr.pay(order(product, 1));
        // onCreate sends the order; the reply waits on the main looper until the network is down
        ActivityController<PayCenterActivity> screen = payScreen().create();
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 seconds, in 20 ms sleeps, for the order's "created" line to be printed.
        while (Boot.printed().split("created \\(google\\)", -1).length == before && System.currentTimeMillis() < end) {
            sleep();
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored after the check has failed.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The rest of the lifecycle runs with no network, so the check after the purchase cannot
        // be sent.
        screen.start().resume().visible();
        Boot.settle(1500);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test, not the wait.
            throw new RuntimeException(e);
        }
    }

    private static String gameLog() {
        StringBuilder out = new StringBuilder();
        // Messages logged under the SDK's tag, one per line; tests search it or check its last
        // entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DeterminePayAnchor SolmeRaHaiWaiSDK SDK")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    /** What the Play store stand-in holds as owned for this device. */
    private static List<Purchase> owned(String type) {
        List<Purchase> out = new ArrayList<>();
        // A separate client queries owned purchases of this type; the async result is added to the
        // list during the 50 ms settle.
        BillingClient.newBuilder(RuntimeEnvironment.getApplication()).setListener((r, l) -> { }).build()
                .queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (r, list) -> out.addAll(list));
        Boot.settle(50);
        return out;
    }

    private static KyPayInfo reward(String product) {
        // A reward request with amount "0" and a unique "R" app order id, for role r1 on server
        // s1.
        KyPayInfo info = new KyPayInfo();
        info.pay_id = product;
        info.pay_amount = "0";
        info.app_order_id = "R" + System.nanoTime();
        info.role_id = "r1";
        info.server_id = "s1";
        return info;
    }

    private static OrderPayInfo orderInfo(String product) {
        OrderPayInfo info = new OrderPayInfo();
        info.setGoogle_pay_id(product);
        info.setPay_amount("50");
        info.setApp_order_id("C" + System.nanoTime());
        // Reads the logged-in user, so logIn must run before this.
        info.setOpenuid(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        info.setRole_id("r1");
        info.setServer_id("s1");
        return info;
    }

    private WebView webView() {
        // The WebView inside the most recent dialog, found depth-first; null if it has none.
        return (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static android.view.View find(android.view.View v) {
        if (v instanceof WebView) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the page's script does: androidJs.jsCallNative(json). */
    private void jsCallNative(String json) {
        // Finds the object added as "androidJs" and calls its jsCallNative(String) by reflection;
        // any reflection error fails the test.
        Object js = shadowOf(webView()).getJavascriptInterface("androidJs");
        try {
            js.getClass().getMethod("jsCallNative", String.class).invoke(js, json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Lets what the call posted run before the test checks the dialog.
        Boot.settle(50);
    }

    /**
     * Records success and failure in results; contact service adds nothing.
     */
    private PayCallBack recording() {
        return new PayCallBack() {
            @Override
            public void onPaySuccess() {
                results.add("paid");
            }

            @Override
            public void onPayFailure(String code, String msg) {
                results.add("failure " + code + " " + msg);
            }

            @Override
            public void onContactService() {
            }
        };
    }

    private PayView view() {
        return new PayView() {
            @Override
            public void onQueryUnConsumeOrderResult(int code, String msg) {
                results.add("unconsumed " + code);
            }

            @Override
            public void onPayConsumeSuccess(PayOrderInfo info) {
                // A null info is written as "checked null", not thrown.
                results.add("checked " + (info == null ? null : info.getMsg()));
            }

            @Override
            public void onPayOrderSuccess(PayOrderInfo info) {
                results.add("order " + info.getOrder_id());
            }

            @Override
            public void onPayOrderFailure(String msg) {
                results.add("order failed " + msg);
            }

            @Override
            public void showLoadingView() {
            }

            @Override
            public void dismissLoadView() {
            }

            @Override
            public void loadDataFail(String msg) {
                results.add("failed " + msg);
            }

            @Override
            public void showToast(int resId) {
            }

            @Override
            public void showToast(String msg) {
            }
        };
    }
}
