/*
 * Holds the endpoint URLs the SDK talks to. Most constants are absolute URLs built during class
 * initialization as getBaseUrl() plus a path. getBaseUrl reads the ky_country string resource
 * through CommonPartyInit.mContext and picks a regional path segment from that dialing code.
 * Because these are static final fields, the URLs are fixed the first time the class is used, so
 * mContext must already be set by then. The bare PAY_ paths are added by
 * HttpInterfaceConfig.getHttpApiUrlForPay to a base the caller supplies, and REAL_CHECK is
 * absolute and ignores the region.
 */
package com.app.commom_ky.http.contract;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * 接口协议文档
 */

public class HttpContract {

    /**
     * BASE_URL is a compile-time constant, so getBaseUrl can use it even while the fields below
     * are still being initialized. It has no trailing slash because every regional segment and
     * every path here starts with one.
     */
    public static final String BASE_URL = "https://user.sdkhost.example";

    // =====================默认支付接口========

    // 统一下单
    static final String PAY_DO_ORDER = "/?action=googleplayvicky";
    // 主动拉起消单
    static final String PAY_CHECK_CONSUME_ORDER = "/?action=googleplayvickynotify";
    // 华为补单请求
    static final String PAY_DO_HW_ORDER = "?action=huaweiseanotify";

    // =====================MYCARD支付接口========

    // 统一下单
    static final String PAY_DO_MYCARD_ORDER = "/payget/mycardmgmobile";
    // 主动拉起消单
    static final String PAY_DO_MYCARD_NOTIFY = "/payget/mycardmgnotify";

    /* Razer爱对接H5 */
    static final String PAY_DO_RAZER_ORDER= "/paypost/razermgcreate";


    // real check
    static final String REAL_CHECK = "https://id.realcheck.example/api/v1/game/check";



    /**
     * Fields are initialized in textual order, and each one calls getBaseUrl() separately, so the
     * resource is read again for every field. With ky_country "+852", this one becomes BASE_URL +
     * "/cht/sdk/config/sdkInit".
     */
    static final String SDK_CONFIG = getBaseUrl()+"/sdk/config/sdkInit";                                 // sdk


    static final String SDK_ACTIVE = getBaseUrl()+"/sdk/active";                                         // 激活
    static final String SDK_SURVEY = getBaseUrl()+"/sdk/account/survey";                                 // 问卷
    static final String SDK_ROLE_SAVE = getBaseUrl()+"/sdk/account/roleLoginLog";                        // 角色信息上传接口

    // 支付携带
    static final String SDK_PAY_CONFIG = getBaseUrl()+"/sdk/config/pay";                                 // 支付配置
    /**
     * The store check URLs below differ only in their last segment (google, mycard, onestore,
     * samsung, huawei), and each gets the same regional prefix as the rest.
     */
    static final String SDK_PAY_GET_ORDER = getBaseUrl()+"/sdk/account/zf/create";                         // 订单创建
    static final String SDK_PAY_SEND = getBaseUrl()+"/sdk/account/zf/check/google";                         // Google订单补发
    static final String SDK_PAY_MYCARD_SEND = getBaseUrl()+"/sdk/account/zf/check/mycard";                 // Mycard订单补发
    static final String SDK_PAY_ONE_SEND = getBaseUrl()+"/sdk/account/zf/check/onestore";
    static final String SDK_PAY_SAMSUNG_SEND = getBaseUrl()+"/sdk/account/zf/check/samsung";           // samsung订单补发
    static final String SDK_PAY_HUAWEI_SEND = getBaseUrl()+"/sdk/account/zf/check/huawei";         // 华为订单补发
    static final String SDK_PAY_INFO = getBaseUrl()+"/sdk/config/getProductInfo";                            // 获取谷歌商品信息
    static final String APP_UPDATE_INFO = getBaseUrl()+"/sdk/config/appIteration";                       // app 更新


    // 用户
    static final String USER_LOGIN = getBaseUrl()+"/sdk/account/loginAccount";                                             // 用户登陆

    static final String USER_REGISTER = getBaseUrl()+"/sdk/account/regEmail";                                              // 用户注册

    /**
     * Unlike most account paths, this one sits directly under the regional base rather than under
     * /sdk; so do the /pay and /user/delete paths below.
     */
    static final String THIRD_LOGIN = getBaseUrl()+"/third/authorize";                                                     //第三方登陆


    static final String USER_QUICK_LOGIN = getBaseUrl()+"/sdk/guest/login";                                                 // 用户一键登陆

    static final String USER_SECOND_LOGIN = getBaseUrl()+"/sdk/account/loginCode";                                         // 用户手机验证码登陆


    static final String PHONE_GET_VERIFY_CODE = getBaseUrl()+ "/sdk/account/code";                                             // 获取手机短信验证码
    static final String EMAIL_GET_VERIFY_CODE = getBaseUrl()+"/sdk/email/sendCode";                                         //获取邮箱验证码


    static final String PHONE_BINDING = getBaseUrl()+"/sdk/account/bindMobile";                                          // 手机绑定

    static final String USER_ACCOUNT_BINDING_UPGRADE = getBaseUrl()+"/sdk/guest/upgradeToAccount";                          // 游客绑定账户语 升级

    static final String USER_ACCOUNT_BINDING = getBaseUrl()+"/sdk/account/bindAccount";                                 // 账户普通绑定

    static final String USER_MOBILE_BINDING = getBaseUrl()+"/sdk/guest/upgradeToMobile";                              // 游客绑定手机号  升级

    static final String USER_PASSWORD_SET_EMAIL = getBaseUrl()+ "/sdk/account/findPassByEmail";                       // 通过邮箱重置密码

    static final String USER_PASSWORD_SET_PHONE = getBaseUrl()+"/sdk/account/findPassByMobile";                       // 通过手机号重置密码

    static final String USER_PASSWORD_SET_OLD_PWD = getBaseUrl()+"/sdk/account/updatePassByOld";                             // 通过旧密码重置密码

    static final String PHONE_CHECK_EXIST = getBaseUrl()+ "/sdk/account/checkAccountExist";                               // 判断手机号是否存在


    static final String USER_INFO = getBaseUrl()+"/sdk/account/userInfo";                                                  // 用户信息

    static final String LOG_OUT = getBaseUrl()+ "/sdk/account/logout";                                                     // 退出登陆





    static final String EMAIL_BINDING_INFO = getBaseUrl()+"/sdk/account/bindInfo";                                       // 邮箱绑定信息
    static final String SET_PHONE_PWD = getBaseUrl()+"/sdk/account/createPass";                                         // 设置密码


    static final String QUERY_PAY_RESULT = getBaseUrl()+"/pay/getResult";                                                  // 充值结果查询

    static final String H5_DO_PAY = getBaseUrl()+ "/pay/doPay";                                                            // h5支付

    static final String GET_MODULE_LIST = getBaseUrl()+"/sdk/config/moduleList";                                            // 模块列表

    static final String GET_TYPE_LIST = getBaseUrl()+"/sdk/feedback/type";                                            // 获取反馈type列表

    static final String POST_FEED_BACK = getBaseUrl()+"/sdk/account/customer/post";                                         //新建反馈

    static final String POST_FEED_BACK_REPLY = getBaseUrl()+"/sdk/account/customer/reply";                                  //补充回复

    static final String POST_CONTINUE_FEED_BACK = getBaseUrl()+"/sdk/account/replyFeedback";                                 //继续反馈

    static final String CHECK_FEED_BACK_LIST = getBaseUrl()+"/sdk/account/customer/feedbackList";                           // 反馈列表

    static final String CHECK_FEED_BACK_REPLY_LIST = getBaseUrl()+"/sdk/account/customer/replyList";                           // 反馈回复列表

    static final String CHECK_FEED_BACK_CLOSE = getBaseUrl()+"/sdk/account/customer/close";                         // 关闭反馈

    static final String ACCOUNT_RED_DOT = getBaseUrl()+"/sdk/account/redDot";                        // 玩家中心红点


    static final String CONFIG_AGREEMENT = getBaseUrl()+"/sdk/config/agreement";         //协议请求


    static final String CHECK_CURRENT_PWD = getBaseUrl()+"/sdk/account/checkPass";        //检查密码


    static final String CHECK_PHONE_VERIFY_CODE = getBaseUrl()+"/sdk/account/checkCode";         //检查手机验证码


    static final String CHECK_EMAIL_VERIFY_CODE = getBaseUrl()+"/sdk/email/checkCode";         //检查邮箱验证码

    static final String ACCOUNT_BIND_THIRD = getBaseUrl()+"/sdk/account/bindThirdAccount";         //玩家绑定第三方账号

    static final String ACCOUNT_BIND_THIRD_UPGRADE = getBaseUrl()+"/sdk/guest/upgradeToThirdAccount";         //游客绑定第三方账号 升级

    /**
     * This resolves to the same URL as SDK_PAY_CONFIG: /sdk/config/pay under the regional base.
     */
    static final String PAY_TYPE_SUPPORT = getBaseUrl()+"/sdk/config/pay";  //获取支持的支付方式


    static final String ACCOUNT_TYPE_DELETE_RESTORE = getBaseUrl()+"/user/delete";         //账号删除或恢复

    static final String ACCOUNT_TYPE_DELETE_INFO = getBaseUrl()+"/sdk/account/deleteInfo";



    static final String PHONE_FIND_ACCOUNT = getBaseUrl()+"/sdk/account/getUsernameByMobile";                           // 通过手机号查找账号



    static final String CUSTOM_FAQ = getBaseUrl()+"/sdk/faq";                                                              //faq

    static final String PIC_UPLOAD = getBaseUrl()+"/sdk/account/customer/upload";


    static final String IS_EU_INFO = getBaseUrl()+"/sdk/config/europe";


    static final String VIP_DIALOG = getBaseUrl()+"/sdk/account/xinxiang";

    // 根据国家区号选择语言路径
    private static String getBaseUrl(){
        // This method runs from static field initializers, so any exception here, including a null
        // mContext, surfaces as an ExceptionInInitializerError when HttpContract is first used.
        String serviceArea = CommonPartyInit.mContext.getString(
                ResourceUtils.getStringId("ky_country"));
        String url = "";
        // The value is matched exactly, plus sign included, so a code written as "86" without the
        // plus falls to the default.
        switch (serviceArea) {
            case "+81":
                url = "/jpn";
                break;
            case "+82":
                url = "/kor";
                break;
            // Several codes can share one segment: +852, +853 and +886 all yield /cht.
            case "+852":
            case "+853":
            case "+886":
                url = "/cht";
                break;
            case "+84":
                url = "/vie";
                break;
            case "+66":
                url = "/th";
                break;
            case "+86":
                url = "/zh_cn";
                break;
            // +971 maps to /en rather than to the empty default.
            case "+971":
                url = "/en";
                break;
            // Any other code adds no segment, so the URLs become BASE_URL followed directly by the
            // path, e.g. BASE_URL + "/sdk/active".
            default:
                url = "";
                break;
        }
        // Example: "+81" returns BASE_URL + "/jpn", and USER_LOGIN then becomes BASE_URL +
        // "/jpn/sdk/account/loginAccount".
        return HttpContract.BASE_URL + url;
    }
}
