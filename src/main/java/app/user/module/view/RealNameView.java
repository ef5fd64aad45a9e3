/*
 * View contract that receives real-name info along with an int type.
 */
package app.user.module.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.RealBean;

public interface RealNameView extends BaseView {
    void showRealInfo(int type, RealBean realBean);
}
