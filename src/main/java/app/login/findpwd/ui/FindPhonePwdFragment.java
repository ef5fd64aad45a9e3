/*
 * Shows the account name and bound mobile number it was given, sends a verification code to that
 * phone and checks the typed code before moving on to the reset screen. newInstance packs the
 * values into a Bundle; fillViewHolder inflates the layout and calls initView, which reads them
 * back and wires the buttons. Taps go to AccountVerifyPresenter, which is built with this fragment
 * as its VerifyCodeCallback, and onVerifyResult acts on the result: 1 starts a 60-second lockout
 * on the send button and 6 opens ResetPwdFragment. The running CountDownTimer is kept in a field
 * so onDestroyView can cancel it.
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

public class FindPhonePwdFragment extends SupportBaseFragment implements View.OnClickListener, VerifyCodeCallback {
    View rootView;

    private TextView sendCodeButton;
    private CountDownTimer countDownTimer;
    private  EditText codeInput;
    /**
     * Start as empty strings and stay that way when the fragment has no arguments.
     */
    String username="";
    String mobile="";
    private AccountVerifyPresenter presenter;
    /**
     * Goes into both presenter calls and on to the reset screen; it stays null if no arguments
     * were set.
     */
    private String authToken;

    public FindPhonePwdFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // rootView must be assigned before initView runs, because initView finds every view
        // through it.
        container.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_find_phone_pwd")));

        initView();
    }

    public void initView() {
        // A new presenter is created on each initView call, with this fragment as its callback.
        presenter=new AccountVerifyPresenter(this);
        if (getArguments() != null) {
            // Bundle.getString with a default returns "" for a missing or null entry, so a present
            // Bundle never yields null here.
            authToken = getArguments().getString("auth_token", "");
            username=getArguments().getString("username","");
            mobile=getArguments().getString("mobile","");
            // zone and phone are read here but the values are not kept.
            getArguments().getString("zone","");
            getArguments().getString("phone","");
        }

        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_next")).setOnClickListener(this);
        TextView bindPhone=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        bindPhone.setText(mobile);
        TextView bindAccount=rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_account"));
        bindAccount.setText(username);
        sendCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code"));
        sendCodeButton.setOnClickListener(this);
        codeInput=rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("ky_button_next")) {
            // isDoubleClick drops rapid repeat taps, so one press sends one verify request.
            if (!NoDoubleClickUtils.isDoubleClick()){
                // Mode 3 with the trimmed code, and an empty string in the username slot.
                presenter.verifyPhoneCode(3,codeInput.getText().toString().trim(),"",authToken);
            }
        }else if (id == ResourceUtils.getViewId("ky_button_send_code")){
            if (!NoDoubleClickUtils.isDoubleClick()) {
                presenter.sendPhoneCode(authToken);
            }
        }
    }

    /**
     * initView reads back exactly these keys, so a key renamed here must be renamed there too.
     */
    public static FindPhonePwdFragment newInstance(ISupportDialog dialog, String authToken, String username, String mobile, String zone, String phone) {
        FindPhonePwdFragment fragment=new FindPhonePwdFragment(dialog);
        Bundle bundle = new Bundle();
        bundle.putString("auth_token",authToken);
        bundle.putString("username",username);
        bundle.putString("mobile",mobile);
        bundle.putString("zone",zone);
        bundle.putString("phone",phone);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Greys out the send button and blocks taps, then counts down 60 s in 1 s steps.
     */
    private void startCountDown() {
        sendCodeButton.setTextColor(ContextCompat.getColor(mContext, ResourceUtils.getColorId("ky_color_7b7b7b")));
        sendCodeButton.setClickable(false);
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    // Whole seconds by integer division: 42999 ms left shows 42 followed by the
                    // unit text.
                    long second = millisUntilFinished / 1000;
                    String unit = mContext.getString(ResourceUtils.getStringId("ky_unit_second"));
                    String text = second + unit;
                    sendCodeButton.setText(text);
                    // Set again on every tick so the button stays blocked until onFinish.
                    sendCodeButton.setClickable(false);
                }
            }

            // Restores the send label and highlight color and lets the user ask for a new code.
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
        // Result 1 shows the success toast and then starts the lockout.
        if (result==1){
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
            startCountDown();
        }else  if (result==6){
            // Mode 3 with the found account as the username (the new password is saved under it) and
            // the trimmed code; isFindPwd is always true on this path.
            start(ResetPwdFragment.newInstance(mSupportDialog,3,username, authToken,codeInput.getText().toString().trim(),true));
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
