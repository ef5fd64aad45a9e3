/*
 * A draggable floating ball that is added straight to the app's window through WindowManager, with
 * its position kept in mWmParams. Dragging moves the window. On release, adsorbView animates it to
 * whichever side edge is nearer. Five seconds after it docks, Handler messages swap in a half-ball
 * image and move the red dot. Tapping replaces the ball with a panel (spreadView) built from the
 * FloatPanel config, whose entries open the login, web-page, VIP or customer-service dialogs.
 * init() runs from every constructor and adds the view to the window. destroy() saves the position
 * as "x,y", removes the view, unregisters the navigation-bar observer and clears pending messages.
 */
package com.app.login_ky.view;

import app.login.sdk.FloatBallManager;
import app.login.sdk.ImageFileUtils;
import app.login.sdk.LoginDialogManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.DisplayUtil;
import com.app.commom_ky.utils.NumberUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏内部的悬浮球
 */
public class FloatView extends LinearLayout {
    /**
     * Callback fired first when the ball image is tapped, before the panel replaces the ball.
     */
    public interface OnFloatBallClickListener {
        public abstract void onFloatBallClicked();
    }

    /**
     * Message codes for mHandler. The delayed ones are scheduled 5000 ms after docking and are all
     * dropped by removeCallbacksAndMessages(null) on touch-down, on opening the panel and in
     * stopHandler.
     */
    private static final int HANDLE_FLOAT_ADSORB = 10;//吸附
    private static final int HANDLE_SWITCH_PIC_HALF_RIGHT = 150;//图片变成半边
    private static final int HANDLE_SWITCH_PIC_HALF_LEFT = 50;//图片变成半边
    private static final int HANDLE_SWITCH_PIC_HALF = 100;
    private static final int HANDLE_ALPHA = 500;
    private static final int HANDLE_ALPHA_ALL = 900;

    /**
     * The collapsed-ball layout. addCloseView and addDisplayView swap it with spreadView as this
     * view's only child.
     */
    private View floatView;
    private View ky_image_red_point;
    /**
     * The image inside floatView that receives both the drag listener and the tap listener.
     */
    private ImageView floatViewHome;
    /**
     * Loaded crosswise: drawable_right comes from ky_float_left and drawable_left from
     * ky_float_right. The left-dock message shows drawable_right.
     */
    private Drawable drawable_normal, drawable_left, drawable_right;
    private FloatViewOnTouchListener homeListener = new FloatViewOnTouchListener();
    private Context mContext;
    private View spreadView;
    /**
     * Horizontal extent used for edge snapping. Set in init from the orientation, then replaced by
     * the navigation-bar observer whenever the setting changes.
     */
    private int screenWidth = 0;
    /**
     * True while spreadView is the child; spreadView() reads it to decide whether to collapse.
     */
    private boolean isSpread;//是否是展开状态
    /**
     * True when the logged-in account reports upgraded == 0. In that case panel item "1" shows the
     * upgrade entry instead of the configured one.
     */
    private boolean isUpgradeAccount;//是否需要账号升级
    SDKConfigBean.FloatPanel foatPanel;
    /**
     * Fetched once in createView. The click handlers read its server and role fields at click time
     * and substitute defaults for null fields.
     */
    GameRoleBean gameRoleBean;
    /**
     * Set only by the two-argument constructor, after init has already wired the click handler, so
     * that handler checks it for null.
     */
    private OnFloatBallClickListener mListener;

    public void show() {
    }

    public FloatView(Context context) {
        super(context);
        init(context);
    }

    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        init(context);
        this.mListener = listener;

    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context);
        init(context);
    }

    /**
     * With LEFT|TOP gravity, x and y are pixel offsets of the window from the top-left corner.
     * Every drag, snap and save reads or writes this one object.
     */
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;

    //悬浮球大小
    private int ballSize;
    /**
     * Watches the "navigationbar_is_min" setting, which is read from Settings.System below
     * Lollipop and from Settings.Global otherwise, with 0 when the setting is absent. Registered
     * only when the panel config is shown.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarMin = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // The same key and default are read in both branches; only the settings table
                // differs by API level.
                navigationBarMin = Settings.System.getInt(mContext.getContentResolver(), "navigationbar_is_min", 0);
            } else {
                navigationBarMin = Settings.Global.getInt(mContext.getContentResolver(), "navigationbar_is_min", 0);
            }

            //导航栏消失的时候
            if (navigationBarMin == 1) {
                screenWidth = AppPhoneMgr.getInstance().getPhoneRealWidth(mContext);
                //显示完整的悬浮球
                if (null != mWmParams && null != mWindowManager && mWmParams.x > 0) {
                    // A ball docked right (a left-docked one sits at x 0) moves to the new right
                    // edge, screenWidth minus ballSize.
                    mWmParams.x = screenWidth - ballSize;
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                }
            } else {
                // The navigation bar is showing, so the narrower width is used. The ball is left
                // where it is until the next snap.
                screenWidth = AppPhoneMgr.getInstance().getHasNavigationWidth(mContext);
            }
        }
    };

    //默认初始化位置
    private int[] getInitFloatLocation() {

        // Expects the "x,y" string that destroy() writes. For example, "1910,300" gives x 1910 and
        // y 300. Any string that does not split into exactly two parts falls back to the default.
        String savedPosition = SDKSetUtils.getFloatBallPosition();
        String[] value = savedPosition.split(",");
        int[] defaultPosition = new int[2];
        if (value.length == 2) {
            defaultPosition[0] = NumberUtils.strToNumber(value[0]);
            defaultPosition[1] = NumberUtils.strToNumber(value[1]);
        } else {
            // init() sets ballSize and screenWidth before this call, so the fallback docks the
            // ball at the right edge.
            defaultPosition[0] = screenWidth - ballSize;
            // The default y places the ball's top edge at half the screen height.
            defaultPosition[1] = AppPhoneMgr.getInstance().getPhoneHeight(mContext) / 2;
        }


        return defaultPosition;
    }

    /**
     * Steps run in a fixed order. Config and login state are read, the window params are built,
     * ballSize and screenWidth are computed, the start position is derived from them, and the
     * views are built. Only then is the view added, so addView gets complete params.
     */
    private void init(Context context) {
        mContext = context;
        foatPanel = UserInfoOperateUtil.getFloatPanel();
        LoginInfoBean kyUserInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if (kyUserInfoBean !=null){
            // upgraded == 0 marks an account that still needs upgrading. With no login info the
            // upgrade entry is never shown.
            isUpgradeAccount=kyUserInfoBean.getUpgraded()==0;
        }else {
            isUpgradeAccount=false;
        }
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        //设置window type
        mWmParams = new WindowManager.LayoutParams();
        // An application-level window, so the ball sits over the host activity's content rather
        // than over the whole system.
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWmParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE keeps key input with the game. NOT_TOUCH_MODAL passes touches outside the
        // ball to the windows behind it. WATCH_OUTSIDE_TOUCH reports those outside touches as
        // ACTION_OUTSIDE.
        mWmParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // 设置悬浮窗口长宽数据
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 45 dp converted to pixels; at a density of 2.0 that is 90 px, which is both the snap
        // margin and the right-edge offset.
        ballSize = DisplayUtil.dip2px(this.mContext, 45);
        //横屏时使用realWidth 否则使用屏幕高度
        if (AppPhoneMgr.getInstance().getPhoneWidth(context) > AppPhoneMgr.getInstance().getPhoneHeight(context)) {
            screenWidth = AppPhoneMgr.getInstance().getPhoneRealWidth(context);
        } else {
            screenWidth = AppPhoneMgr.getInstance().getPhoneHeight(context);
        }
        // Runs after ballSize and screenWidth are set, which the default position needs.
        int[] defaultPosition = getInitFloatLocation();
        mWmParams.x = defaultPosition[0];
        mWmParams.y = defaultPosition[1];
        // Gravity must stay LEFT|TOP, because the snap logic treats x 0 as the left edge and
        // screenWidth - ballSize as the right edge.
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        Log.i("float", "x:" + AppPhoneMgr.getInstance().getPhoneWidth(context) + "; y" + AppPhoneMgr.getInstance().getPhoneHeight(context));
        // The child views have to exist before the window is added, or the window would be added
        // empty.
        createView(context);
        mWindowManager.addView(this, mWmParams);
    }

    /**
     * Kept as a field so destroy() can cancel a snap animation that is still running.
     */
    private ValueAnimator mValueAnimator;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so every
     * image, alpha and snap change runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_ALPHA:
                    floatViewHome.setAlpha(1.0f);
                    break;
                // Sent on touch-down. It restores full opacity and pulls the red dot back to a 2
                // dp end margin so it sits with the whole ball.
                case HANDLE_ALPHA_ALL:
                    floatViewHome.setAlpha(1.0f);
                    if (null != ky_image_red_point) {
                        //被吸附后 悬浮球+小红点显示居中
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        params.setMarginEnd(DisplayUtil.dip2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(params);
                    }
                    break;
                // Also sent on touch-down, so a ball being dragged always shows its normal image.
                case HANDLE_SWITCH_PIC_HALF:
                    floatViewHome.setImageDrawable(drawable_normal);
                    break;
                // Left-docked: shows drawable_right and widens the red dot's end margin to 25 dp
                // so the dot stays on the visible half.
                case HANDLE_SWITCH_PIC_HALF_LEFT:
                    floatViewHome.setImageDrawable(drawable_right);
                    if (null != ky_image_red_point) {
                        //显示小红点在右下角
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        params.setMarginEnd(DisplayUtil.dip2px(mContext, 25));
                        ky_image_red_point.setLayoutParams(params);
                    }
                    break;
                // Right-docked: shows drawable_left and keeps the 2 dp red-dot margin.
                case HANDLE_SWITCH_PIC_HALF_RIGHT:
                    floatViewHome.setImageDrawable(drawable_left);
                    if (null != ky_image_red_point) {
                        //被吸附后 悬浮球+小红点显示居中
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        params.setMarginEnd(DisplayUtil.dip2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(params);
                    }

                    break;
                // Sent on finger-up; the snap runs from the message rather than inside onTouch.
                case HANDLE_FLOAT_ADSORB:
                    adsorbView();
                    break;
            }
        }
    };

    /**
     * Picks the side from the ball's centre. With screenWidth 2000 and ballSize 90, x 1000 gives a
     * centre of 1045, which is past 1000, so the target is 1910. x 900 gives 945, so the target is
     * 0.
     */
    private void adsorbView() {
        if (null == mWindowManager || null == mWmParams)
            return;
        int currentX = mWmParams.x;
        int targetX;
        if (currentX + ballSize / 2 > screenWidth / 2) {
            targetX = screenWidth - ballSize;
        } else {
            targetX = 0;
        }
        //如果2次整理吸附位置不能变化，则不进行动画，减少资源占用
        if (currentX == targetX) {
            // Already docked, so only the 5 s half-ball switch is scheduled, on the side given by
            // x.
            if (currentX == 0) {
                //变半球
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);

            } else {
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
            }

            return;
        }
        //自定义ValueAnimator
        mValueAnimator = ValueAnimator.ofInt(currentX, targetX);
        mValueAnimator.setDuration(600);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // destroy() may have run while the animation was going; without params or a
                // manager there is nothing to move.
                if (null == mWindowManager || null == mWmParams)
                    return;
                int animatorValueX = (int) animation.getAnimatedValue();
                mWmParams.x = animatorValueX;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Skips updates once the view is detached, because
                    // WindowManager.updateViewLayout throws IllegalArgumentException for a view
                    // that is not attached.
                    if (isAttachedToWindow()) {
                        mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    }
                } else {
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                }
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the animation x equals 0 or screenWidth - ballSize, so comparing it with
                // half the width gives the docked side.
                if (mWmParams.x < screenWidth / 2) {
                    //变半球
                    mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
                } else {
                    mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
                }
            }
        });
        mValueAnimator.start();
    }


    /**
     * Set once a drag moves more than 5 px from the touch-down position. onTouch returns it, so a
     * drag consumes the event and the tap listener does not open the panel.
     */
    boolean isMoved = false;


    /**
     * Builds the collapsed ball and the panel, wires every click, and puts the ball in place as
     * the child. The whole body is in one try block, so an exception stops any remaining wiring.
     */
    private void createView(Context context) {
        try {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(layoutParams);
            gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();

            // Inflated with no parent, so it can be added to and removed from this view
            // repeatedly.
            floatView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_layout_float_view_hide"), null);
            ky_image_red_point = floatView.findViewById(ResourceUtils.getViewId("ky_image_red_point"));
            floatViewHome = floatView.findViewById(ResourceUtils.getViewId("ky_image_float_view"));
            // Because && binds tighter than ||, isUpgrade() alone shows the dot; otherwise the dot
            // shows only when the customer-service flag equals "1".
            if (UserInfoOperateUtil.isUpgrade()||UserInfoOperateUtil.getRedDot().getCustomer_service_dot()!=null&&UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1")){
                ky_image_red_point.setVisibility(VISIBLE);
            }else {
                ky_image_red_point.setVisibility(GONE);
            }
            // The touch listener sees each event before the click handler. It returns false for a
            // tap, which lets the click through.
            floatViewHome.setOnTouchListener(homeListener);

            // A tap notifies the listener, swaps in the panel, then picks the arrow and grow
            // direction from the ball's side.
            floatViewHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onFloatBallClicked();
                    }
                    addDisplayView();
                    FloatView.this.updateSpreadView();
                }
            });


            // Puts the ball in as the child and snaps x. It runs before the drawables below are
            // loaded, which works only because the half-image messages are delayed by 5 s.
            addCloseView();
            drawable_right = getResources().getDrawable(ResourceUtils.getMipmapId("ky_float_left"));
            drawable_left = getResources().getDrawable(ResourceUtils.getMipmapId("ky_float_right"));
            drawable_normal = getResources().getDrawable(ResourceUtils.getMipmapId("ky_float_normal"));

            // Inflated once here; the panel is reused each time the ball is tapped.
            spreadView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_float_view"), null);
            // The panel is wired only when config exists and its display is not "0". Otherwise
            // spreadView keeps its layout defaults with no listeners, and the navigation-bar
            // observer is never registered.
            if (foatPanel != null && !foatPanel.getDisplay().equals("0")) {
                // Items are matched by string id "1" to "6". An id with no branch adds nothing but
                // still reaches the module_five listener at the end of the loop body.
                for (int i = 0; i < foatPanel.getItems().size(); i++) {
                    SDKConfigBean.FloatPanel.Floatitems items = foatPanel.getItems().get(i);

                    if (items.getId().equals("1")) {
                        FrameLayout frameLayout1 = spreadView.findViewById(ResourceUtils.getViewId("module_one_fl"));
                        if (items.getDisplay().equals("1")) {
                            ImageView img = spreadView.findViewById(ResourceUtils.getViewId("module_one_iv"));
                            TextView tv = spreadView.findViewById(ResourceUtils.getViewId("module_one_tv"));
                            ImageView red = spreadView.findViewById(ResourceUtils.getViewId("module_one_red_iv"));

                            // For an account needing upgrade, the slot shows the upgrade icon,
                            // text and red marker in place of the configured icon and name.
                            if (isUpgradeAccount) {
                                img.setImageResource(ResourceUtils.getMipmapId("ky_float_upgrade"));
                                tv.setText(ResourceUtils.getStringId("ky_float_upgrade"));
                                red.setVisibility(VISIBLE);
                            } else {
                                frameLayout1.setVisibility(VISIBLE);
                                // An empty or null icon or name falls back to the user-centre
                                // image and text.
                                if (items.getIcon() != null && items.getIcon().length() > 0) {
                                    ImageFileUtils fileUtil = new ImageFileUtils();
                                    fileUtil.loadImage(img, items.getIcon());
                                } else {
                                    img.setImageResource(ResourceUtils.getMipmapId("ky_float_user_center"));
                                }
                                if (items.getName() != null && items.getName().length() > 0) {
                                    tv.setText(items.getName());
                                } else {
                                    tv.setText(ResourceUtils.getStringId("ky_float_user_center"));
                                }
                                red.setVisibility(GONE);
                            }

                            spreadView.findViewById(ResourceUtils.getViewId("module_one_ll")).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both branches open the login dialog on tap.
                                    LoginDialogManager.getInstance().showLoginDialog();
                                }
                            });

                        } else {
                            frameLayout1.setVisibility(GONE);
                        }
                    }

                    if (items.getId().equals("2")) {//客服
                        ImageView red_point = spreadView.findViewById(ResourceUtils.getViewId("red_point_two_iv"));
                        // The entry's red point follows the same customer-service flag as the
                        // ball's dot; CustomerServiceClickListener sets that flag to "0" on its
                        // own click.
                        if (UserInfoOperateUtil.getRedDot().getCustomer_service_dot()!=null&&UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1")){
                            red_point.setVisibility(VISIBLE);
                        }else {
                            red_point.setVisibility(GONE);
                        }

                        setModule(items, spreadView.findViewById(ResourceUtils.getViewId("module_two_fl")), spreadView.findViewById(ResourceUtils.getViewId("module_two_iv")), spreadView.findViewById(ResourceUtils.getViewId("module_two_tv")));
                        // Each value is URL-encoded as UTF-8 before it goes into the map, so the
                        // signature helper receives the encoded values. The query is assembled in
                        // a fixed order, with sign placed before device_id even though device_id
                        // is in the map passed to it.
                        spreadView.findViewById(ResourceUtils.getViewId("module_two_ll")).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginInfoBean kyUserInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> param = new HashMap<>();
                                try {
                                    param.put("app_id", URLEncoder.encode(SDKSetUtils.getGAME_ID(), "UTF-8"));
                                    param.put("game_id", URLEncoder.encode(SDKSetUtils.getAppId(), "UTF-8"));//游戏id
                                    param.put("game_name", URLEncoder.encode(SDKSetUtils.getAppName(), "UTF-8"));
                                    // guest is "1" when no role id has been reported yet, and "0"
                                    // once a role exists.
                                    param.put("guest", URLEncoder.encode(gameRoleBean.getRoleid() == null ? "1" : "0", "UTF-8"));
                                    param.put("jobs_id", URLEncoder.encode("", "UTF-8"));//咨询岗位：支持岗位id预先分配
                                    param.put("mobile", URLEncoder.encode(kyUserInfoBean.getBind_mobile(), "UTF-8"));
                                    param.put("ouid", URLEncoder.encode(kyUserInfoBean.getUser_id(), "UTF-8"));
                                    param.put("plat_id", URLEncoder.encode("0", "UTF-8"));
                                    param.put("plat_name", URLEncoder.encode("安卓", "UTF-8"));
                                    param.put("server_id", URLEncoder.encode(gameRoleBean.getServerid() != null ? gameRoleBean.getServerid() : "0", "UTF-8"));
                                    param.put("server_name", URLEncoder.encode(gameRoleBean.getServername() == null ? "游客" : gameRoleBean.getServername(), "UTF-8"));//服务器名称
                                    param.put("timestamp", URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "UTF-8"));
                                    // Falls back to the account's user id when there is no role
                                    // id.
                                    param.put("user_id", URLEncoder.encode(gameRoleBean.getRoleid() == null ? kyUserInfoBean.getUser_id() : gameRoleBean.getRoleid(), "UTF-8"));//角色id
                                    param.put("user_name", URLEncoder.encode(gameRoleBean.getRolename() == null ? "游客" : gameRoleBean.getRolename(), "UTF-8"));//角色名称
                                    param.put("device_id", URLEncoder.encode(UserInfoOperateUtil.getAppEquip(), "UTF-8"));//设备标识
                                    String urls = "https://support.example";
                                    urls += "?app_id=" + param.get("app_id");
                                    urls += "&game_id=" + param.get("game_id");
                                    urls += "&game_name=" + param.get("game_name");
                                    urls += "&guest=" + param.get("guest");
                                    urls += "&jobs_id=" + param.get("jobs_id");
                                    urls += "&mobile=" + param.get("mobile");
                                    urls += "&ouid=" + param.get("ouid");
                                    urls += "&plat_id=" + param.get("plat_id");
                                    urls += "&plat_name=" + param.get("plat_name");
                                    urls += "&server_id=" + param.get("server_id");
                                    urls += "&server_name=" + param.get("server_name");
                                    urls += "&timestamp=" + param.get("timestamp");
                                    urls += "&user_id=" + param.get("user_id");
                                    urls += "&user_name=" + param.get("user_name");
                                    urls += "&sign=" + SignUtils.getKFSign(mContext, param);
                                    urls += "&device_id=" + param.get("device_id");
                                    // The finished URL is handed to text dialog 10011, as items 3
                                    // to 5 also do.
                                    LoginDialogManager.getInstance().showTextDialog(10011, urls);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }

                    // Items 3, 4 and 5 build the same query: the item's configured url plus appid,
                    // game_name, user_id, server and role fields and token. Null role fields
                    // become "". Values are appended without encoding, and sign comes from
                    // getSignParams over the same map.
                    if (items.getId().equals("3")) {
                        setModule(items, spreadView.findViewById(ResourceUtils.getViewId("module_three_fl")), spreadView.findViewById(ResourceUtils.getViewId("module_three_iv")), spreadView.findViewById(ResourceUtils.getViewId("module_three_tv")));

                        spreadView.findViewById(ResourceUtils.getViewId("module_three_ll")).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                LoginInfoBean kyUserInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", SDKSetUtils.getAppId());
                                params.put("game_name", SDKSetUtils.getAppName());
                                params.put("user_id", kyUserInfoBean.getUser_id());
                                params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
                                params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
                                params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
                                // The role name goes through handleRoleName before it is stored,
                                // so both the URL and the signature use the handled form.
                                params.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(gameRoleBean.getRolename()));
                                params.put("token", UserInfoOperateUtil.getToken());
                                // For an item url "U", the result starts "U?appid=<app
                                // id>&game_name=<name>" and ends
                                // "&token=<token>&sign=<signature>".
                                String urlSign = items.getUrl() + "?appid=" + params.get("appid");
                                urlSign += "&game_name=" + params.get("game_name");
                                urlSign += "&user_id=" + params.get("user_id");
                                urlSign += "&server_id=" + params.get("server_id");
                                urlSign += "&server_name=" + params.get("server_name");
                                urlSign += "&role_id=" + params.get("role_id");
                                urlSign += "&role_name=" + params.get("role_name");
                                urlSign += "&token=" + params.get("token");
                                urlSign += "&sign=" + SignUtils.getSignParams(params);
                                LoginDialogManager.getInstance().showTextDialog(10011, urlSign);
                            }
                        });

                    }

                    if (items.getId().equals("4")) {

                        setModule(items, spreadView.findViewById(ResourceUtils.getViewId("module_four_fl")), spreadView.findViewById(ResourceUtils.getViewId("module_four_iv")), spreadView.findViewById(ResourceUtils.getViewId("module_four_tv")));

                        spreadView.findViewById(ResourceUtils.getViewId("module_four_ll")).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginInfoBean kyUserInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", SDKSetUtils.getAppId());
                                params.put("game_name", SDKSetUtils.getAppName());
                                params.put("user_id", kyUserInfoBean.getUser_id());
                                params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
                                params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
                                params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
                                params.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(gameRoleBean.getRolename()));
                                params.put("token", UserInfoOperateUtil.getToken());
                                String urlSign = items.getUrl() + "?appid=" + params.get("appid");
                                urlSign += "&game_name=" + params.get("game_name");
                                urlSign += "&user_id=" + params.get("user_id");
                                urlSign += "&server_id=" + params.get("server_id");
                                urlSign += "&server_name=" + params.get("server_name");
                                urlSign += "&role_id=" + params.get("role_id");
                                urlSign += "&role_name=" + params.get("role_name");
                                urlSign += "&token=" + params.get("token");
                                urlSign += "&sign=" + SignUtils.getSignParams(params);
                                LoginDialogManager.getInstance().showTextDialog(10011, urlSign);
                            }
                        });

                    }

                    if (items.getId().equals("5")) {

                        // Item "5" drives the module_six views.
                        setModule(items, spreadView.findViewById(ResourceUtils.getViewId("module_six_fl")), spreadView.findViewById(ResourceUtils.getViewId("module_six_iv")), spreadView.findViewById(ResourceUtils.getViewId("module_six_tv")));

                        spreadView.findViewById(ResourceUtils.getViewId("module_six_ll")).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                LoginInfoBean kyUserInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                                Map<String, String> params = new HashMap<>();
                                params.put("appid", SDKSetUtils.getAppId());
                                params.put("game_name", SDKSetUtils.getAppName());
                                params.put("user_id", kyUserInfoBean.getUser_id());
                                params.put("server_id", gameRoleBean.getServerid() == null ? "" : gameRoleBean.getServerid());
                                params.put("server_name", gameRoleBean.getServername() == null ? "" : gameRoleBean.getServername());
                                params.put("role_id", gameRoleBean.getRoleid() == null ? "" : gameRoleBean.getRoleid());
                                params.put("role_name", gameRoleBean.getRolename() == null ? "" : SignUtils.handleRoleName(gameRoleBean.getRolename()));
                                params.put("token", UserInfoOperateUtil.getToken());
                                String urlSign = items.getUrl() + "?appid=" + params.get("appid");
                                urlSign += "&game_name=" + params.get("game_name");
                                urlSign += "&user_id=" + params.get("user_id");
                                urlSign += "&server_id=" + params.get("server_id");
                                urlSign += "&server_name=" + params.get("server_name");
                                urlSign += "&role_id=" + params.get("role_id");
                                urlSign += "&role_name=" + params.get("role_name");
                                urlSign += "&token=" + params.get("token");
                                urlSign += "&sign=" + SignUtils.getSignParams(params);
                                LoginDialogManager.getInstance().showTextDialog(10011, urlSign);

                            }
                        });
                    }

                    if (items.getId().equals("6")) {//VIP客服

                        VipKfBean vipKfBean = UserInfoOperateUtil.getVipKfBean();

                        // The VIP entry becomes visible only when the stored VIP bean exists and
                        // its enabled flag is "1"; otherwise it keeps its layout visibility. The
                        // tap passes that same bean to VIP dialog 10012.
                        if (vipKfBean != null && vipKfBean.getEnabled() != null && vipKfBean.getEnabled().equals("1")) {
                            spreadView.findViewById(ResourceUtils.getViewId("module_seven_fl")).setVisibility(VISIBLE);
                            spreadView.findViewById(ResourceUtils.getViewId("module_seven_fl")).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    LoginDialogManager.getInstance().showVipDialog(10012, vipKfBean);
                                }
                            });
                        }
                    }


                    // Set inside the loop, so it is reattached on every item and not at all when
                    // the item list is empty. Tapping it hides the ball through FloatBallManager.
                    spreadView.findViewById(ResourceUtils.getViewId("module_five_ll")).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FloatBallManager.getInstance().hideFloatBall(mContext);
                        }
                    });

                }
                // Both collapse arrows, one shown per side by updateSpreadView, return to the ball
                // view.
                spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv")).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCloseView();
                    }
                });
                spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv_right")).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCloseView();
                    }
                });
                // Registered only along with the wired panel; destroy() unregisters it.
                registerNavigationBarObserver();
            }
        }catch (Exception e){

        }
    }

    /**
     * Scales the panel horizontally from 0 to full width over 400 ms, with height fixed and the
     * vertical pivot at the middle. The horizontal pivot is the left edge for menuState 0 and the
     * right edge otherwise, so the panel grows away from the side it opens on.
     */
    private void startAnimation(View mCircleMenuLayout, int menuState) {
        AnimationSet mAnimationSet = new AnimationSet(true);
        Animation animation;
        if (menuState == 0) {
            animation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(400);
        mAnimationSet.addAnimation(animation);
        mCircleMenuLayout.startAnimation(mAnimationSet);
    }

    private void updateSpreadView() {
        // The side is chosen against half of getPhoneWidth, not screenWidth. A ball at x 0 shows
        // the left arrow and grows from the left.
        if (mWmParams.x < AppPhoneMgr.getInstance().getPhoneWidth(mContext) / 2) {
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv_right")).setVisibility(GONE);
            startAnimation(spreadView, 0);
        } else {
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv_right")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtils.getViewId("float_spread_iv")).setVisibility(GONE);
            startAnimation(spreadView, 1);
        }
    }

    /**
     * Drags the window. ACTION_DOWN records the raw pointer and window positions, ACTION_MOVE
     * places the window at the start position plus the pointer delta, and ACTION_UP triggers the
     * snap.
     */
    class FloatViewOnTouchListener implements OnTouchListener {
        int lastX, lastY;
        int paramX, paramY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    paramX = mWmParams.x;
                    paramY = mWmParams.y;
                    isMoved = false;
                    // Drops any pending half-image or snap message so it cannot change the ball
                    // mid-drag, then restores the full image at full opacity.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(HANDLE_ALPHA_ALL);
                    mHandler.sendEmptyMessage(HANDLE_SWITCH_PIC_HALF);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: down at raw x 500 with window x 1910, moved to raw x 460, gives dx
                    // -40 and x 1870. The difference of 40 exceeds 5, so isMoved becomes true.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    mWmParams.x = paramX + dx;
                    mWmParams.y = paramY + dy;
                    //更新浮动窗口位置参数
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    if (Math.abs(mWmParams.x - paramX) > 5 || Math.abs(mWmParams.y - paramY) > 5) {
                        isMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Sent on every finger-up, whether or not the ball was dragged.
                    mHandler.sendEmptyMessage(HANDLE_FLOAT_ADSORB);
                    break;
            }
            return isMoved;
        }
    }

    /**
     * Reports only the collapsed ball's own visibility, not whether the panel is open.
     */
    public boolean isShow() {
        return floatView.getVisibility() == VISIBLE;
    }

    /**
     * Collapses the panel if it is open and does nothing otherwise.
     */
    public void spreadView() {
        if (isSpread) {
            addCloseView();
        }
    }

    /**
     * Makes the ball the only child, snaps x to the side its centre is on using the same rule as
     * adsorbView, and schedules the half-ball image and alpha for 5 s later.
     */
    private void addCloseView() {
        removeAllViews();
        isSpread = false;
        addView(floatView);
        int floatViewX = mWmParams.x + ballSize / 2;
        if (floatViewX > screenWidth / 2) {
            mWmParams.x = screenWidth - ballSize;
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT, 5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);

        } else {
            mWmParams.x = 0;
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT, 5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA, 5000);
        }
    }

    /**
     * Clears pending half-ball messages first, so the ball cannot switch to its half image while
     * the panel is open.
     */
    private void addDisplayView() {
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        isSpread = true;
        addView(spreadView);
    }

    /**
     * Runs in a fixed order: stop the animation, clamp and save the position, remove the window
     * view, unregister the observer, then clear the Handler. Clearing last drops any messages
     * queued earlier in the teardown.
     */
    public void destroy() {
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }
        int currentX = mWmParams.x;
        //check Layout is in screen Or not;
        if (currentX >= 0) {
            // When the ball overflows the right edge, x is clamped and saved at that edge. A
            // negative x is saved as 0.
            if (currentX + ballSize > screenWidth) {
                mWmParams.x = screenWidth - ballSize;
                currentX = mWmParams.x;
            }
        } else {
            currentX = 0;
        }
        // Written in the "x,y" form that getInitFloatLocation parses on the next start.
        SDKSetUtils.saveFloatBallPosition(currentX + "," + mWmParams.y);
        Log.i("float", "x:" + currentX + "; y" + mWmParams.y);
        removeFloatView();
        unRegisterNavigationBarObserver();
        stopHandler();
    }

    /**
     * Shows the slot only when the item's display is "1". Ids "3", "4" and "5" also need a
     * non-empty role id and are hidden otherwise. A non-empty icon or name replaces the layout
     * default; an empty one leaves the default in place.
     */
    private void setModule(SDKConfigBean.FloatPanel.Floatitems items, FrameLayout fl, ImageView iv, TextView tv) {
        if (items.getDisplay().equals("1")) {

            if (items.getId().equals("3") || items.getId().equals("4") || items.getId().equals("5"))
            {
                if (gameRoleBean == null || TextUtils.isEmpty(gameRoleBean.getRoleid())) {
                    fl.setVisibility(View.GONE);
                    return;
                } else {
                    fl.setVisibility(View.VISIBLE);
                }
            } else {
                fl.setVisibility(VISIBLE);
            }
            if (items.getIcon() != null && items.getIcon().length() > 0) {
                ImageFileUtils fileUtil = new ImageFileUtils();

                fileUtil.loadImage(iv, items.getIcon());
            }
            if (items.getName() != null && items.getName().length() > 0) {
                tv.setText(items.getName());
            }
        } else {
            fl.setVisibility(GONE);
        }
    }

    private void registerNavigationBarObserver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // notifyForDescendants is true, so changes under the setting's URI also reach the
            // observer.
            mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
        } else {
            mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"), true, mNavigationBarObserver);
        }
    }

    private void unRegisterNavigationBarObserver() {
        mContext.getContentResolver().unregisterContentObserver(mNavigationBarObserver);
    }

    /**
     * 移除悬浮窗口
     */
    private void removeFloatView() {
        // Catches any Throwable so destroy() still unregisters the observer and clears the Handler
        // when removal fails.
        try {
            if (mWindowManager != null)
                mWindowManager.removeView(this);
        } catch (Throwable e) {

        }
    }

    /**
     * 停止handler
     */
    public void stopHandler() {
        // Removes every pending message and callback, which cancels the scheduled half-image,
        // alpha and snap changes.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
