/*
 * Robolectric tests for SDK start-up and shared plumbing: fetching and saving the remote config,
 * the active event, init callbacks to the game, server and offline errors reaching a view, the
 * update and privacy dialogs, the loading dialog's owner and the saved-account list. Each test
 * calls Boot.start and then checks request counts and text through Boot.occurrences and
 * Boot.printed. Outcomes from KyInitCallBack and BaseView are recorded as strings in the shared
 * results list. System properties starting with sdkserver. switch server-side behaviour and are
 * cleared after every test.
 */
package com.app.common_mg;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.app.commom_ky.SDKSetInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.LoadingUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.inters.KyInitCallBack;

import org.cocos2dx.javascript.Boot;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    /**
     * Collects "success", "code msg" or error message strings in call order, so a test can compare
     * the whole sequence with List.of.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Clearing both properties keeps one test's server switch from reaching the next test's
     * start-up.
     */
    @After
    public void clearSettings() {
        System.clearProperty("sdkserver.privacy_panel");
        System.clearProperty("sdkserver.upgrade");
    }

    /**
     * Turns init outcomes into strings: success adds "success", a failure adds the code and
     * message joined by a space, for example "-1 the internet connection failed".
     */
    private KyInitCallBack callback() {
        return new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                results.add("success");
            }

            @Override
            public void onInitFailure(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
    }

    @Test
    public void startSavesTheRemoteConfigAndActivatesOnce() {
        // Boot.start alone is expected to fetch the config, save the pay URL and record the active
        // event.
        Boot.start();
        Boot.settle(1500);
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/config/sdkInit"));
        assertTrue(SDKSetInit.isConfig);
        assertEquals("https://pay.sdkhost.example/pay", SDKSetUtils.getPayUrl());
        assertTrue(UserInfoOperateUtil.getActiveEventName().contains("sdkActive;"));

        // Calling initSDK after start must report success once and fetch the config again, but
        // must not send the active event a second time.
        SolmeRaSdk.initSDK(RuntimeEnvironment.getApplication(), callback());
        Boot.settle(1500);
        assertEquals(List.of("success"), results);
        // One /sdk/active against two sdkInit requests: the config is fetched on start and on
        // initSDK, while activation is sent only once.
        assertEquals(1, Boot.occurrences("/sdk/active"));
        assertEquals(2, Boot.occurrences("/sdk/config/sdkInit"));
    }

    @Test
    public void configFailureReachesTheGameAsInitFailure() {
        Boot.start();
        String port = System.getProperty("https.proxyPort");
        // With https.proxyPort set to 1 the config request is expected to fail; the old value is
        // put back in finally even if init throws.
        System.setProperty("https.proxyPort", "1");
        try {
            SolmeRaSdk.initSDK(RuntimeEnvironment.getApplication(), callback());
            Boot.settle(2000);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        // A failed config fetch must reach the game as one init failure with code -1 and the
        // connection message, and no success.
        assertEquals(List.of("-1 the internet connection failed"), results);
    }

    @Test
    public void serverErrorAndOfflineReachTheView() {
        Boot.start();
        // Only onLoadDataSuccess is overridden to add "ok", so results show whether a response
        // arrived as data or as a view error.
        BasePresenter<BaseView> presenter = new BasePresenter<BaseView>(new MessageView()) {
            @Override
            public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse data) {
                results.add("ok");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("username", "nobody@mail.test");
        params.put("pass", "x");
        // Login with an unknown account: the server's error message must be passed to loadDataFail
        // instead of being treated as success.
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, presenter);
        Boot.settle(1500);
        assertEquals(List.of("Account does not exist"), results);

        results.clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; the request below must fail without reaching the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        new AppCompatRepository().doPostRequestData(new HashMap<>(), HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login, LoginBean.class, presenter);
        // No settle before this check: the offline failure reaches loadDataFail before
        // doPostRequestData returns.
        assertEquals("the internet connection failed", results.get(0));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // Makes the server report version 2 so start-up finds a newer version and shows the update
        // dialog.
        System.setProperty("sdkserver.upgrade", "2");
        Boot.start();
        Boot.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(ResourceUtils.getViewId("ky_text_dialog_content"));
        assertTrue(dialog.isShowing());
        assertTrue(content.getText().toString(), content.getText().toString().contains("Version 2"));
    }

    /**
     * The de-rDE qualifier gives an EU locale and region, and the privacy_panel property turns the
     * panel on, so start-up waits for consent.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void euUserAcceptingThePrivacyPanelGrantsConsent() {
        System.setProperty("sdkserver.privacy_panel", "1");
        Boot.start();
        Boot.settle(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView accept = dialog.findViewById(ResourceUtils.getViewId("ky_button_dialog_confirm"));
        assertEquals("Accept", accept.getText().toString());
        // Before acceptance no config request may go out.
        assertEquals(0, Boot.occurrences("/sdk/config/sdkInit"));
        accept.performClick();
        Boot.settle(1500);
        // Accepting sends all three consent flags as granted and only then lets the single config
        // request through.
        assertTrue(Boot.printed(), Boot.printed().contains("eea=1, ad_personalization=1, ad_user_data=1"));
        assertEquals(1, Boot.occurrences("/sdk/config/sdkInit"));
    }

    @Test
    public void loginLoadingShowsOverTheActivityThatAsks() {
        Boot.start();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingUtils.getInstance().showLoading(first);
        // the first screen finishes with its loading still up; the next one gets its own
        first.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingUtils.getInstance().showLoading(next);
        // The latest dialog must belong to the activity that asked last, not to the finished one.
        assertSame(next, ShadowDialog.getLatestDialog().getOwnerActivity());
        LoadingUtils.getInstance().dismissLoading();
    }

    @Test
    public void savedAccountsKeepTheThreeNewest() {
        Boot.start();
        for (String account : new String[]{"a@m.test,1", "b@m.test,2", "c@m.test,3", "a@m.test,4", "d@m.test,5"}) {
            UserInfoOperateUtil.saveLoginEmail(account);
        }
        assertEquals(List.of("c@m.test,3", "a@m.test,4", "d@m.test,5"), UserInfoOperateUtil.getLoginEmail());
    }

    /**
     * Only loadDataFail records anything, adding the message as given; loading and toast calls do
     * nothing.
     */
    private class MessageView implements BaseView {
        @Override
        public void showLoadingView() {
        }

        @Override
        public void dismissLoadView() {
        }

        @Override
        public void loadDataFail(String errorMsg) {
            results.add(errorMsg);
        }

        @Override
        public void showToast(int resId) {
        }

        @Override
        public void showToast(String msg) {
        }
    }
}
