/*
 * Second tab page of the password reset screen: it shows the bound phone number and email address,
 * sends a code to the phone and checks the typed code before opening ResetPwdFragment. newInstance
 * stores the token, phone, email, username and isFindPwd flag. fillViewHolder adds the inflated
 * layout and then calls initView, which reads them back and wires the buttons. Taps reach
 * AccountVerifyPresenter, which is built with this fragment as its VerifyCodeCallback.
 * onVerifyResult starts a 60-second lockout on the send button for result 1 and moves to the reset
 * screen for result 6.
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
 * 重置密码-手机
 */

public class FindPwdPhoneFragment extends SupportBaseFragment implements View.OnClickListener, VerifyCodeCallback {
    View rootView;
    private TextView sendCodeButton;
    private CountDownTimer countDownTimer;
    private  EditText codeInput;
    private AccountVerifyPresenter presenter;
    private String authToken;
    /**
     * Neither presenter call uses it; it is only handed to ResetPwdFragment.
     */
    private  String username;
    /**
     * False when the argument is absent; FindPwdFragment passes true, and it only goes on to
     * ResetPwdFragment.
     */
    private boolean isFindPwd;

    public FindPwdPhoneFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // rootView is assigned here before initView looks up views through it.
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_pwd_phone")));

        initView();
    }

    public void initView() {
        // Kept local, because both values are only displayed.
        String phone="";
        String email="";
        presenter=new AccountVerifyPresenter(this);
        if (getArguments() != null) {
            authToken = getArguments().getString("auth_token", "");
            username=getArguments().getString("username","");
            phone=getArguments().getString("phone","");
            email=getArguments().getString("email","");
            isFindPwd=getArguments().getBoolean("isFindPwd",false);
        }
        // Only next and send code get listeners; this screen's onClick has no back branch.
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        TextView bindEmail=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        TextView bindPhone=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        sendCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        codeInput=rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));

        bindEmail.setText(email);
        bindPhone.setText(phone);
        sendCodeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_next")) {
            if (!NoDoubleClickUtils.isDoubleClick()){
                // The username is not sent with the verify call; an empty string goes in its place,
                // as in FindPhonePwdFragment.
                presenter.verifyPhoneCode(3,codeInput.getText().toString().trim(),"",authToken);
            }
        } else if (id == ResourceUtils.getViewId("ky_button_send_code")){
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Unlike sendEmailCode, the phone send call takes only the token.
                presenter.sendPhoneCode(authToken);
            }
        }
    }

    /**
     * initView reads these keys back; missing strings become "" and a missing flag becomes false.
     */
    public static FindPwdPhoneFragment newInstance(ISupportDialog dialog, String authToken, String phone, String email,String username,boolean isFindPwd) {
        FindPwdPhoneFragment fragment=new FindPwdPhoneFragment(dialog);
        Bundle bundle = new Bundle();
        bundle.putString("auth_token",authToken);
        bundle.putString("phone",phone);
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
                    // Set again each tick so the button stays blocked until onFinish.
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
        // Result 1 starts the lockout first and then shows the success toast.
        if (result==1){
            startCountDown();
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }else if (result==6){
            // Mode 3 is passed with the stored username, the account the new password belongs to.
            start(ResetPwdFragment.newInstance(mSupportDialog,3, username, authToken,codeInput.getText().toString().trim(),isFindPwd));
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
