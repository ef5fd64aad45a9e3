/*
 * View contract that receives a PhoneFindBean to display.
 */
package app.user.module.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.PhoneFindBean;

public interface PhoneFindView extends BaseView {
    void showPhoneFind(PhoneFindBean phoneFindBean);
}
