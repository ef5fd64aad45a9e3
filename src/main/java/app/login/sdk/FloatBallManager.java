/*
 * Keeps at most one FloatView in a static field and controls showing, hiding and expanding it.
 * showFloatBall skips contexts listed by FloatNoDisplayUtil, destroys any existing view and builds
 * a new one. createFloatBall then hides the new view at once when the stored float-panel setting
 * is absent or its display value is "0".
 */
package app.login.sdk;

import android.content.Context;
import android.view.View;

import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FloatView;

/**
 * Description:浮点球显示管理工具
 *
 */

public class FloatBallManager {

    private static FloatBallManager instance = null;

    private static FloatView floatView;

    private FloatBallManager() {
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static FloatBallManager getInstance() {
        if (instance == null) {
            instance = new FloatBallManager();
        }
        return instance;
    }

    public synchronized void showFloatBall(Context context, FloatView.OnFloatBallClickListener onClickListener) {
        if (FloatNoDisplayUtil.getInstance().contains(context)) {
            return;
        }
        // Destroying the old view first keeps a second ball from being created alongside it.
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        createFloatBall(context, onClickListener);
    }

    private void createFloatBall(Context context, FloatView.OnFloatBallClickListener onClickListener) {
        floatView = new FloatView(context, onClickListener);
        floatView.show();
        // 判断浮动面板的显示情况
        if (UserInfoOperateUtil.getFloatPanel() == null || UserInfoOperateUtil.getFloatPanel().getDisplay().equals("0")) {
            hideFloatBall(context);
        }
    }

    public synchronized void hideFloatBall(Context context) {
        if (floatView == null) {
            return;
        }
        // The view is hidden and destroyed, but the static reference is kept. expandFloatBall can
        // still reach it until the next showFloatBall replaces it.
        floatView.setVisibility(View.GONE);
        floatView.destroy();
    }

    public synchronized void expandFloatBall() {
        if (floatView != null) {
            floatView.spreadView();
        }
    }
}
