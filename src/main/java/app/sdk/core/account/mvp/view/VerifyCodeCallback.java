package app.sdk.core.account.mvp.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * View of the verify code steps: 1 code sent, 6 code verified.
 */
public interface VerifyCodeCallback extends BaseView {
    /**
     * Called only on success; a failed request makes no call here.
     */
    void onVerifyResult(int result);
}
