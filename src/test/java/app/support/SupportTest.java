/*
 * Robolectric tests that drive the SDK's player-facing screens inside the game activity: the float
 * ball, its menu items, signed web pages, the feedback flow, VIP contact copying and the saved
 * agreement texts. Before each test, start() boots the activity, logs out and logs in again as a
 * guest, so every test begins with the same guest session. Steps reach views by their resource id
 * names through Boot's find, tap, type and count, and call Boot.settle before checking any effect.
 * Results are read from view state, Robolectric shadows (WebView, activity, toast, dialog) and the
 * request text that Boot.printed returns. The private helpers at the end find RecyclerView rows
 * and walk view trees.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyWebActivity;
import com.app.common_mg.SolmeRaSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Boot;
import org.cocos2dx.javascript.NativeMgr;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.cocos2dx.javascript.Boot.find;
import static org.cocos2dx.javascript.Boot.tap;
import static org.cocos2dx.javascript.Boot.type;
import static org.cocos2dx.javascript.Boot.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Reassigned before every test by start(), so no test sees another test's activity.
     */
    private AppActivity activity;

    @Before
    public void start() {
        activity = Boot.start();
        // the game shell keeps its last user in static fields: every test starts logged out
        NativeMgr.logout();
        // The logout must come before login(); otherwise the guest login flow and its callback
        // check would run against a user left over from an earlier test.
        Boot.settle(300);
        // Every test begins logged in as a guest, which is why the red dot and the guest-only
        // answers below hold.
        login();
    }

    @Test
    public void floatBallShowsAfterLoginAndComesBackOnTheSameEdge() {
        assertTrue(find("ky_image_float_view").isShown());
        // a guest account still needs an upgrade: red dot
        assertTrue(find("ky_image_red_point").isShown());

        // drag the ball past the right edge; the game loses focus before it has snapped
        View ball = find("ky_image_float_view");
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState); moving to
        // x=5000 drags the ball far past any screen width.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5000, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 5000, 10, 0));
        // Focus is lost right after ACTION_UP, before the ball has snapped to an edge; the test
        // checks that the position saved at this moment still marks the right side.
        SolmeRaSdk.onWindowFocusChanged(false);
        // Losing focus removes the ball entirely: a count of 0 means no view with this id is
        // found, not just a hidden one.
        assertEquals(0, count("ky_image_float_view"));
        String saved = SDKSetUtils.getFloatBallPosition();
        // The saved position is a "x,y" string; an x above 0 (for example "1080,10") records the
        // right edge, while a left-edge save would give 0.
        assertTrue(saved, Integer.parseInt(saved.split(",")[0]) > 0);

        // Regaining focus must bring the ball back at the saved position without another drag.
        SolmeRaSdk.onWindowFocusChanged(true);
        Boot.settle(100);
        assertTrue(find("ky_image_float_view").isShown());
        // the panel opens on the right side: its collapse arrow is the right one
        tap("ky_image_float_view");
        // The panel's right-hand collapse arrow showing proves the panel opened on the side the
        // ball was restored to.
        assertTrue(find("float_spread_iv_right").isShown());
        tap("module_five_ll");
        // This menu item hides the ball, so the count drops back to 0.
        assertEquals(0, count("ky_image_float_view"));
    }

    @Test
    public void customerServiceAndWebItemsOpenSignedPages() throws Exception {
        // fromGame runs the call on a separate thread, the way game JS calls arrive; roleId r7 and
        // roleName Hero are the values that must reappear in the URLs below.
        fromGame(() -> NativeMgr.updateAccount("enterServer", "{\"roleId\":\"r7\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"Alpha\",\"roleLevel\":\"3\"}"));
        tap("ky_image_float_view");
        tap("module_two_ll");
        WebView web = (WebView) find("webview");
        String url = shadowOf(web).getLastLoadedUrl();
        // The support page URL must carry the role id as user_id and a sign parameter, so the
        // signature covers the role sent on enterServer.
        assertTrue(url, url.startsWith("https://support.example?app_id=") && url.contains("&user_id=r7&") && url.contains("&sign="));
        // Run while the support page is still open, so the SSL error goes to this page's
        // WebViewClient.
        certificateErrorIsOnlyCancelled(web);
        // The title bar shows the loaded URL itself, which is why it can be compared with url.
        assertEquals(url, ((TextView) find("ky_text_title")).getText().toString());
        // the page's script: a guest has no phone; "find custom" opens the customer-service home
        Object js = shadowOf(web).getJavascriptInterface("androidJs");
        // call() reflects on the object registered as "androidJs"; a guest has no bound phone, so
        // the page gets 0.
        assertEquals(0, call(js, "getIsPhone"));
        call(js, "findCustom");
        Boot.settle(500);
        assertTrue(find("ky_layout_submit_feedback").isShown());
        tap("ky_button_back");

        // The panel is still open after coming back from feedback; a touch on the game collapses
        // it so the next tap on the ball reopens it.
        touchGame();
        tap("ky_image_float_view");
        tap("module_three_ll");
        url = shadowOf((WebView) find("webview")).getLastLoadedUrl();
        // The gift page takes role_id and role_name from the same enterServer call as the support
        // page.
        assertTrue(url, url.startsWith("https://user.sdkhost.example/web/gift?appid=") && url.contains("&role_id=r7&role_name=Hero&") && url.contains("&sign="));
        tap("ky_button_back");
        // Back must close the web page entirely, leaving no webview in the hierarchy.
        assertEquals(0, count("webview"));

        // a plain page in the SDK's web dialog
        KyWebActivity.launch(activity, "https://user.sdkhost.example/web/notice");
        Boot.settle(100);
        // In the SDK's web dialog the WebView is created at runtime and is the first child of
        // web_container_fl rather than a view with its own id.
        WebView notice = (WebView) ((ViewGroup) find("web_container_fl")).getChildAt(0);
        assertEquals("https://user.sdkhost.example/web/notice", shadowOf(notice).getLastLoadedUrl());
        certificateErrorIsOnlyCancelled(notice);
    }

    @Test
    public void feedbackSubmitListDetailAndReply() throws Exception {
        SolmeRaSdk.goCustomerService(activity);
        Boot.settle(500);
        // home: FAQ (tap shows the answer) and question types
        tapRow("ky_faq_recyclerView", 0);
        assertTrue(((TextView) find("ky_text_faq_answer")).getText().toString().startsWith("Tap 'Forgot password'"));
        // Row 1 of the type list is picked here; the request check below expects type=2, so the
        // second row maps to type 2.
        tapRow("ky_type_recyclerView", 1);
        type("ky_edit_question_input", "My gems did not arrive");
        tap("ky_button_submit");
        Boot.settle(800);
        // sent with the type picked on the home page
        assertTrue(Boot.printed(), Boot.printed().contains("{content=My gems did not arrive, token=") && Boot.printed().contains(", type=2}"));
        // After a successful submit the screen moves to the question list, which now holds this
        // one question.
        assertEquals(1, rows("question_recyclerView"));

        // the second one with a picture
        tap("ky_button_back");
        tap("ky_layout_submit_feedback");
        // A real 8x8 PNG is written to the cache so the picked Uri points at a readable image.
        File pic = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap("ky_upload_pic");
        // The upload button must start a GET_CONTENT picker for a result; the intent is taken from
        // the shadow and answered by hand on the next line.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        type("ky_edit_question_input", "Screen goes black, see picture");
        tap("ky_button_submit");
        Boot.settle(1000);
        assertTrue(Boot.printed(), Boot.printed().contains("/sdk/account/customer/upload"));
        // Newest first: the second question sits at position 0 and the first at position 1.
        assertEquals(2, rows("question_recyclerView"));
        assertEquals("Screen goes black, see picture", rowText("question_recyclerView", 0));

        // open the first one: the question, the stand-in's reply, then continue the conversation
        tapRow("question_recyclerView", 1);
        Boot.settle(500);
        assertEquals("My gems did not arrive", ((TextView) find("ky_text_content")).getText().toString());
        // Row 0 of the replies is the answer returned for the question, numbered after "#".
        assertTrue(rowText("reply_recyclerView", 0).startsWith("Thank you for your feedback #"));
        type("ky_edit_reply_input", "Order id 42");
        // The send control sits inside row 1 of the reply list; tapping it sends the typed reply,
        // which lands at position 1 and raises the count to 3.
        tapRow("reply_recyclerView", 1);
        Boot.settle(500);
        assertEquals(3, rows("reply_recyclerView"));
        assertEquals("Order id 42", rowText("reply_recyclerView", 1));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        SolmeRaSdk.goCustomerService(activity);
        Boot.settle(500);
        tap("ky_layout_submit_feedback");
        // Whitespace-only text counts as empty: three spaces must be refused the same way as no
        // text.
        type("ky_edit_question_input", "   ");
        tap("ky_button_submit");
        Boot.settle(300);
        // The expected toast is looked up by resource name at runtime, so the check holds in any
        // locale.
        assertEquals(activity.getString(activity.getResources().getIdentifier("ky_feed_back_desc_not_empty", "string", activity.getPackageName())),
                ShadowToast.getTextOfLatestToast());
        // Refusal must happen before any request: no customer post path may appear in the printed
        // requests.
        assertFalse(Boot.printed().contains("/sdk/account/customer/post"));
        assertTrue(find("ky_edit_question_input").isShown());
    }

    @Test
    public void loadMoreKeepsTheEarlierRows() {
        SolmeRaSdk.goCustomerService(activity);
        Boot.settle(500);
        tap("ky_layout_submit_feedback");
        EditText input = (EditText) find("ky_edit_question_input");
        View submit = find("ky_button_submit");
        // 31 questions make the list longer than the first page of 30 loaded below.
        for (int i = 1; i <= 31; i++) {
            input.setText("question " + i);
            submit.performClick();
            Boot.settle(150);
        }
        Boot.settle(500);
        RecyclerView list = (RecyclerView) find("question_recyclerView");
        assertEquals(30, list.getAdapter().getItemCount());
        // Scrolling to the last loaded row (29) puts the list at its end, so a pull-up asks for
        // the next page.
        list.scrollToPosition(29);
        Boot.settle(100);
        View refresh = find("refreshLayout");
        // offline the next page fails: the footer stops and the same page is asked for again
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the first pull-up fail; the network is restored before the
        // second.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullUp(refresh);
        shadowOf(cm).setActiveNetworkInfo(online);
        pullUp(refresh);
        Boot.settle(800);
        // 31 rows rather than 30 or 61 show that the second pull fetched the one remaining
        // question after the failed attempt, with no page skipped or loaded twice.
        assertEquals(31, list.getAdapter().getItemCount());
        list.scrollToPosition(30);
        Boot.settle(100);
        // Rows are newest first, so position 30 holds "question 1" and position 0 "question 31";
        // each is scrolled into view first because rowText needs the row laid out.
        assertEquals("question 1", rowText("question_recyclerView", 30));
        list.scrollToPosition(0);
        Boot.settle(100);
        assertEquals("question 31", rowText("question_recyclerView", 0));
    }

    @Test
    public void vipContactIsCopied() {
        tap("ky_image_float_view");
        tap("module_seven_fl");
        tap("unlock_vip");
        // Row 1 of the VIP contact list is the copyable contact; its value must land in the
        // clipboard and start the toast text.
        tapRow("ky_vip_kf", 1);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vip@sdkhost.example", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("vip@sdkhost.example"));
    }

    @Test
    public void protocolsShowTheSavedTexts() {
        // the texts were saved when the login page showed the agreement
        SolmeRaSdk.goPersonProtocol(activity);
        Boot.settle(100);
        // These texts are only present because login() opened the agreement on the login page,
        // which saved them.
        assertTrue(((TextView) find("ky_text_content")).getText().toString().startsWith("Privacy policy of "));
        tap("ky_button_back");
        SolmeRaSdk.goSubscribeProtocol(activity);
        Boot.settle(100);
        assertTrue(((TextView) find("ky_text_content")).getText().toString().startsWith("User agreement of "));
    }

    // ---------------------------------------------------------------- helpers

    /** The page's certificate is invalid: the notice has no way on, and its one button cancels the load. */
    private static void certificateErrorIsOnlyCancelled(WebView web) {
        List<String> answers = new ArrayList<>();
        // Calls the page's own WebViewClient with a handler that records each answer, so proceed
        // and cancel can be counted.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, shadowOf(web).getLastLoadedUrl()));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is GONE, so the warning offers no way to go on to the page.
        assertEquals(View.GONE, warning.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Boot.settle(100);
        // Exactly one "cancel" and no "proceed": the negative button must cancel once and nothing
        // may proceed.
        assertEquals(List.of("cancel"), answers);
    }

    /**
     * A down at y=400 and an up at y=50 with no move events between them; this 350-pixel upward
     * gesture is what the refresh layout must take as a pull-up.
     */
    private static void pullUp(View refresh) {
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    /**
     * The game asks for a login: on the SDK's login page the user reads the agreement, ticks it
     * and plays as a guest.
     */
    private void login() {
        NativeMgr.login();
        Boot.settle(300);
        // Opening the agreement and coming back is the step that saves the protocol texts read in
        // protocolsShowTheSavedTexts.
        tap("login_agreement");
        tap("ky_button_back");
        tap("login_agree");
        tap("login_guest");
        Boot.settle(500);
        // Login counts as done only once the native-login callback to the game shows up in
        // Boot.printed.
        assertTrue(Boot.printed(), Boot.printed().contains("window.PlatformMgr.onNativeLoginBack(true"));
    }

    /** The game's JS calls arrive on the GL thread, not on the UI thread. */
    private static void fromGame(Runnable call) throws InterruptedException {
        Thread gl = new Thread(call);
        gl.start();
        // join waits until the call has returned, so anything it posts is queued before settle
        // runs.
        gl.join();
        Boot.settle(500);
    }

    /** A touch on the game collapses the open panel. */
    private void touchGame() {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Boot.settle(100);
    }

    private static int rows(String listId) {
        return ((RecyclerView) find(listId)).getAdapter().getItemCount();
    }

    private static View row(String listId, int position) {
        RecyclerView list = (RecyclerView) find(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // scroll to a row before reading it.
        if (holder == null) {
            throw new AssertionError("row " + position + " of " + listId + " not laid out");
        }
        return holder.itemView;
    }

    private static String rowText(String listId, int position) {
        View v = row(listId, position);
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        // Takes the last non-empty TextView in depth-first order, which is the deepest, latest
        // text in the row; a row with no text gives size 0 and get(-1) throws
        // IndexOutOfBoundsException.
        return texts.get(texts.size() - 1);
    }

    /**
     * Pre-order walk: a view's own text is added before its children's, so later entries come from
     * deeper or later siblings.
     */
    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static void tapRow(String listId, int position) {
        View v = row(listId, position);
        // Rows whose root is not clickable are tapped through their first clickable descendant,
        // for example a send button inside the row.
        View target = v.isClickable() ? v : firstClickable(v);
        target.performClick();
        Boot.settle(300);
    }

    /**
     * Depth-first search that returns the first clickable view, checking a parent before its
     * children, or null when none is clickable.
     */
    private static View firstClickable(View v) {
        if (v.isClickable()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = firstClickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Object call(Object target, String method) throws Exception {
        Method m = target.getClass().getMethod(method);
        // getMethod finds only public methods, but invoking one declared in a non-public class
        // still fails access checks; setAccessible lets the call through.
        m.setAccessible(true);
        return m.invoke(target);
    }
}
