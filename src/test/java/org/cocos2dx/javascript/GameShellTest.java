/*
 * Robolectric tests that each start the app with Boot.start and drive it as the game does, through
 * NativeMgr statics and SolmeRaSdk calls. Each test checks what arrives in the captured
 * System.out, in Robolectric's log via ShadowLog, in the intents the activity started, and in the
 * views shown across all windows. Callbacks record into results in the order they fire. After each
 * test, reflection swaps fresh objects into NativeMgr's static fields, because Robolectric keeps
 * statics between tests.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import com.app.login_ky.callback.InviteCallback;
import com.app.login_ky.callback.ShareCallback;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.widget.GameRequestDialog;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Carries all five role fields; the createRole call below leaves out serverName on purpose.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleLevel\":\"5\"}";
    /**
     * JUnit makes a new instance per test method, so this list starts empty in each test; share
     * callbacks add "<name> shared/cancel/error".
     */
    private final List<String> results = new ArrayList<>();

    /** Each test is a fresh start of the app: the game's SDK glue (cached login, one-time reward check) and ad SDK too. */
    @After
    public void freshStart() throws Exception {
        // the float ball outlives the test (FloatBallManager is process-wide): let its last frame draw
        Boot.settle(100);
        // Boot.start only empties userId and token on the existing shell; a new SolmeRaHaiWaiSDK
        // also resets every other field to its initial value.
        Field sdk = NativeMgr.class.getDeclaredField("nativeSDK");
        sdk.setAccessible(true);
        sdk.set(null, new SolmeRaHaiWaiSDK());
        // set throws if the field's type cannot hold a MintegralSDK, which fails the whole run in
        // @After.
        Field ads = NativeMgr.class.getDeclaredField("mintegral");
        ads.setAccessible(true);
        ads.set(null, new MintegralSDK());
    }

    @Test
    public void roleAndGameEventsReachTheAnalyticsAndEnterServerShowsTheFloatBall() {
        AppActivity activity = Boot.start();
        String uid = login(activity);
        // Hiding the ball first lets the check after enterServer prove that enterServer shows it
        // again.
        SolmeRaSdk.hideFloatBall(activity);
        assertEquals(null, shown(activity, "ky_image_float_view"));
        // With debug on and APP_EVENTS logging, the Facebook SDK writes each app event to the log
        // tag that fbEvents reads.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

        NativeMgr.updateAccount("enterServer", ROLE);
        // Gives the role-login request to SdkServer, and the main-looper work, time to finish
        // before the output is read.
        Boot.settle(500);
        String out = Boot.printed();
        assertTrue(out, out.contains("[firebase] rolelogin {roleId=r1, rolename=Ann, serverid=s1, servername=One}"));
        // (?s) lets .* cross lines, while [^\n]* keeps ouid and roleId on the one adjust line; the
        // comma after uid stops a longer id from matching.
        assertTrue(out, out.matches("(?s).*\\[adjust] event abc132 \\{[^\\n]*ouid=" + uid + ",[^\\n]*roleId=r1.*"));
        assertTrue(fbEvents(), fbEvents().contains("\"_eventName\":\"rolelogin\""));
        assertTrue(out, out.contains("/sdk/account/roleLoginLog"));
        // enterServer also stores the role as the SDK's current game role.
        assertEquals("Ann", UserInfoOperateUtil.getGameRoleInfo().getRolename());
        assertTrue(shown(activity, "ky_image_float_view") != null);

        // the SDK's own role event: each value in its own field
        SolmeRaSdk.sendGameEvent(activity, "levelup", "s1", "r1", "Ann", "6");
        // a game without server names: the missing field goes out as the text null
        NativeMgr.updateAccount("createRole", "{\"roleId\":\"r2\",\"roleName\":\"Bo\",\"serverId\":\"s1\",\"roleLevel\":\"1\"}");
        NativeMgr.updateAccount("level_10", "");
        // These checks run with no settle, so these events must be logged during the calls
        // themselves.
        out = Boot.printed();
        assertTrue(out, out.contains("[firebase] create_player {roleId=r2, rolename=Bo, serverid=s1, servername=null}"));
        assertTrue(fbEvents(), fbEvents().contains("\"_eventName\":\"create_player\""));
        assertTrue(out, out.contains("[firebase] level_10 {}"));
        assertTrue(fbEvents(), fbEvents().contains("\"_eventName\":\"fb_mobile_tutorial_completion\""));
        assertTrue(out, out.contains("[firebase] levelup {roleId=r1, rolename=Ann, serverid=s1, servername=One}"));
    }

    @Test
    public void watchedAdIsRewardedOnce() {
        Boot.start();
        // True after a normal start, unlike noRewardAdWhenTheAdSdkFailedToStart.
        assertTrue(NativeMgr.hasRewardAds());
        NativeMgr.showRewardAds();
        Boot.settle(300);
        // The buffer grows through the test, so the second check expects 2 in total, not 1 more.
        assertEquals(1, Boot.occurrences("[game] window.AdvertMgr.adsComplete(true,0,'');"));
        // the next ad is bid for anew: a bid token serves one load
        NativeMgr.showRewardAds();
        Boot.settle(300);
        assertEquals(2, Boot.occurrences("[game] window.AdvertMgr.adsComplete(true,0,'');"));
    }

    @Test
    public void noRewardAdWhenTheAdSdkFailedToStart() {
        // Must come before Boot.start, since the ad SDK is set up while the activity is built.
        MBridgeSDK.failNextInit();
        Boot.start();
        assertFalse(NativeMgr.hasRewardAds());
    }

    @Test
    public void adClosedBeforeTheEndIsNotRewarded() {
        Boot.start();
        // Set after start and just before the show, so only this view ends before completion; the
        // game gets false and no true at all.
        MBBidRewardVideoHandler.skipNextView();
        NativeMgr.showRewardAds();
        Boot.settle(300);
        assertTrue(Boot.printed(), Boot.printed().contains("[game] window.AdvertMgr.adsComplete(false,0,'play ads fail');"));
        assertEquals(0, Boot.occurrences("adsComplete(true"));
    }

    @Test
    public void failedBidShowsTheGameATip() {
        // Set before start, because the bid runs during startup; the game is then told tip
        // '101666' at once.
        BidManager.failNextBid();
        Boot.start();
        assertTrue(Boot.printed(), Boot.printed().contains("[game] window.PlatformMgr.showTipFromSDK('101666');"));
        // ads still play afterwards
        NativeMgr.showRewardAds();
        Boot.settle(300);
        assertEquals(1, Boot.occurrences("[game] window.AdvertMgr.adsComplete(true,0,'');"));
    }

    @Test
    public void playFlowOpensTheStorePageAndAnswersTheGame() {
        AppActivity activity = Boot.start();
        NativeMgr.showFlow("rate", "");
        Boot.settle(100);
        // Robolectric records started intents instead of launching them; the market URI carries
        // the app's package name.
        assertEquals(Uri.parse("market://details?id=com.gwlmtw.gpgat"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(Boot.printed(), Boot.printed().contains("[game] window.PlatformMgr.onFlowBack(true);"));
    }

    @Test
    public void shareAndInvite() {
        AppActivity activity = Boot.start();
        // Android grants the manifest's normal permissions at install; Robolectric leaves it to the host
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SolmeRaSdk.shareFacebook(activity, "Join me", "https://game.example/share", share("facebook"));
        // Facebook's share page posts and closes, answering as its FacebookActivity does
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", page.getComponent().getClassName());
        Bundle posted = new Bundle();
        posted.putString("post_id", "p1");
        // receiveResult feeds this result to the activity's onActivityResult, and the SDK routes
        // it to the callback, which should record "facebook shared".
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(page, posted, null));

        SolmeRaSdk.inviteFacebook(activity, "Come play", new InviteCallback() {
            @Override
            public void Success(GameRequestDialog.Result result) {
                results.add("invite sent");
            }

            @Override
            public void Cancel() {
                results.add("invite cancel");
            }

            @Override
            public void Error(String error) {
                results.add("invite error");
            }
        });
        // the player backs out of the request page
        page = shadowOf(activity).getNextStartedActivity();
        // A cancel result carrying FacebookOperationCanceledException should reach
        // InviteCallback.Cancel as "invite cancel".
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(page, null, new FacebookOperationCanceledException()));

        SolmeRaSdk.shareTwitter(activity, "Join me", "https://game.example/share", null, share("twitter"));
        // Text and url are form-encoded: the space becomes '+', ':' becomes %3A and '/' becomes
        // %2F. No result is fed back, yet results must hold "twitter shared", so Success fires
        // when the intent starts.
        assertEquals("https://twitter.com/intent/tweet?text=Join+me&url=https%3A%2F%2Fgame.example%2Fshare",
                shadowOf(activity).getNextStartedActivity().getDataString());

        SolmeRaSdk.shareUrl(activity, "Title", "https://game.example/share", "Join me", "");
        // shareUrl starts a chooser whose EXTRA_INTENT is the send intent; its text is the
        // message, a newline, then the link, without the title.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me\nhttps://game.example/share", send.getStringExtra(Intent.EXTRA_TEXT));
        // Order matters: it is the order the three answers arrived.
        assertEquals("[facebook shared, invite cancel, twitter shared]", results.toString());
    }

    @Test
    public void surveyInviteAndCustomerServicePagesOpenForTheRole() {
        AppActivity activity = Boot.start();
        String uid = login(activity);
        // The survey and invite URLs below need the role, so enterServer must come before them.
        NativeMgr.updateAccount("enterServer", ROLE);
        Boot.settle(300);

        SolmeRaSdk.KyWebSurvey(activity);
        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        // user_id must be the id from the guest login, and server and role come from ROLE; a sign
        // parameter is required.
        assertTrue(url, url.contains("/sdk/account/survey?appid=1&") && url.contains("&user_id=" + uid + "&server_id=s1&")
                && url.contains("&role_id=r1&role_name=Ann&") && url.contains("&sign="));
        SolmeRaSdk.goInviteServer(activity);
        url = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://user.sdkhost.example/web/invite?appid=1&") && url.contains("&role_id=r1&"));
        SolmeRaSdk.goCustomerService(activity);
        // Customer service opens a feedback screen instead of a web page.
        assertTrue(shown(activity, "ky_layout_submit_feedback") != null);
    }

    @Test
    public void crashIsSentAtTheNextStart() throws Exception {
        Boot.start();
        Thread game = new Thread(() -> {
            // Thrown on its own thread, so the exception goes to the uncaught-exception handler,
            // not to the test.
            throw new IllegalStateException("boom");
        });
        game.start();
        // join makes sure the handler has run before the app is started again.
        game.join();

        Boot.start();
        Boot.settle(300);
        // Boot.start empties the buffer, so this line must come from the second start.
        assertTrue(Boot.printed(), Boot.printed().contains("[firebase] apperror {type=java.lang.IllegalStateException: boom"));
        Boot.start();
        Boot.settle(300);
        // The third start finds nothing to send, so a crash is reported once.
        assertEquals(0, Boot.occurrences("apperror"));
    }

    @Test
    public void heartbeatEveryFiveMinutes() {
        Boot.start();
        // idleFor moves the looper clock without real waiting: at 299 s no heartbeat has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertEquals(0, Boot.occurrences("[firebase] heartbeat {pagestaytime=6000}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        // At 600 s in total, the heartbeats at 300 s and 600 s make two.
        assertEquals(2, Boot.occurrences("[firebase] heartbeat {pagestaytime=6000}"));
    }

    @Test
    public void statisticsReachTdStatisticInTheirSlots() {
        Boot.start();
        StatisticMgr.setAccountInfo("u1", "guest", "Ann", 5);
        String log = log("TdStatistic");
        assertTrue(log, log.contains("setAccountType accType=guest"));
        // serverId stays empty because setAccountInfo passes none; the double space is part of
        // TdStatistic's logged text.
        assertTrue(log, log.contains("setAccountInfo  accountId=u1 accountName=Ann serverId= level=5"));
    }

    // ---------------------------------------------------------------- helpers

    /** The game's login: the player agrees to the terms and plays as a guest. */
    private static String login(AppActivity activity) {
        NativeMgr.login();
        // Lets the login screen come up before its views are looked up.
        Boot.settle(300);
        // shown returns null when the view is not on screen, so a missing screen fails here with a
        // NullPointerException.
        shown(activity, "login_agree").performClick();
        shown(activity, "login_guest").performClick();
        // The guest login goes over the network to SdkServer, so this waits longer.
        Boot.settle(800);
        assertTrue(Boot.printed(), Boot.printed().contains("window.PlatformMgr.onNativeLoginBack(true"));
        // The user id the SDK stored is what the tests expect in events and URLs.
        return UserInfoOperateUtil.getLoginUserInfo().getUser_id();
    }

    private ShareCallback share(String name) {
        // Each answer is tagged with the name so that one list can hold several shares in order.
        return new ShareCallback() {
            @Override
            public void Success() {
                results.add(name + " shared");
            }

            @Override
            public void Cancel() {
                results.add(name + " cancel");
            }

            @Override
            public void Error(String error) {
                results.add(name + " error " + error);
            }
        };
    }

    private static String fbEvents() {
        return log("FacebookSDK.AppEvents");
    }

    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        // Joins every message logged under the tag, one per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    private static WebView webView(AppActivity activity) {
        // Settles first so the page opened by the previous call is on screen.
        Boot.settle(100);
        return (WebView) shown(activity, "webview");
    }

    @SuppressWarnings("unchecked")
    private static View shown(AppActivity activity, String idName) {
        // Resolved by name; a name with no resource gives 0.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        try {
            // WindowManagerGlobal's mViews holds the root of every window, so dialogs and the
            // float ball are found too; the list is copied before use.
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) f.get(global));
            // Walks from the last added root back, so the top window wins, and only shown views
            // count.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = roots.get(i).findViewById(id);
                if (v != null && v.isShown()) {
                    return v;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // null means no window shows the view, which the tests use to check that it is hidden.
        return null;
    }
}
