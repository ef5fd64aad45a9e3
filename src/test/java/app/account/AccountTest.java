/*
 * Robolectric tests that drive the account screens through the app's own UI and request pipeline.
 * Each test logs in through NativeMgr.login, opens the user center from the float ball, then taps
 * and types by view id name using the Boot helpers. Results are checked in three places: view
 * texts and toasts, the request and script lines Boot records (searched with line, printed and
 * occurrences), and the stored user in UserInfoOperateUtil. The call helper sends single requests
 * outside the UI, for example to check which passwords the server now accepts. start runs before
 * each test and gives a fresh AppActivity.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.ui.login.KyWebDetailActivity;
import com.app.login_ky.ui.real.KyWebRealActivity;
import com.google.android.material.tabs.TabLayout;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Boot;
import org.cocos2dx.javascript.NativeMgr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Boot.start();
    }

    /**
     * The Google result is fed back with id and idToken extras. The bind request must carry
     * code=google and that id, and the email binding must stay in place afterwards.
     */
    @Test
    public void userCenterShowsTheBindingsAndBindsGoogle() {
        register("ann@mail.example", "secret1");
        openUserCenter();
        assertEquals("ann@mail.example", text("ky_text_account"));
        assertEquals("Email: bound", text("ky_user_email"));
        assertEquals("Google: tap to bind", text("ky_user_google"));

        tap("ky_user_google");
        // Pops the sign-in intent that the bind tap started, so the fake result can be routed back
        // to it.
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-4711").putExtra("idToken", "gtoken"));
        Boot.settle(800);
        String bind = line("/sdk/account/bindThirdAccount");
        assertTrue(bind, bind.contains("code=google") && bind.contains("g-4711"));
        assertEquals("Google: bound", text("ky_user_google"));
        assertEquals("Email: bound", text("ky_user_email"));
    }

    /**
     * A guest has no change-password row. After the Twitter upgrade, the stored account type must
     * be "80" and isUpgrade must be false.
     */
    @Test
    public void guestUpgradesWithTwitter() {
        guestLogin();
        openUserCenter();
        assertEquals("Twitter: tap to bind", text("ky_user_twitter"));
        assertEquals(0, count("ky_user_change_pwd"));

        tap("ky_user_twitter");
        Intent authorize = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The extras stand in for the Twitter authorization result: token, secret, a long user id
        // and a screen name.
        shadowOf(activity).receiveResult(authorize, Activity.RESULT_OK, new Intent().putExtra("token", "tw-token")
                .putExtra("secret", "tw-secret").putExtra("user_id", 987L).putExtra("screen_name", "ann"));
        Boot.settle(800);
        assertTrue(line("/sdk/guest/upgradeToThirdAccount").contains("code=twitter"));
        assertEquals("Twitter: bound", text("ky_user_twitter"));
        assertFalse(UserInfoOperateUtil.isUpgrade());
        assertEquals("80", UserInfoOperateUtil.getLoginUserInfo().getAccount_type());
    }

    /**
     * The code comes from lastCode for the typed address. Afterwards the user center shows the new
     * email, the change-password row appears, and the new credentials must log in.
     */
    @Test
    public void guestUpgradesToEmail() {
        guestLogin();
        openUserCenter();
        tap("ky_user_email");
        type("ky_edit_email_input", "guest@mail.example");
        tap("ky_button_send_code");
        type("ky_edit_code_input", lastCode("guest@mail.example"));
        type("ky_edit_pwd_input", "upgrade1");
        tap("ky_button_confirm");
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/guest/upgradeToAccount"));
        // back on the user center, which shows the new account
        assertEquals("Email: bound", text("ky_user_email"));
        assertEquals("guest@mail.example", text("ky_text_account"));
        assertTrue(find("ky_user_change_pwd").isShown());
        assertTrue(canLogIn("guest@mail.example", "upgrade1"));
    }

    /**
     * A mismatched confirm (newpass1 against newpass2) must stop at the confirm-error toast. The
     * matching pair then posts updatePassByOld and replaces the form with the result view.
     */
    @Test
    public void changePasswordWithTheOldOne() {
        register("bob@mail.example", "oldpass1");
        openUserCenter();
        tap("ky_user_change_pwd");
        type("ky_edit_new_pwd_input", "newpass1");
        type("ky_edit_new_pwd_input_confirm", "newpass2");
        tap("ky_button_confirm");
        assertEquals(string("ky_input_pwd_confirm_error"), ShadowToast.getTextOfLatestToast());

        type("ky_edit_new_pwd_input_confirm", "newpass1");
        tap("ky_button_confirm");
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/account/updatePassByOld"));
        assertEquals(0, count("ky_edit_new_pwd_input"));
        assertEquals(string("ky_user_update_pwd"), text("action_title"));
        tap("action_button");
        // The saved login entry holds "email,password" text, so after the change it must contain
        // the new pair.
        assertTrue(UserInfoOperateUtil.getLoginEmail().contains("bob@mail.example,newpass1"));
        assertTrue(canLogIn("bob@mail.example", "newpass1"));
        assertFalse(canLogIn("bob@mail.example", "oldpass1"));
    }

    /**
     * Covers the email route, tab 1. An empty address, an unknown address and a wrong code each
     * stop with their own toast before the reset goes through.
     */
    @Test
    public void forgotPasswordByEmailWithItsRefusals() {
        register("cat@mail.example", "catpass1");
        openUserCenter();
        tap("ky_user_forget_pwd");
        ((TabLayout) find("ky_forget_pwd_tab_layout")).getTabAt(1).view.performClick();
        // With no address typed, next only shows the email hint toast.
        tap("ky_button_next");
        assertEquals(string("ky_login_hint_input_email"), ShadowToast.getTextOfLatestToast());
        type("ky_edit_email_input", "nobody@mail.example");
        tap("ky_button_next");
        assertEquals("Account does not exist", ShadowToast.getTextOfLatestToast());

        type("ky_edit_email_input", "cat@mail.example");
        tap("ky_button_next");
        assertEquals("cat@mail.example", text("ky_text_bind_email"));
        tap("ky_button_send_code");
        String code = lastCode("cat@mail.example");
        // The wrong code is the real one plus one, wrapped at a million and kept at six digits.
        // For example, 999999 gives 000000 and 004711 gives 004712.
        type("ky_edit_code_input", String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        tap("ky_button_next");
        assertEquals("Incorrect or expired verification code", ShadowToast.getTextOfLatestToast());
        type("ky_edit_code_input", code);
        tap("ky_button_next");
        type("ky_edit_new_pwd_input", "found123");
        type("ky_edit_new_pwd_input_confirm", "found123");
        tap("ky_button_confirm");
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/account/findPassByEmail"));
        assertEquals(string("ky_find_pwd_set_success"), text("action_content"));
        tap("action_button");
        assertTrue(UserInfoOperateUtil.getLoginEmail().contains("cat@mail.example,found123"));
        assertTrue(canLogIn("cat@mail.example", "found123"));
        assertFalse(canLogIn("cat@mail.example", "catpass1"));
    }

    /**
     * A second account is made by phone login first. The phone reset must change that account's
     * password and leave the logged-in email user's saved password alone.
     */
    @Test
    public void forgotPasswordByPhoneResetsThatAccountOnly() {
        // another player's account, made by a phone login
        call(HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, "mobile", "5550123", "zone", "81");
        assertNotNull(call(HttpHelperTag.Http_Tag_User_Second_Login, "mobile", "5550123", "zone", "81", "code", lastCode("5550123")));
        register("dan@mail.example", "danpass1");
        openUserCenter();
        tap("ky_user_forget_pwd");
        tap("ky_layout_choose_country");
        RecyclerView zones = (RecyclerView) find("account_list_recyclerView");
        // Measured and laid out by hand, 600 wide and at most 2000 high, so that
        // findViewHolderForAdapterPosition has bound rows to return.
        zones.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        zones.layout(0, 0, 600, zones.getMeasuredHeight());
        // Row 1 is expected to be the +81 zone, as the next assert checks.
        zones.findViewHolderForAdapterPosition(1).itemView.performClick();
        Boot.settle(300);
        assertEquals("+81", text("ky_text_zone_input"));
        type("ky_edit_phone_input", "5550123");
        tap("ky_button_next");
        // The username is looked up from the phone number before any code is sent.
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/account/getUsernameByMobile {mobile=5550123"));
        assertEquals("5550123", text("ky_text_bind_phone"));
        tap("ky_button_send_code");
        type("ky_edit_code_input", lastCode("5550123"));
        tap("ky_button_next");
        type("ky_edit_new_pwd_input", "phone123");
        type("ky_edit_new_pwd_input_confirm", "phone123");
        tap("ky_button_confirm");
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/account/findPassByMobile"));
        assertTrue(canLogIn("5550123", "phone123"));
        // the logged-in account keeps its own saved password
        assertTrue(UserInfoOperateUtil.getLoginEmail().toString(), UserInfoOperateUtil.getLoginEmail().contains("dan@mail.example,danpass1"));
    }

    /**
     * Deletion needs the agree box: confirming without it only toasts, and the terms page closes
     * itself on confirm. The second confirm sends a delete with type=1 and a logout, and the game
     * gets onSwitchAccount. Logging in again offers a restore, which sends type=2.
     */
    @Test
    public void accountDeletionThenRestoreAtLogin() {
        register("eve@mail.example", "evepass1");
        openUserCenter();
        tap("ky_user_delete_account");
        // Robolectric does not launch started activities, so each page is built from the intent
        // the previous screen started.
        KyWebAccountActivity page = Robolectric.buildActivity(KyWebAccountActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Boot.settle(500);
        assertEquals("https://user.sdkhost.example/web/account_delete", shadowOf((WebView) find("webview")).getLastLoadedUrl());
        tap("ky_button_confirm");
        assertEquals(string("ky_account_delete_agree_first"), ShadowToast.getTextOfLatestToast());

        tap("ky_text_delete_detail");
        ActivityController<KyWebDetailActivity> detail = Robolectric.buildActivity(KyWebDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        assertEquals("https://user.sdkhost.example/web/account_delete_terms", shadowOf((WebView) find("webview")).getLastLoadedUrl());
        tap("ky_button_confirm");
        assertTrue(detail.get().isFinishing());
        // The terms page is torn down before the checkbox on the deletion page is ticked.
        detail.pause().stop().destroy();

        ((CheckBox) find("ky_check_agree")).setChecked(true);
        tap("ky_button_confirm");
        tap("ky_button_dialog_confirm");
        Boot.settle(500);
        assertTrue(line("/user/delete").contains("type=1"));
        assertTrue(line("/sdk/account/logout").contains("token="));
        assertTrue(page.isFinishing());
        assertTrue(Boot.printed(), Boot.printed().contains("window.PlatformMgr.onSwitchAccount()"));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());

        // logging in again offers to take the deletion back
        logIn("eve@mail.example", "evepass1");
        tap("ky_button_dialog_confirm");
        Boot.settle(500);
        assertTrue(line("/user/delete").contains("type=2"));
        assertTrue(Boot.printed(), Boot.printed().contains(" restored"));
        // Two login callbacks in total: one from the first registration and one from the login
        // after restoring.
        assertEquals(2, occurrences("window.PlatformMgr.onNativeLoginBack(true"));
    }

    @Test
    public void realNameCheckOpensThePageUntilTheNameIsSaved() throws Exception {
        register("fay@mail.example", "faypass1");
        openUserCenter();
        tap("ky_user_real_name");
        assertTrue(Boot.printed(), Boot.printed().contains("/api/v1/game/check"));
        KyWebRealActivity real = Robolectric.buildActivity(KyWebRealActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) find("webview")).getLastLoadedUrl();
        // The page opens with the user name URL-encoded, so @ becomes %40.
        assertEquals("https://id.realcheck.example/realname?user_name=fay%40mail.example", url);

        // the user saves the form of the page, whose script then closes the screen
        Thread post = new Thread(() -> {
            try {
                new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder()
                        .add("user_name", "fay@mail.example").add("name", "Fay Park").build()).build()).execute().close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        post.start();
        // Joined, so the save has finished before the close handler is invoked.
        post.join();
        Object js = shadowOf((WebView) find("webview")).getJavascriptInterface("nativeHandler");
        // The page's script bridge is called by reflection, as the page's script would call it,
        // because the test does not know the interface object's class.
        js.getClass().getMethod("gmoCloseScreen").invoke(js);
        assertTrue(real.isFinishing());

        tap("ky_user_real_name");
        // With the name saved, tapping again must show it in a toast instead of opening the page.
        assertEquals("Real name verified: Fay Park", ShadowToast.getTextOfLatestToast());
    }

    /**
     * After logout the stored user is gone, and both the user-center row and the float ball are
     * gone as well.
     */
    @Test
    public void logoutEndsTheSessionOnTheServer() {
        register("gus@mail.example", "guspass1");
        openUserCenter();
        tap("ky_user_logout");
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/account/logout"));
        assertTrue(Boot.printed(), Boot.printed().contains("window.PlatformMgr.onSwitchAccount()"));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        assertEquals(0, count("ky_user_logout"));
        assertEquals(0, count("ky_image_float_view"));
    }

    // ---------------------------------------------------------------- helpers

    /** The game's login: the SDK's login page, its agreement ticked. */
    private void register(String email, String pwd) {
        openLogin();
        type("login_account", email);
        type("login_password", pwd);
        // Registration uses the same page as login, only with the register button.
        tap("login_register");
        Boot.settle(500);
    }

    private void logIn(String email, String pwd) {
        openLogin();
        type("login_account", email);
        type("login_password", pwd);
        tap("login_button");
        Boot.settle(500);
    }

    private void guestLogin() {
        openLogin();
        tap("login_guest");
        Boot.settle(500);
    }

    private void openLogin() {
        NativeMgr.login();
        // Every login action needs the agreement box ticked; it is ticked here after the page has
        // had time to open.
        Boot.settle(500);
        ((CheckBox) find("login_agree")).setChecked(true);
    }

    /** Float ball, then its first item: the user center. */
    private void openUserCenter() {
        tap("ky_image_float_view");
        tap("module_one_ll");
        Boot.settle(300);
    }

    /**
     * True only when the server returns login data. The password is sent hashed with MD5Utils.MD5.
     */
    private boolean canLogIn(String user, String pwd) {
        return call(HttpHelperTag.Http_Tag_User_Login, "username", user, "pass", MD5Utils.MD5(pwd)) != null;
    }

    /** One request through the app's HTTP pipeline; the reply's data, or null when refused (no view: nothing shown). */
    private static LoginBean call(HttpHelperTag tag, String... kv) {
        // kv holds alternating keys and values, so its length must be even or kv[i + 1] throws.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // The one-slot array lets the anonymous presenter hand back the reply. It stays null if no
        // success arrives before the settle time ends.
        final LoginBean[] out = new LoginBean[1];
        new AppCompatRepository().doPostRequestData(params, tag, LoginBean.class, new BasePresenter() {
            @Override
            public void onLoadDataSuccess(HttpHelperTag t, BaseApiResponse data) {
                out[0] = (LoginBean) data.getData();
            }
        });
        Boot.settle(600);
        return out[0];
    }

}
