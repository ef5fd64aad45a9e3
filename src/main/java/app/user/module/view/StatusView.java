/*
 * View contract that is handed a single int status to show.
 */
package app.user.module.view;

import com.app.commom_ky.base.mvp.BaseView;

public interface StatusView extends BaseView {
    void showStatus(int status);
}
