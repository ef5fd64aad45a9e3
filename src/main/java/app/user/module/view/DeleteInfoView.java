/*
 * View contract for showing delete-account information and a code result, each delivered with an
 * int status.
 */
package app.user.module.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.DeleteInfo;

public interface DeleteInfoView extends BaseView {
    void showDeleteInfo(int status, DeleteInfo deleteInfo);

    void showCode(int status);
}
