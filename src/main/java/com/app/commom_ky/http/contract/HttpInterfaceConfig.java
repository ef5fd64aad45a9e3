/*
 * Maps request tags to the URLs they are sent to. HttpHelperTag lists the request kinds.
 * getHttpApiUrl(tag) returns an absolute URL from HttpContract, getHttpApiUrl(tag, id) covers the
 * feedback requests that take an id, and getHttpApiUrlForPay resolves payment requests against a
 * base URL the caller supplies. Each method returns an empty string for tags it does not handle,
 * so the caller must choose the method by tag. Some tags, such as Http_Tag_Notify_Mycard and
 * Http_Tag_App_Info, give different results from getHttpApiUrl and getHttpApiUrlForPay.
 */
package com.app.commom_ky.http.contract;

/**
 * 接口url
 */

public class HttpInterfaceConfig {

    /**
     * Each constant names a request kind. Whether it resolves, and through which method, is
     * decided only by the switches below, not by anything stored in the enum.
     */
    public enum HttpHelperTag {
        Http_Tag_Sdk_Init,      // sdk 初始化
        Http_Tag_Sdk_Active,     // 激活
        Http_Tag_Survey,         // 问卷

        Http_Tag_SAVE_ROLE_INFO,    // 保存角色信息

        Http_Tag_Pay_Info,        //pay
        Http_Tag_Pay_Type_Info,    //支持支付类型

        Http_Tag_App_Info,      // 应用信息


        // 用户登陆等
        Http_Tag_User_Login,        // 用户登陆
        Http_Tag_User_Register,         // 用户注册
        Http_Tag_User_Quick_Login,      // 用户快速登陆
        Http_Tag_Third_Login,//第三方登陆
        Http_Tag_User_Second_Login,     // 用户二次手机验证登陆

        // 获取验证码
        Http_Tag_Phone_Get_Verify_Code,       // 手机验证码获取
        Http_Tag_Email_Get_Verify_Code,       // 邮箱验证码获取

        // 手机绑定
        Http_Tag_Phone_Bind,

        Http_Tag_Phone_Find_Account,


        // 设置密码
        Http_Tag_Set_Pwd,


        // 各种绑定
        Http_Tag_User_Account_Bind,             // 账号绑定
        Http_Tag_User_Account_Bind_Upgrade,     // 账号升级
        Http_Tag_User_Mobile_Bind,              // 手机绑定
        Http_Tag_User_Password_Email,           // 邮箱密码重置
        Http_Tag_User_Password_Phone,           // 手机密码重置
        Http_Tag_User_Password_Old_Pwd,         // 通过旧密码重置
        HTTP_Tag_Check_Mobile_Exist,            // 手机号是否已注册

        //用户信息
        Http_Tag_User_Info_Detail,  // 用户详情

        // 退出登陆
        Http_Tag_LogOut,

        // 网页支付
        Http_Tag_DO_PAY,

        //反馈模块
        Http_Tag_Get_ModuleList,
        Http_Tag_Get_TypeList,
        Http_Tag_Post_FeedBack,
        Http_Tag_Post_FeedBack_reply,
        Http_Tag_Post_Contion_FeedBack,
        Http_Tag_Check_FeedBack,
        /**
         * Resolved only by getHttpApiUrl(tag, id), which appends the id to the feedback list URL.
         */
        Http_Tag_FeedBack_Detail,

        // 反馈详情 发布 和 回复列表
        Http_Tag_FeedBack_Reply,
        Http_Tag_FeedBack_Reply_List,

        //邮箱绑定信息
        Http_Tag_Email_Bind_Info,

        //检查密码
        Http_Tag_Check_Pwd,

        //检查验证码
        Http_Tag_Check_Phone_Verify_Code,
        Http_Tag_Check_Email_Verify_Code,

        // 三方绑定
        Http_Tag_Account_Bind_Third,
        Http_Tag_Account_Bind_Third_Upgrade,

        // 补单检测状态消除
        Htt_Tag_Check_Consume_Order,
        /**
         * This tag and Htt_Tag_Check_Consume_Order have no HttpContract field of their own;
         * getHttpApiUrl resolves them by recursing to the matching store check tag.
         */
        Htt_Tag_Check_SAMSUNG_Consume_Order,
        Htt_Tag_Send_SAMSUNG_Order,


        Htt_Tag_Consume_Order,            // 只消耗 不发送
        Htt_Tag_Send_Order,               // 只发送
        Htt_Tag_Consume_Send_Order,

        // 下单
        Http_Tag_Do_Get_Order,
        /**
         * Http_Tag_Do_Get_Order and this mycard tag resolve only through getHttpApiUrlForPay,
         * which returns the caller's base unchanged.
         */
        Http_Tag_Do_Get_mycard_Order,     // mycard

        Http_Tag_Notify_Mycard,
        Http_Tag_Do_Get_Razer_order,
        // 新的下单
        Htt_Tag_Pay_Get_Order,

        Htt_Tag_SDK_Send,
        Htt_Tag_SDK_ONE_Send,
        Htt_Tag_SDK_SAMSUNG_Send,     // samsung 补发
        Htt_Tag_SDK_HUAWEI_Send,

        /**
         * Resolved only by getHttpApiUrlForPay, which appends PAY_DO_HW_ORDER to the caller's
         * base.
         */
        Htt_Tag_Send_HW_Order,  // 华为补单

        // 账号删除或恢复
        Http_Tag_Account_Dellete_Or_Restore,


        //实名认证

        Http_Tag_Real_Check,

        //协议请求
        Http_Tag_Xieyi,

        //账号删除信息
        Http_Tag_Account_Dellete_Info,

        Http_Tag_FAQ,

        Http_Tag_PIC_UPLOAD,

        Http_Tag_FeedBack_Close,//反馈关闭


        Http_Tag_Account_redDot,        // 红点


        Http_Tag_IS_EU_INFO,

        Http_Tag_VIP_DIALOG,


    }


    /**
     * Returns the region-prefixed URL of a fixed endpoint. Reading an HttpContract field here also
     * triggers that class's initialization if nothing has done so yet, which fixes the region at
     * that moment.
     */
    public static String getHttpApiUrl(HttpHelperTag tag) {
        // Tags not listed below, for example Http_Tag_FeedBack_Detail, Http_Tag_Do_Get_Order or
        // Htt_Tag_Send_HW_Order, leave this empty string, which is also what the default case
        // returns.
        String url = "";
        switch (tag) {
            case Http_Tag_Survey:
                url = HttpContract.SDK_SURVEY;
                break;
            // sdk 相关
            case Http_Tag_Sdk_Init:
                url = HttpContract.SDK_CONFIG;
                break;
            case Http_Tag_Sdk_Active:
                url = HttpContract.SDK_ACTIVE;
                break;
            case Http_Tag_SAVE_ROLE_INFO:
                url = HttpContract.SDK_ROLE_SAVE;
                break;
            case Http_Tag_Pay_Info:
                url = HttpContract.SDK_PAY_INFO;
                break;

            case Http_Tag_App_Info:
                url = HttpContract.APP_UPDATE_INFO;
                break;
            // 用户相关
            case Http_Tag_User_Login:
                url = HttpContract.USER_LOGIN;
                break;
            case Http_Tag_Third_Login:
                url = HttpContract.THIRD_LOGIN;
                break;
            case Http_Tag_User_Register:
                url = HttpContract.USER_REGISTER;
                break;
            case Http_Tag_User_Quick_Login:
                url = HttpContract.USER_QUICK_LOGIN;
                break;

            case Http_Tag_User_Second_Login:
                url = HttpContract.USER_SECOND_LOGIN;
                break;

            // 验证码相关
            case Http_Tag_Phone_Get_Verify_Code:
                url = HttpContract.PHONE_GET_VERIFY_CODE;
                break;
            case Http_Tag_Email_Get_Verify_Code:
                url = HttpContract.EMAIL_GET_VERIFY_CODE;
                break;

            // 手机绑定
            case Http_Tag_Phone_Bind:
                url = HttpContract.PHONE_BINDING;
                break;

            case Http_Tag_User_Account_Bind:
                url = HttpContract.USER_ACCOUNT_BINDING;
                break;

            case Http_Tag_User_Account_Bind_Upgrade:
                url = HttpContract.USER_ACCOUNT_BINDING_UPGRADE;
                break;

            case Http_Tag_User_Mobile_Bind:
                url = HttpContract.USER_MOBILE_BINDING;
                break;

            case Http_Tag_User_Password_Email:
                url = HttpContract.USER_PASSWORD_SET_EMAIL;
                break;

            case Http_Tag_User_Password_Phone:
                url = HttpContract.USER_PASSWORD_SET_PHONE;
                break;

            case Http_Tag_User_Password_Old_Pwd:
                url = HttpContract.USER_PASSWORD_SET_OLD_PWD;
                break;

            case HTTP_Tag_Check_Mobile_Exist:
                url = HttpContract.PHONE_CHECK_EXIST;
                break;


            case Http_Tag_User_Info_Detail:
                url = HttpContract.USER_INFO;
                break;

            case Http_Tag_LogOut:
                url = HttpContract.LOG_OUT;
                break;


            case Http_Tag_Set_Pwd:
                url = HttpContract.SET_PHONE_PWD;
                break;


            case Http_Tag_DO_PAY:
                url = HttpContract.H5_DO_PAY;
                break;

            // 反馈列表
            case Http_Tag_Get_ModuleList:
                url = HttpContract.GET_MODULE_LIST;
                break;
            case Http_Tag_Get_TypeList:
                url = HttpContract.GET_TYPE_LIST;
                break;
            case Http_Tag_Post_FeedBack:
                url = HttpContract.POST_FEED_BACK;
                break;
            case Http_Tag_Post_FeedBack_reply:
                url = HttpContract.POST_FEED_BACK_REPLY;
                break;
            case Http_Tag_Post_Contion_FeedBack:
                url = HttpContract.POST_CONTINUE_FEED_BACK;
                break;
            case Http_Tag_Check_FeedBack:
                url = HttpContract.CHECK_FEED_BACK_LIST;
                break;

            //邮箱信息
            case Http_Tag_Email_Bind_Info:
                url = HttpContract.EMAIL_BINDING_INFO;
                break;

            case Http_Tag_Check_Pwd:
                url = HttpContract.CHECK_CURRENT_PWD;
                break;

            case Http_Tag_Check_Email_Verify_Code:
                url = HttpContract.CHECK_EMAIL_VERIFY_CODE;
                break;
            case Http_Tag_Check_Phone_Verify_Code:
                url = HttpContract.CHECK_PHONE_VERIFY_CODE;
                break;

            case Http_Tag_Account_Bind_Third:
                url = HttpContract.ACCOUNT_BIND_THIRD;
                break;

            case Http_Tag_Account_Bind_Third_Upgrade:
                url = HttpContract.ACCOUNT_BIND_THIRD_UPGRADE;
                break;

            case Http_Tag_Pay_Type_Info:
                url = HttpContract.PAY_TYPE_SUPPORT;
                break;

            // Recurses once with Htt_Tag_SDK_ONE_Send, so this returns SDK_PAY_ONE_SEND, the
            // onestore check URL; changing that tag's mapping changes this one too.
            case Htt_Tag_Check_Consume_Order:
                url = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_ONE_Send);
                break;
            // Same pattern: follows Htt_Tag_SDK_SAMSUNG_Send to SDK_PAY_SAMSUNG_SEND, which
            // Htt_Tag_Send_SAMSUNG_Order also returns directly.
            case Htt_Tag_Check_SAMSUNG_Consume_Order:
                url = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_SAMSUNG_Send);
                break;
            // Here this tag yields the regional mycard check URL, whereas getHttpApiUrlForPay
            // returns the caller's base for the same tag.
            case Http_Tag_Notify_Mycard:
                url = HttpContract.SDK_PAY_MYCARD_SEND;
                break;
            // All three consume/send variants fall through to a single recursion on
            // Htt_Tag_SDK_Send, so they share the Google check URL SDK_PAY_SEND.
            case Htt_Tag_Consume_Send_Order:
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Order:
                url = getHttpApiUrl(HttpHelperTag.Htt_Tag_SDK_Send);
                break;

            case Htt_Tag_Send_SAMSUNG_Order:
                url = HttpContract.SDK_PAY_SAMSUNG_SEND;
                break;

            case Htt_Tag_Pay_Get_Order:
                url = HttpContract.SDK_PAY_GET_ORDER;
                break;

            case Htt_Tag_SDK_Send:
                url = HttpContract.SDK_PAY_SEND;
                break;


            case Htt_Tag_SDK_ONE_Send:
                url = HttpContract.SDK_PAY_ONE_SEND;
                break;

            case Htt_Tag_SDK_SAMSUNG_Send:
                url = HttpContract.SDK_PAY_SAMSUNG_SEND;
                break;

            case Htt_Tag_SDK_HUAWEI_Send:
                url = HttpContract.SDK_PAY_HUAWEI_SEND;
                break;

            case Http_Tag_Account_Dellete_Or_Restore:
                url = HttpContract.ACCOUNT_TYPE_DELETE_RESTORE;
                break;

            // REAL_CHECK is absolute and carries no regional prefix, so this is the one tag in
            // this switch whose URL ignores ky_country.
            case Http_Tag_Real_Check:
                url = HttpContract.REAL_CHECK;
                break;

            case Http_Tag_Xieyi:
                url = HttpContract.CONFIG_AGREEMENT;
                break;
            case Http_Tag_Account_Dellete_Info:
                url = HttpContract.ACCOUNT_TYPE_DELETE_INFO;
                break;
            case Http_Tag_Phone_Find_Account:
                url = HttpContract.PHONE_FIND_ACCOUNT;
                break;
            case Http_Tag_FAQ:
                url = HttpContract.CUSTOM_FAQ;
                break;

            case Http_Tag_PIC_UPLOAD:
                url = HttpContract.PIC_UPLOAD;
                break;

            case Http_Tag_FeedBack_Close:
                url = HttpContract.CHECK_FEED_BACK_CLOSE;
                break;

            case Http_Tag_Account_redDot:
                url = HttpContract.ACCOUNT_RED_DOT;
                break;

            case Http_Tag_IS_EU_INFO:
                url = HttpContract.IS_EU_INFO;
                break;

            case Http_Tag_VIP_DIALOG:
                url = HttpContract.VIP_DIALOG;
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Handles only the two tags listed; every other tag yields an empty string, whatever the id.
     */
    public static String getHttpApiUrl(HttpHelperTag tag, String id) {
        String url = "";
        switch (tag) {

            // 反馈详情   回复  反馈回复详情
            case Http_Tag_FeedBack_Detail:
                // The id is appended as a path segment: id "42" gives CHECK_FEED_BACK_LIST +
                // "/42". A null id is concatenated as the text "null", and an empty id leaves a
                // trailing slash.
                url = HttpContract.CHECK_FEED_BACK_LIST + "/" + id;
                break;
            case Http_Tag_FeedBack_Reply_List:
                // For this tag the id argument is ignored and the reply list URL is returned as it
                // is.
                url = HttpContract.CHECK_FEED_BACK_REPLY_LIST;
                break;
            default:
                break;
        }
        return url;
    }


    /**
     * Returns baseUrl either unchanged or with a fixed suffix appended, or returns an empty
     * string, depending on the tag. baseUrl is not checked, so a null base comes back as null for
     * the pass-through tags.
     */
    public static String getHttpApiUrlForPay(HttpHelperTag tag, String baseUrl) {
        switch (tag) {
            // 这些类型直接使用传入的地址
            case Http_Tag_App_Info:
            case Htt_Tag_Check_Consume_Order:
            case Htt_Tag_Consume_Order:
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
            case Http_Tag_Do_Get_Order:
            case Http_Tag_Do_Get_mycard_Order:// mycard获取订单
            case Http_Tag_Notify_Mycard:// mycard主动补单
                break;
            case Http_Tag_Do_Get_Razer_order:
                // Example: base B becomes B + "/paypost/razermgcreate"; if B ends in a slash, the
                // result contains two slashes in a row.
                baseUrl += HttpContract.PAY_DO_RAZER_ORDER;
                break;


            case Htt_Tag_Send_HW_Order:
                // PAY_DO_HW_ORDER starts with "?", so the query string goes straight onto B: base
                // B becomes B + "?action=huaweiseanotify".
                baseUrl += HttpContract.PAY_DO_HW_ORDER;
                break;

            default:
                // Any other tag returns an empty string even though a base was passed, including
                // tags such as Http_Tag_User_Login that getHttpApiUrl does resolve.
                baseUrl = "";
                break;
        }
        return baseUrl;
    }
}
