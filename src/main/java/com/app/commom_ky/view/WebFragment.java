/*
 * Hosts a web page inside a dialog that implements ISupportDialog. fillViewHolder inflates
 * ky_web_fragment into the given container, and initView then creates a WebView in code, enables
 * JavaScript and DOM storage, exposes JSInterface to page script as androidJs, sets the client and
 * loads the URL. The client shows a loading view while a page loads, keeps every link inside this
 * WebView, and answers certificate errors with a dialog that can only cancel. A script call to
 * androidJs.close() goes through handler to onDialogDismiss on the host, and onDestroyView
 * detaches and destroys the WebView.
 */
package com.app.commom_ky.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.HashMap;

public class WebFragment extends SupportBaseFragment {
    private static final String WEB_URL = "web_url";
    private static final int JS_CALL_BACK_OK = 0;
    private static final int JS_CALL_BACK_FAIL = 1;
    private static final int JS_CALL_BACK_BACK = 1005;//后退
    private static final int JS_CALL_BACK_CLOSE = 1006;//关闭页面
    View web_fragment;
    private WebView mWebView;
    private FrameLayout mWebContainer;
    private ProgressBar mProgressBar;
    private String url="";
    ISupportDialog mSupportDialog;
    private Boolean is_none_next;

    /**
     * Message code that JSInterface.close sends and handler matches in order to dismiss the host
     * dialog.
     */
    public static final int WEBVIEW_CLOSE = 0x0010;//客服页面时的关闭按钮

    /**
     * The host is kept as mSupportDialog so handler can dismiss it later; the URL is only stored
     * here and is first loaded in initView.
     */
    public WebFragment(ISupportDialog supportDialog,String url,boolean is_none_next) {
        super(supportDialog);
        this.mSupportDialog=supportDialog;
        this.url=url;
        this.is_none_next  =is_none_next;

    }

    public static WebFragment newInstance(ISupportDialog supportDialog,String url,boolean is_none_next) {
        return new WebFragment( supportDialog, url, is_none_next);
    }


    /**自定义交互方法*/
    public class JSInterface {

        public JSInterface() {}

        /**
         * Page script calls this as androidJs.jsCallNative(json); the raw string goes to
         * handleJson, whose body is empty, so the call has no effect.
         */
        @JavascriptInterface
        public void jsCallNative(String json) {
            handleJson(json);
        }


        @JavascriptInterface
        public void close(){
            // Bridge methods run on a WebView background thread, not the UI thread, so the dismiss
            // is posted to handler instead of being done here.
            handler.sendEmptyMessage(WebFragment.WEBVIEW_CLOSE);
        }
    }


    @Override
    public void fillViewHolder(final ViewGroup container) {
        int width=mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height=mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout must be added to the container before initView runs, because initView looks
        // up its child views.
        web_fragment= HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_web_fragment"));
        container.addView(web_fragment);
        initView();

    }
    /**客服回调*/
    public void handleJson(String json){


    }

    /**
     * Built without a Looper, so it runs messages on the thread that constructed the fragment;
     * only WEBVIEW_CLOSE acts, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case WebFragment.WEBVIEW_CLOSE://关闭
                {
                    mSupportDialog.onDialogDismiss();
                }
                break;
            default:break;
            }
        };
    };

    public void initView() {
        //init widget
        mWebContainer = web_fragment.findViewById(ResourceUtils.getViewId("web_container_fl"));
        mProgressBar = web_fragment.findViewById(ResourceUtils.getViewId("progressBar"));

        // init webview
        mWebView = new WebView(mContext);
        mWebContainer.addView(mWebView);

        WebSettings mWebSettings = mWebView.getSettings();

        // Enable Javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);//解决图片不显示
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setNeedInitialFocus(false);

        //interaction JS method
        mWebView.addJavascriptInterface(new JSInterface(), "androidJs");

        // set webview client
        mWebView.setWebViewClient(new MyWebViewClient() );

        // load url
        mWebView.loadUrl(url);

    }

    /**
     * Custom WebViewClient handling page loading and SSL events.
     */
    class MyWebViewClient extends WebViewClient{
        //to handling page reqest resource
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }


        //page loading finished event
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(url);
            // Hides the loading view that onPageStarted showed.
            dismissLoadView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            showLoadingView();

        }

        //        Tells the user the certificate is invalid; the page can only be cancelled
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
            mBuilder.setMessage("notification error ssl cert invalid");
            // With no cancel by back or outside touch and one button that calls handler.cancel,
            // every certificate error ends the load of that page.
            mBuilder.setCancelable(false);
            mBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });

            final AlertDialog mAlertDialog = mBuilder.create();
            mAlertDialog.show();
        }

        //loading page code in android webview
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the default handling, so each navigation stays in this WebView;
            // a non-empty URL is loaded again with the current page as Referer, e.g. a link from
            // page A to page B loads B with Referer A.
            if(!"".equals(url)){
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", view.getUrl());
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }
    }

    /**
     * Removes the WebView from its parent, stops loading, turns off script and clears history and
     * content before destroy; any exception thrown by these steps is caught and ignored.
     */
    public void onDestroyView() {
        try {


            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }

                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
        }
    }
}
