/*
 * A fragment inside an SDK dialog that shows a web page with a back button, a title line and a
 * JavaScript bridge. fillViewHolder inflates the page and initView stores the context statically
 * and builds the WebView. PageClient drives the title and the loading view and routes links,
 * ChromeClient sends file requests to openFileChooser, and JSInterface posts to the handler so SDK
 * dialogs open on the handler's thread. A picked file reaches the page only when an activity
 * result is passed to the static handleActivityResult. The pending callbacks live in static fields
 * shared by all instances.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import app.login.sdk.LoginDialogManager;

public class KyFloatWebViewFragment extends SupportBaseFragment implements View.OnClickListener {
    /**
     * Becomes null once the renderer is gone or back has closed the page, which onClick checks
     * before use.
     */
    private WebView webView;

    /**
     * The handler's switch matches these two; the JS bridge sends them.
     */
    private static final int MSG_FIND_CUSTOM = 1;//打开客服
    private static final int MSG_BIND_PHONE = 2;//绑定手机
    /**
     * Request code for the picker launch; handleActivityResult ignores any other code.
     */
    private static final int FILE_CHOOSER_REQUEST = 10004;//网页选择文件

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * JavascriptInterface methods run on a WebView thread, so they only send a message and the
     * dialogs open here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FIND_CUSTOM:
                    LoginDialogManager.getInstance().showMessageDialog(10010);
                    break;
                case MSG_BIND_PHONE:
                    // 10008 is the user center, where the phone is bound
                    LoginDialogManager.getInstance().showMessageDialog(10008);
                    break;
                default:
                    break;
            }
        }
    };

    int state = 0;
    /**
     * Null until fillViewHolder, so initView and the PageClient callbacks must not run before it.
     */
    View rootView;

    /**
     * Set only by newInstance; initWebView loads it and initView shows it as the first title.
     */
    String url ;

    public KyFloatWebViewFragment(ISupportDialog dialog) {
        super(dialog);
    }

    /**
     * Use this instead of the bare constructor, which leaves url null.
     */
    public static KyFloatWebViewFragment newInstance(ISupportDialog dialog, String url) {
        KyFloatWebViewFragment fragment = new KyFloatWebViewFragment(dialog);
        fragment.url = url;
        return fragment;
    }

    /**
     * ChromeClient fills one of the two slots per request and leaves the other null. Because they
     * are static, a result is delivered whichever instance is showing.
     */
    private static ValueCallback<Uri> uploadMessage;
    private static ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set in initView. openFileChooser casts it to Activity, so initView must have run with an
     * activity context before a page asks for a file.
     */
    private static Context context;

    /**
     * Any other request code passes through untouched, so a host can feed every activity result
     * here.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == FILE_CHOOSER_REQUEST) {
            handleFileResult(requestCode, resultCode, data);
        }
    }

    /**
     * Answers whichever callback is pending and then clears it, so a second result for the same
     * pick does nothing. For example, two files picked with multi-select arrive as ClipData with 2
     * items and give a Uri[2]. A single pick without ClipData gives a Uri[1] from getData(), and a
     * cancel or an empty intent gives null.
     */
    private static void handleFileResult(int requestCode, int resultCode, Intent data)
    {
        // a cancelled pick still answers the page, with null
        if (uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    results = new Uri[]{data.getData()};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    /**
     * Keeps the page's callback (one of the two forms) and opens the system picker; the result
     * comes back through handleActivityResult.
     */
    static void openFileChooser(ValueCallback<Uri> single, ValueCallback<Uri[]> multiple) {
        // A multi-file request still waiting is closed with null before its slot is overwritten,
        // so that page is not left holding an open callback.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessage = single;
        uploadMessageAboveL = multiple;
        // Any MIME type, but only openable content, so each returned Uri can be opened as a
        // stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The chooser lets the user pick the app, and the result comes back under
        // FILE_CHOOSER_REQUEST.
        try {
            ((Activity) context).startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            // When no app can pick, the request is answered as a cancel, so the page gets null
            // instead of waiting.
            handleFileResult(FILE_CHOOSER_REQUEST, Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * Settings and both clients are in place before loadUrl, so the first load already uses them.
     */
    private void initWebView() {
        webView = rootView.findViewById(ResourceUtils.getViewId("webview"));
        initSettings();
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient(this));
        // Page scripts reach the bridge as window.androidJs, and only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(new JSInterface(), "androidJs");
        webView.loadUrl(url);
    }

    /**
     * JavaScript and DOM storage are on for the page. A wide viewport with overview mode fits wide
     * pages into the dialog's fixed width, and multiple-window support is off.
     */
    private void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Inner class, so its callbacks reach rootView, webView and mContext of the fragment that set
     * it.
     */
    class PageClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An empty title keeps the current text, which starts as the url.
            if (!TextUtils.isEmpty(view.getTitle())) {
                ((TextView) rootView.findViewById(ResourceUtils.getViewId("ky_text_title"))).setText(view.getTitle());
            }
            // Pairs with showLoadingView in onPageStarted.
            dismissLoadView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingView();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // the renderer is gone with the page: drop this WebView, keep the app
            if (webView == view) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.destroy();
                webView = null;
            }
            // Returning true tells WebView the app handled the loss, so the app process is not
            // killed along with the renderer.
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the navigation, so an empty url goes nowhere.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // The link is loaded here by hand, and returning true keeps WebView from loading the
            // same url a second time.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            // mailto:, tel:, market: and app links go to the system
            try {
                // Any other scheme goes to an ACTION_VIEW intent. When no app handles it, the
                // exception is printed and the page stays where it was.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * The handler must get cancel(), or the load hangs; the dialog's only button holds it for
         * that reason. A page whose certificate is invalid is never shown.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // A new dialog is built per error on mContext and cannot be closed with back or an
            // outside touch.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("notification error ssl cert invalid");
            builder.setNegativeButton("cancel", new CancelListener(this, handler));
            builder.setCancelable(false);
            builder.create().show();
        }

    }


    /**
     * Called from page scripts on a WebView thread. The two methods that open dialogs only post to
     * handler, and getIsPhone just reads stored user data.
     */
    class JSInterface {
        @JavascriptInterface
        public void findCustom() {
            handler.sendEmptyMessage(MSG_FIND_CUSTOM);
        }

        @JavascriptInterface
        public int getIsPhone() {
            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
            // 1 when a user is logged in with a non-empty bind_mobile, otherwise 0 (also when
            // nobody is logged in).
            return loginInfoBean != null && !TextUtils.isEmpty(loginInfoBean.getBind_mobile()) ? 1 : 0;
        }

        @JavascriptInterface
        public void isBindPhone() {
            handler.sendEmptyMessage(MSG_BIND_PHONE);
        }

    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Fixed size from dimens, and the container gets rootView at exactly this width and
        // height.
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_webview_fragment"));
        container.addView(rootView, new ViewGroup.LayoutParams(width, height));
        // rootView exists from here on, which initView and everything after it rely on.
        initView();
    }



    public void initView() {
        // Kept static for openFileChooser and handleFileResult, which have no instance to ask.
        context = mContext;
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        // the address shows until the page gives its title
        ((TextView) rootView.findViewById(ResourceUtils.getViewId("ky_text_title"))).setText(url);
        // Last, since the load it starts fires PageClient callbacks that use rootView.
        initWebView();
    }

    @Override
    public void loadDataFail(String msg) {
        dismissLoadView();
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back walks the WebView history first. On the first page, or once the renderer is
            // gone, the fragment is popped.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (webView != null) {
                    // Destroyed and nulled before pop(), so the page stops and nothing uses the
                    // dead view afterwards.
                    webView.destroy();
                    webView = null;
                }
                pop();
            }
        }
    }

}
