/*
 * Robolectric tests drive the SDK's login page from start to end. Each test gets the game activity
 * from Boot.start and asks for a login through NativeMgr or SolmeRaSdk. It then taps and types
 * into views found by their resource id names, and checks the screen text, the saved user in
 * UserInfoOperateUtil and the text log from Boot.printed(). In that log, lines starting "[game]"
 * are what reached the game's script, and request paths show which server calls ran. Several tests
 * record the log's length as a mark, so since(mark) reads only output that came after it.
 */
package com.app.login_ky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyLoginCallBack;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Boot;
import org.cocos2dx.javascript.NativeMgr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.cocos2dx.javascript.Boot.find;
import static org.cocos2dx.javascript.Boot.tap;
import static org.cocos2dx.javascript.Boot.type;
import static org.cocos2dx.javascript.Boot.count;
import static org.cocos2dx.javascript.Boot.text;
import static org.cocos2dx.javascript.Boot.line;
import static org.cocos2dx.javascript.Boot.lastCode;
import static org.cocos2dx.javascript.Boot.occurrences;
import static org.cocos2dx.javascript.Boot.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The activity built for the current test; used for resources, Robolectric shadows and the
     * finishing checks.
     */
    private AppActivity activity;

    @Before
    public void start() {
        // Each test works on the activity returned here, so no test reuses another's activity
        // object.
        activity = Boot.start();
    }

    @Test
    public void loginFromTheGameRegistersAndTheCachedUserAnswersAtOnce() {
        NativeMgr.login();
        // Boot.settle follows each action that starts asynchronous work, so the login page exists
        // before its views are touched.
        Boot.settle(300);
        // The agreement is ticked first; the password login test shows that an unticked agreement
        // stops the login with a tip.
        tap("login_agree");
        type("login_account", "reg@mail.example");
        type("login_password", "secret1");
        tap("login_register");
        // The callback the game must get: a success flag, a fixed channel tag, then the user id
        // and access token of the user saved by this registration.
        String answer = "[game] window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + uid() + "','"
                + UserInfoOperateUtil.getLoginUserInfo().getAccess_token() + "');";
        // The whole log is the failure message, so a failed check shows what was printed instead.
        assertTrue(Boot.printed(), Boot.printed().contains(answer));
        // No login_account view left means the login page has closed.
        assertEquals(0, count("login_account"));

        NativeMgr.login();
        Boot.settle(300);
        // The second login prints the same answer again without showing the page, and the
        // registration request is still counted once, so the saved user answered it.
        assertEquals(2, occurrences(answer));
        assertEquals(0, count("login_account"));
        assertEquals(1, occurrences("/sdk/account/regEmail"));
    }

    @Test
    public void logoutSwitchesAndPasswordLoginRefusesUntickedAgreementEmptyFieldsAndWrongPassword() {
        // register leaves this account logged in, so uid() returns its id.
        register("pat@mail.example", "secret2");
        String uid = uid();
        // Length of the log so far; since(mark) returns only what is printed after this point.
        int mark = Boot.printed().length();
        NativeMgr.logout();
        Boot.settle(600);
        assertTrue(since(mark).contains("/sdk/account/logout"));
        assertTrue(since(mark).contains("[game] window.PlatformMgr.onSwitchAccount();"));

        mark = Boot.printed().length();
        NativeMgr.login();
        Boot.settle(300);
        // After logout the account field is filled with the email that was last used.
        assertEquals("pat@mail.example", text("login_account"));
        tap("login_button");
        assertEquals(string("ky_login_agree_first"), text("login_tip"));
        tap("login_agree");
        // With the account filled and the password empty, the password tip appears.
        type("login_password", "");
        tap("login_button");
        assertEquals(string("ky_login_input_password_"), text("login_tip"));
        // Both fields are now empty and the username tip appears, so the account is checked before
        // the password.
        type("login_account", "");
        tap("login_button");
        assertEquals(string("ky_login_input_username"), text("login_tip"));
        type("login_account", "pat@mail.example");
        type("login_password", "wrong-password");
        tap("login_button");
        assertEquals("Incorrect account or password", text("login_tip"));
        assertEquals("Incorrect account or password", ShadowToast.getTextOfLatestToast());
        // The refused attempts sent nothing to the game; only the next login with the right
        // password does.
        assertFalse(since(mark).contains("[game]"));

        type("login_password", "secret2");
        tap("login_button");
        // The correct password logs back in as the same user id that was registered.
        assertTrue(since(mark).contains("[game] window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + uid + "'"));
    }

    @Test
    public void smsLoginCountsDownRefusesAWrongCodeAndLogsInWithTheSentCode() {
        NativeMgr.login();
        Boot.settle(300);
        tap("login_tab_phone");
        type("sms_phone", "5550123");
        // Sending a code starts a 60 second countdown shown on the button, which stays disabled
        // while it runs.
        tap("sms_send_code");
        assertEquals("60s", text("sms_send_code"));
        assertFalse(find("sms_send_code").isEnabled());
        // lastCode gives the code that was sent to this phone number, so the test can enter a
        // wrong one and the right one.
        String code = lastCode("5550123");

        int mark = Boot.printed().length();
        // A code that is always different from the sent one: add 1, wrap at one million and pad to
        // six digits, so "004217" becomes "004218" and "999999" becomes "000000".
        type("sms_code", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        tap("sms_login");
        assertEquals("Incorrect or expired verification code", text("sms_subtitle"));
        assertFalse(since(mark).contains("[game]"));
        // Moves the main looper 61 seconds forward, past the 60 second countdown, so the button
        // shows its resend text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(string("ky_login_second_code_send"), text("sms_send_code"));

        // The code sent earlier still logs in after the countdown has ended.
        type("sms_code", code);
        tap("sms_login");
        assertTrue(since(mark).contains("[game] window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + uid() + "'"));
    }

    @Test
    public void savedAccountsListTheThreeNewestSelectionFillsAndDeleteRemoves() {
        // Four accounts saved oldest first, each as "email,password".
        for (String account : new String[]{"s1@mail.example,pw1", "s2@mail.example,pw2", "s3@mail.example,pw3", "s4@mail.example,pw4"}) {
            UserInfoOperateUtil.saveLoginEmail(account);
        }
        NativeMgr.login();
        Boot.settle(300);
        // The newest saved account is filled in when the page opens.
        assertEquals("s4@mail.example", text("login_account"));
        tap("login_account_more");
        // The dropdown shows three accounts, newest first, so s1 is left out.
        assertEquals(List.of("s4@mail.example", "s3@mail.example", "s2@mail.example"), rowTexts("account_list_recyclerView"));

        // Tapping the text of a row closes the list and fills both fields from that saved pair.
        row("account_list_recyclerView", "s2@mail.example").findViewById(id("ky_item_tv")).performClick();
        Boot.settle(300);
        assertEquals(0, count("account_list_recyclerView"));
        assertEquals("s2@mail.example", text("login_account"));
        assertEquals("pw2", text("login_password"));

        tap("login_account_more");
        // Deleting s3 removes it from the open list and from storage; the stored list is compared
        // in its own order, the reverse of the one shown.
        row("account_list_recyclerView", "s3@mail.example").findViewById(id("ky_del_btn")).performClick();
        Boot.settle(300);
        assertEquals(List.of("s4@mail.example", "s2@mail.example"), rowTexts("account_list_recyclerView"));
        assertEquals(List.of("s2@mail.example,pw2", "s4@mail.example,pw4"), UserInfoOperateUtil.getLoginEmail());
    }

    @Test
    public void loginWaysComeFromTheConfigAndSignInThroughTheProviders() {
        NativeMgr.login();
        Boot.settle(300);
        // The login way list shows these four providers in this order.
        assertEquals(List.of("Google", "Facebook", "LINE", "Twitter"), rowTexts("login_ways"));
        ShadowActivity shadow = shadowOf(activity);

        // Like the password login, a provider tap before the agreement is ticked only shows the
        // agree-first tip.
        tapWay("LINE");
        assertEquals(string("ky_login_agree_first"), text("login_tip"));
        tap("login_agree");
        tapWay("LINE");
        // LINE sign-in starts an activity for result with request code 10003.
        ShadowActivity.IntentForResult line = shadow.getNextStartedActivityForResult();
        assertEquals(10003, line.requestCode);
        // A cancelled result from it shows the cancelled tip on the login page.
        shadow.receiveResult(line.intent, Activity.RESULT_CANCELED, new Intent());
        Boot.settle(300);
        assertEquals(string("ky_login_cancelled"), text("login_tip"));

        // Facebook's own SDK: its login page is started (it runs no further here)
        tapWay("Facebook");
        assertEquals("com.facebook.FacebookActivity", shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());

        tapWay("Google");
        // Google sign-in uses request code 10002.
        ShadowActivity.IntentForResult google = shadow.getNextStartedActivityForResult();
        assertEquals(10002, google.requestCode);
        // An OK result with id and idToken extras leads to the third-party authorize request
        // naming google, a saved account type of "40" and a success callback to the game.
        shadow.receiveResult(google.intent, Activity.RESULT_OK, new Intent().putExtra("id", "g-2024").putExtra("idToken", "gtoken"));
        Boot.settle(800);
        assertTrue(line("/third/authorize").contains("code=google"));
        assertEquals("40", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        assertTrue(Boot.printed().contains("[game] window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + uid() + "'"));
    }

    @Test
    public void guestLoginThenTheNextLoginUsesTheSavedToken() {
        NativeMgr.login();
        Boot.settle(300);
        tap("login_agree");
        // Guest login sends the guest login request and saves an account type of "30".
        tap("login_guest");
        String uid = uid();
        assertTrue(line("/sdk/guest/login") != null);
        assertEquals("30", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
        assertTrue(Boot.printed().contains("[game] window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + uid + "'"));

        // the game's next session: the login page logs in by itself with the saved token
        final List<String> users = new ArrayList<>();
        // A later session asks SolmeRaSdk for a login; the callback records either the user id or
        // "code msg", so a failure shows up in the list compared below.
        SolmeRaSdk.login(new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo info) {
                users.add(info.getUserId());
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                users.add(code + " " + msg);
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void exitGame() {
            }
        }, activity);
        Boot.settle(1000);
        assertTrue(line("/sdk/account/userInfo") != null);
        // Exactly one success, with the guest's id, after a user info request, and the login page
        // never opened.
        assertEquals(List.of(uid), users);
        assertEquals(0, count("login_account"));
    }

    @Test
    public void anAccountPendingDeletionIsOfferedRestoreBeforeTheLoginEnds() {
        register("del@mail.example", "secret7");
        // Asks the server to schedule the logged-in account for deletion ("type" 1); the server's
        // log line confirms it.
        post(HttpHelperTag.Http_Tag_Account_Dellete_Or_Restore, "type", "1");
        assertTrue(line("scheduled for deletion") != null);
        NativeMgr.logout();
        Boot.settle(300);

        int mark = Boot.printed().length();
        NativeMgr.login();
        Boot.settle(300);
        tap("login_agree");
        // Logging in to that account stops at a dialog about the deletion, and nothing reaches the
        // game before it is answered.
        tap("login_button");
        assertEquals(string("ky_login_delete_title"), text("ky_text_dialog_title"));
        assertTrue(text("ky_text_dialog_content").contains("will be deleted"));
        assertFalse(since(mark).contains("[game]"));

        // Confirming restores the account; only then does the login finish and the page close.
        tap("ky_button_dialog_confirm");
        assertTrue(since(mark).contains("restored"));
        assertTrue(since(mark).contains("[game] window.PlatformMgr.onNativeLoginBack(true,'solmera_gat','" + uid() + "'"));
        assertEquals(0, count("login_account"));
    }

    @Test
    public void theAgreementLinkOpensTheUserAgreement() {
        NativeMgr.login();
        Boot.settle(300);
        // The agreement link fetches the agreement from the server and shows it on a text page.
        tap("login_agreement");
        assertTrue(line("/sdk/config/agreement") != null);
        assertEquals(string("ky_xieyi_2"), text("ky_text_title"));
        assertTrue(text("ky_text_content").startsWith("User agreement of app"));
        tap("ky_button_back");
        // Back returns to the login page, which is still open.
        assertEquals(1, count("login_account"));
    }

    @Test
    public void theCloseButtonAsksAndExitsTheGame() {
        // a login asked for with no callback: leaving from its close button only closes it
        SolmeRaSdk.login(null, activity);
        Boot.settle(300);
        // With no callback, confirming the exit dialog closes the page but leaves the activity
        // running.
        tap("login_close");
        tap("ky_button_dialog_confirm");
        assertEquals(0, count("login_account"));
        assertFalse(activity.isFinishing());

        NativeMgr.login();
        Boot.settle(300);
        tap("login_close");
        // A login from the game asks before leaving; cancel keeps both the page and the activity.
        assertEquals(string("ky_login_exit_msg"), text("ky_text_dialog_content"));
        tap("ky_button_dialog_cancel");
        assertFalse(activity.isFinishing());
        assertEquals(1, count("login_account"));

        tap("login_close");
        // Confirming this time finishes the game activity.
        tap("ky_button_dialog_confirm");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineLoginReachesTheGameAsAFailure() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the login answers the game with a failure and its message, and the
        // page never opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        NativeMgr.login();
        Boot.settle(300);
        assertTrue(Boot.printed(), Boot.printed().contains("[game] window.PlatformMgr.onNativeLoginBack(false,'the internet connection failed');"));
        assertEquals(0, count("login_account"));
    }

    // ---------------------------------------------------------------- helpers

    private void register(String email, String pwd) {
        // Registers a new account through the page; the log is the failure message if no user was
        // saved.
        NativeMgr.login();
        Boot.settle(300);
        tap("login_agree");
        type("login_account", email);
        type("login_password", pwd);
        tap("login_register");
        assertNotNull(Boot.printed(), UserInfoOperateUtil.getLoginUserInfo());
    }

    private static String uid() {
        // The user id of the user currently saved by UserInfoOperateUtil.
        return UserInfoOperateUtil.getLoginUserInfo().getUser_id();
    }

    /** One request through the app's HTTP pipeline as the logged-in user. */
    private static void post(HttpHelperTag tag, String... kv) {
        // kv holds alternating keys and values; an odd count reads past the end of the array at
        // kv[i + 1].
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // The success callback does nothing; tests read the result from the server's lines in the
        // log.
        new AppCompatRepository().doPostRequestData(params, tag, LoginBean.class, new BasePresenter() {
            @Override
            public void onLoadDataSuccess(HttpHelperTag t, BaseApiResponse data) {
            }
        });
        Boot.settle(600);
    }

    private static String since(int mark) {
        // mark must not exceed the log's current length, or substring throws.
        return Boot.printed().substring(mark);
    }

    private int id(String name) {
        // Looks up an id by its name in the app's package; getIdentifier returns 0 for an unknown
        // name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The first text of each row of a list on screen. */
    private List<String> rowTexts(String listId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = (ViewGroup) find(listId);
        // Only the rows that are child views of the list at this moment are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
    }

    private View row(String listId, String text) {
        ViewGroup list = (ViewGroup) find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(firstText(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails the test with the text and list named.
        throw new AssertionError("no row " + text + " in " + listId);
    }

    private void tapWay(String name) {
        // Taps the icon inside the provider's row, not the row itself, then settles.
        row("login_ways", name).findViewById(id("login_way_img_icon")).performClick();
        Boot.settle(300);
    }

    private static String firstText(View v) {
        // Follows only first children until it reaches a TextView, so a row's first text is the
        // one in its first branch.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        return firstText(((ViewGroup) v).getChildAt(0));
    }

}
