/*
 * Shows the bound email address, sends a verification code to it and checks the typed code before
 * opening ResetPwdFragment in its email mode. newInstance stores the values; fillViewHolder adds
 * the inflated layout and calls initView, which reads them back and wires the send and next
 * buttons. Taps pass through NoDoubleClickUtils to AccountVerifyPresenter, which is built with
 * this fragment as its VerifyCodeCallback. onVerifyResult starts a 60-second send lockout on
 * result 1 or moves to the reset screen on result 6. Unlike the phone screens, the send call here
 * also carries username and isFindPwd.
 */
package app.login.findpwd.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import app.sdk.core.account.mvp.presenter.AccountVerifyPresenter;
import app.sdk.core.account.mvp.view.VerifyCodeCallback;

/**
 * 重置密码-邮箱
 */

public class FindPwdEmailFragment extends SupportBaseFragment implements View.OnClickListener, VerifyCodeCallback {
    View rootView;
    private TextView sendCodeButton;
    private CountDownTimer countDownTimer;
    private  EditText codeInput;
    private AccountVerifyPresenter presenter;
    private String authToken;
    /**
     * username is passed unchanged to both the send and verify calls and on to the reset screen.
     */
    private  String username;
    /**
     * False when the argument is absent; forwarded to sendEmailCode and to ResetPwdFragment.
     */
    private boolean isFindPwd;

    public FindPwdEmailFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // rootView is assigned inside this call so that initView can find its views through it.
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_email")));

        initView();
    }

    public void initView() {
        // Kept local: the address is only displayed and is not needed after initView.
        String email="";
        presenter=new AccountVerifyPresenter(this);
        if (getArguments() != null) {
            authToken = getArguments().getString("auth_token", "");
            username=getArguments().getString("username","");
            email=getArguments().getString("email","");
            isFindPwd=getArguments().getBoolean("isFindPwd",false);
        }
        // This screen's onClick handles only next and send code, so no back listener is set.
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        TextView bindEmail=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        sendCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        codeInput=rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        bindEmail.setText(email);
        sendCodeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_next")) {
            if (!NoDoubleClickUtils.isDoubleClick()){
                // Email verification uses the same mode 3 as the phone flow, but sends the username
                // in place of an empty string.
                presenter.verifyEmailCode(3,codeInput.getText().toString().trim(),username,authToken);
            }
        }else if (id == ResourceUtils.getViewId("ky_button_send_code")){
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Along with the token, the send call carries username and the isFindPwd flag read
                // in initView.
                presenter.sendEmailCode(username,authToken,isFindPwd);
            }
        }
    }

    /**
     * Parameter order is token, email, username, flag; FindPwdFragment passes true for isFindPwd.
     */
    public static FindPwdEmailFragment newInstance(ISupportDialog dialog, String authToken, String email,String username,boolean isFindPwd) {
        FindPwdEmailFragment fragment=new FindPwdEmailFragment(dialog);
        Bundle bundle = new Bundle();
        bundle.putString("auth_token",authToken);
        bundle.putString("email",email);
        bundle.putString("username",username);
        bundle.putBoolean("isFindPwd",isFindPwd);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Greys out and blocks the send button, then counts down 60 s in 1 s steps.
     */
    private void startCountDown() {
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // Integer division gives whole seconds: 42999 ms left shows 42 plus the unit
                    // text.
                    long second = millisUntilFinished / 1000;
                    String unit = mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    String text = second + unit;
                    sendCodeButton.setText(text);
                    // Set again on every tick so the button stays blocked until onFinish.
                    sendCodeButton.setClickable(false);
                }
            }

            // Restores the send label and highlight color and re-enables the button.
            public void onFinish() {
                if (sendCodeButton != null) {
                    sendCodeButton.setText(mContext.getString(ResourceUtils.getStringId("ky_login_second_code_send")));
                    sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_eec883")));
                }
                sendCodeButton.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onVerifyResult(int result) {
        // Here the lockout starts before the toast, the reverse of FindPhonePwdFragment.
        if (result==1){
            startCountDown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }else if (result==6){
            // Mode 2 marks the email route to ResetPwdFragment, carrying the username and the
            // trimmed code.
            start(ResetPwdFragment.newInstance(mSupportDialog,2,username,authToken,codeInput.getText().toString().trim(),isFindPwd));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The screen is gone: its countdown stops with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
