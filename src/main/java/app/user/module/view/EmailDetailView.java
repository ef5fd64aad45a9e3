/*
 * View contract that receives an EmailDetailBean to display.
 */
package app.user.module.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.EmailDetailBean;

public interface EmailDetailView extends BaseView {
    void showEmailDetail(EmailDetailBean emailDetailBean);
}
