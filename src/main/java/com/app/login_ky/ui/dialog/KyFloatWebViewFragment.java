package com.app.login_ky.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.ISupportDialog;
import com.security.inner.ldijmie.x;

// Member bodies run in the protector's native runtime through x, keyed by index.
public class KyFloatWebViewFragment extends SupportBaseFragment implements View.OnClickListener {
    /**
     * Holds the page view; every call on it must run on the main thread, as with any WebView.
     */
    private WebView webView;

    /**
     * A Handler built with no Looper binds to the looper of the thread that creates the fragment,
     * so the fragment must be created on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            x.v(50, this, msg);
        }
    };

    /**
     * Starts at 0 for each new instance.
     */
    int state = 0;
    View rootView;

    String url ;

    public KyFloatWebViewFragment(ISupportDialog dialog) {
        super(dialog);
    }

    /**
     * Use this factory rather than the constructor, so the dialog and URL are both passed in on
     * creation.
     */
    public static KyFloatWebViewFragment newInstance(ISupportDialog dialog, String url) {
        return (KyFloatWebViewFragment) x.l(65, dialog, url);
    }

    /**
     * These are static, so a pending file pick outlives any single fragment instance, and a second
     * chooser replaces the first one's callback.
     */
    private static ValueCallback<Uri> uploadMessage;
    private static ValueCallback<Uri[]> uploadMessageAboveL;
    private static Context context;

    /**
     * Static, so a hosting activity can forward onActivityResult without holding a fragment
     * reference.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        x.v(66, requestCode, resultCode, data);
    }

    private static void handleFileResult(int requestCode, int resultCode, Intent data)
    {
        x.v(69, requestCode, resultCode, data);
    }

    private void initWebView() {
        x.v(72, this);
    }

    private void initSettings() {
        x.v(74, this);
    }

    /**
     * Non-static inner class, so each client keeps a reference to its fragment.
     */
    class PageClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            x.v(57, this, view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            x.v(58, this, view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            x.v(59, this, view, url, favicon);
        }

        /**
         * Returning true tells WebView the app has handled the lost renderer; returning false lets
         * the system kill the app.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return x.z(61, this, view, detail);
        }

        /**
         * True stops WebView from loading the URL itself; false lets it load inside the view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return x.z(62, this, view, url);
        }

        /**
         * The handler must get exactly one of proceed() or cancel(), or the load hangs; the two
         * dialog listeners each hold it for that reason.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            x.v(60, this, view, handler, error);
        }

    }


    class JSInterface {
        @JavascriptInterface
        public void findCustom() {
            x.v(47, this);
        }

        @JavascriptInterface
        public int getIsPhone() {
            // Script sees this int as a JavaScript number.
            return x.i(48, this);
        }

        @JavascriptInterface
        public void isBindPhone() {
            x.v(49, this);
        }

    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        x.v(76, this, container);
    }



    public void initView() {
        x.v(77, this);
    }

    @Override
    public void loadDataFail(String msg) {
        x.v(78, this, msg);
    }

    @Override
    public void onClick(View v) {
        x.v(79, this, v);
    }

}
