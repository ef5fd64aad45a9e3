/*
 * Screen callbacks that PayPresenter drives. onPayConsumeSuccess also gets null after a failed
 * send or resend.
 */
package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

public interface PayView extends BaseView {
    void onQueryUnConsumeOrderResult(int code, String msg);

    void onPayConsumeSuccess(PayOrderInfo payOrderInfo);

    void onPayOrderSuccess(PayOrderInfo orderInfo);
    void onPayOrderFailure(String msg);

}
