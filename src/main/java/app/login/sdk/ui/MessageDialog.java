/*
 * Hosts the SDK's pages in one dialog whose first page and cancel rule depend on messageID, with
 * the web page's address or the VIP data passed in through a constructor. onCreate builds an empty
 * centred container and loads the page chosen by firstFragment into it. show and init keep a
 * static reference, so opening a new host dismisses the one still showing.
 */
package app.login.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.login_ky.ui.dialog.KyFloatWebViewFragment;
import com.app.login_ky.ui.login.LoginFragment;

import app.support.fragment.FeedbackHomeFragment;
import app.support.fragment.VipHintFragment;
import app.ui.protocol.UserProtocolFragment;
import app.user.module.UserCenterFragment;

/**
 * Description:SDK通用弹窗 按messageID决定首个页面
 * 10008 用户中心（游客升级/绑定）  10010 客服中心  10011 网页(message为url)  10012 VIP客服
 * 10013 隐私协议  10014 用户协议  其他 登录
 */
public class MessageDialog extends BaseDialog {

    /**
     * The host on screen; a new host closes the previous one, so only one shows at a time.
     */
    private static MessageDialog showingDialog;

    /**
     * Fixed at construction, it picks both the first page and whether back can close the dialog.
     */
    private final int messageID;
    /**
     * Read only for 10011, where it is the address the web page opens; it stays null with the
     * other constructors.
     */
    private String message;
    /**
     * Read only for 10012; it stays null unless the VipKfBean constructor was used.
     */
    private VipKfBean vipKfBean;

    public MessageDialog(Activity context, int messageID) {
        super(context);
        this.messageID = messageID;
    }

    public MessageDialog(Activity context, int messageID, String message) {
        this(context, messageID);
        this.message = message;
    }

    public MessageDialog(Activity context, int messageID, VipKfBean vipKfBean) {
        this(context, messageID);
        this.vipKfBean = vipKfBean;
    }

    /**
     * Called once the SDK config is loaded: drops a host left open from before.
     */
    public static void init() {
        if (showingDialog != null && showingDialog.isShowing()) {
            showingDialog.dismiss();
        }
        // Cleared in every case, so the static reference no longer holds the old dialog or its
        // Activity.
        showingDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout container = new LinearLayout(getContext());
        container.setGravity(Gravity.CENTER);
        setContentView(container);
        // Wrap-content sizing lets the views of the loaded page decide the size of the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // The login page can only be left by logging in.
        setCancelable(isCancelablePage());
        loadRootHolder(container, firstFragment());
    }

    private boolean isCancelablePage() {
        // Every id that has its own page is cancelable; any other value, which gets the login
        // page, is not.
        switch (messageID) {
            case 10008:
            case 10010:
            case 10011:
            case 10012:
            case 10013:
            case 10014:
                return true;
            default:
                return false;
        }
    }

    private SupportBaseFragment firstFragment() {
        switch (messageID) {
            case 10008:
                return new UserCenterFragment(this);
            case 10010:
                return new FeedbackHomeFragment(this);
            case 10011:
                return KyFloatWebViewFragment.newInstance(this, message);
            case 10012:
                return VipHintFragment.newInstance(this, vipKfBean);
            case 10013:
                // The two agreement pages share one fragment and differ only by this argument: 1
                // for 10013, 0 for 10014.
                return UserProtocolFragment.newInstance(this, 1);
            case 10014:
                return UserProtocolFragment.newInstance(this, 0);
            default:
                return LoginFragment.newInstance(this);
        }
    }

    @Override
    public void show() {
        // A host that is this one, or that is no longer showing, is left alone, so showing the
        // same dialog twice does not dismiss it.
        if (showingDialog != null && showingDialog != this && showingDialog.isShowing()) {
            showingDialog.dismiss();
        }
        showingDialog = this;
        super.show();
    }
}
