/*
 * Builds the SDK's HTTP requests, sends them through OkGo and hands each result to an MVP
 * presenter. Each do* method changes the caller's params map in place: it may add the encoded
 * blobs from hwParams, adjustParams and danaParams, then common device and app fields and a sign.
 * It then checks the network and sends a GET or POST whose AppCompatCallback parses the reply into
 * clazz. On success the presenter's isResponseSuccess gates onLoadDataSuccess, and on failure
 * loadDataFail gets -2 for a missing body or -1 otherwise. The pay variants also call
 * OrderCheckUtil: startCheck before sending, endCheck on the success callback, and remedyOrder on
 * error or when offline.
 */
package com.app.commom_ky.http;

import com.adjust.sdk.Adjust;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.RealBasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.BaseCodeApiResponse;
import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.AppPhoneMgr;
import com.app.commom_ky.utils.HttpFormDataUtil;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.NetworkUtils;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.UrlEncodeUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.utils.xxtea.XXUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Check_Consume_Order;
import static com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag.Htt_Tag_Send_Order;
import static com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag.Http_Tag_Notify_Mycard;
import static com.app.commom_ky.http.contract.HttpInterfaceConfig.getHttpApiUrl;
import static com.app.commom_ky.http.contract.HttpInterfaceConfig.getHttpApiUrlForPay;

/**
 * MVP请求公用类
 */
public class AppCompatRepository {

    /**
     * Adds one "_adjust" entry, but only when the URL contains the user host string checked here.
     * Other URLs leave params untouched. The value is "appid=…&gps_adid=…&adid=…" passed through
     * UrlEncodeUtil.encode. Any null piece is concatenated as the text null, so the key is still
     * added.
     */
    public void adjustParams(String url, Map<String, String> params) {
        if(url.contains("https://user.sdkhost.example")){
            String adjust = "appid=" + SDKSetUtils.getAppId()
                    + "&gps_adid=" + UserInfoOperateUtil.getGPSAdid() + "&adid=" + Adjust.getAdid();
            adjust = UrlEncodeUtil.encode(adjust);
            params.put("_adjust", adjust);
        }
    }

    /**
     * Adds "_dana_v2" only for URLs containing the same host string. The value is a query-style
     * string of terminal, bundle name, bundle id, appid and did, run through UrlEncodeUtil.encode
     * so that it travels as one value.
     */
    public void danaParams(String url, Map<String, String> params) {
        if(url.contains("https://user.sdkhost.example")){
            String dana = "terminal=android&bundle_name=" + SDKSetUtils.getAppName() + "&bundle_id=" + SDKSetUtils.getPackageName()
                    + "&appid=" + SDKSetUtils.getAppId() + "&did=" + UserInfoOperateUtil.getAppEquip();
            dana = UrlEncodeUtil.encode(dana);
            params.put("_dana_v2", dana);
        }
    }

    /**
     * Adds "__hw" only for URLs containing the host string. The public parameters are still
     * collected into a local map on every call, but they are discarded when the URL does not
     * match.
     */
    public void hwParams(String url, Map<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        NetworkUtils.publicParameters(CommonPartyInit.mContext, map);
        String hw = "";
        // Each entry is prefixed with "&", so the joined text starts with "&". Order follows
        // HashMap iteration, which is unspecified. Example: {a=1, b=2} gives "&a=1&b=2".
        for (String key : map.keySet()) {
            hw = hw + "&" + key + "=" + map.get(key);
        }
        // Continuing the example, the string becomes "_res=R&a=1&b=2&bundle_name=N&did=D" before
        // encoding. "_res" is placed first so that the leading "&" from the loop joins it to the
        // rest.
        if(url.contains("https://user.sdkhost.example")){
            hw = "_res=" + SDKSetUtils.getScreenRatio() + hw
                    + "&bundle_name=" + SDKSetUtils.getAppName() + "&did=" + UserInfoOperateUtil.getAppEquip();
            hw = UrlEncodeUtil.encode(hw);
            params.put("__hw", hw);
        }
    }

    /**
     * GET请求
     * @param params  请求参数
     * @param api       请求接口
     * @param clazz     返回类型
     * @param presenter 解析
     * @param <M>       泛型
     */
    public <M extends BaseApiResponse> void doGetRequestData(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api,
            final Class<M> clazz, final BasePresenter presenter) {
        // The three blob helpers test the plain API URL for the host string, and they run before
        // the common fields. Because of that order, their keys are in the map when the sign is
        // computed.
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);
        // These fields go into the caller's map, not a copy. The same map is later passed to the
        // presenter callbacks, so the presenter sees every added key, including sign.
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());//设备id
        params.put("device_name", android.os.Build.MODEL);//品牌信息
        params.put("reg_from", "3");//注册来源
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", "3.3.2");//sdk版本号
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        // The sign must be the last put. SignUtils.getSignParams receives the map as filled so
        // far, so any key added after this line would not be part of its input.
        params.put("sign", SignUtils.getSignParams(params));
        // When offline, no request is built and the presenter gets -1 with the connection message.
        // The map has still been filled and signed by this point.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // The request is tagged with this repository instance, so OkGo can cancel every
            // request from this instance by that tag.
            GetRequest request = OkGo.get(getHttpApiUrl(api))
                    .tag(this)
                    .params(params);
            // AppCompatCallback parses the body into clazz. onSuccess only forwards to
            // onLoadDataSuccess when the presenter is non-null and its isResponseSuccess accepts
            // the body. A rejected body gets no further call from here.
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }
                }

                @Override
                public void onError(Response<M> response) {
                    // The base class handles the error first. This method then picks the code: a
                    // null parsed body means -2, "Server data exception", and a body that is
                    // present means -1.
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }

    /**
     * GET请求
     * @param params  请求参数
     * @param api       请求接口
     * @param clazz     返回类型
     * @param presenter 解析
     * @param <M>       泛型
     */
    public <M extends BaseApiResponse> void doGetRequestData(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api, String action,
            final Class<M> clazz, final BasePresenter presenter) {
        // Same flow as the first overload, with one difference. The blob helpers still test
        // getHttpApiUrl(api), but the request is sent to getHttpApiUrl(api, action). The host
        // check therefore does not look at the URL that is actually called.
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());//设备id
        params.put("device_name", android.os.Build.MODEL);//品牌信息
        params.put("reg_from", "3");//注册来源
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", "3.3.2");//sdk版本号
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        params.put("sign", SignUtils.getSignParams(params));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // The action-specific URL is used only here. The fields and sign are the same as in
            // the overload without action.
            GetRequest request = OkGo.get(getHttpApiUrl(api, action))
                    .tag(this)
                    .params(params);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }


    /**
     * POST请求
     * @param params  请求参数
     * @param api       请求接口
     * @param clazz     返回类型
     * @param presenter 解析
     * @param <M>       泛型
     */
    public <M extends BaseApiResponse> void doPostRequestData(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api,
            final Class<M> clazz, final BasePresenter presenter) {
        // Fields and sign are built exactly as in the GET methods. The request encoding below is
        // what differs.
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);
        params.put("appid", SDKSetUtils.getAppId());
        params.put("equip", UserInfoOperateUtil.getAppEquip());
        params.put("device_id", UserInfoOperateUtil.getAppEquip());//设备id
        params.put("device_name", android.os.Build.MODEL);//品牌信息
        params.put("reg_from", "3");//注册来源
        params.put("reg_type", "2");
        params.put("ad_id", SDKSetUtils.getQdCode());
        params.put("app_version", SDKSetUtils.getAppVersion());
        params.put("sdk_version", "3.3.2");//sdk版本号
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("package_name", AppPhoneMgr.getInstance().getPackageName(CommonPartyInit.mContext));
        params.put("sign", SignUtils.getSignParams(params));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // The form body is the map returned by XXUtils.getXXTEAMap for the signed params, not
            // the params themselves. The presenter callbacks still receive the original params.
            PostRequest request = OkGo.post(getHttpApiUrl(api))
                    .tag(this)
                    .params(XXUtils.getXXTEAMap(params))
                    .headers("Accept", "application/json");
            // The encrypt-type header names xxtea, matching the body produced by
            // XXUtils.getXXTEAMap above. isMultipart(false) is set explicitly on the request.
            request.headers("encrypt-type", "xxtea");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }

                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }

    /**
     * upload
     * @param params  请求参数
     * @param f  需要上传的文件
     * @param api       请求接口
     * @param clazz     返回类型
     * @param presenter 解析
     * @param <M>       泛型
     */
    public <M extends BaseApiResponse> void doPostRequestUpload(
            Map<String, String> params, File f, HttpInterfaceConfig.HttpHelperTag api,
            final Class<M> clazz, final BasePresenter presenter) {
        // Uses the stored login info for user_id, so this call expects a logged-in user; the bean
        // is dereferenced without a null check. None of the blob helpers or device fields are
        // added here, only appid, user_id, token and sign.
        LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
        params.put("appid", SDKSetUtils.getAppId());
        params.put("user_id", bean.getUser_id());
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("sign", SignUtils.getSignParams(params));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // The file is attached under the key "file" before the encoded parameter map is added.
            PostRequest request = OkGo.post(getHttpApiUrl(api))
                    .tag(this)
                    .params("file", f)
                    .params(XXUtils.getXXTEAMap(params))
                    .headers("Accept", "application/json");
            request.headers("encrypt-type", "xxtea");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }

                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }


    /**
     * uploads
     * 多图上传
     * @param params  请求参数
     * @param flist  需要上传的文件
     * @param api       请求接口
     * @param clazz     返回类型
     * @param presenter 解析
     * @param <M>       泛型
     */
    public <M extends BaseApiResponse> void doPostRequestUploads(
            Map<String, String> params, List<File> flist, HttpInterfaceConfig.HttpHelperTag api,
            final Class<M> clazz, final BasePresenter presenter) {
        // Same reduced field set as the single-file upload: appid, user_id, token, then the sign
        // over those keys and any the caller supplied.
        LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
        params.put("appid", SDKSetUtils.getAppId());
        params.put("user_id", bean.getUser_id());
        params.put("token", UserInfoOperateUtil.getToken());
        params.put("sign", SignUtils.getSignParams(params));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            PostRequest request = OkGo.post(getHttpApiUrl(api)).tag(this);

            // 图片key值依次为file1 ~ file6，超出部分不上传
            for (int i = 0 ; i < flist.size(); i++){
                // The index picks the key: 0 becomes file1 and 5 becomes file6. Any index from 6
                // up falls to default and is dropped. Example: a list of 8 files sends only the
                // first six; an empty list sends no file keys.
                switch (i){
                    case 0:
                        request.params("file1", flist.get(i));
                        break;
                    case 1:
                        request.params("file2", flist.get(i));
                        break;
                    case 2:
                        request.params("file3", flist.get(i));
                        break;
                    case 3:
                        request.params("file4", flist.get(i));
                        break;
                    case 4:
                        request.params("file5", flist.get(i));
                        break;
                    case 5:
                        request.params("file6", flist.get(i));
                        break;
                    default:
                        break;
                }
            }

            // The encoded parameter map is added after the file parts, with the same Accept and
            // encrypt-type headers as the other encoded POSTs.
            request.params(XXUtils.getXXTEAMap(params))
                    .headers("Accept", "application/json");
            request.headers("encrypt-type", "xxtea");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }

                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }

    /**
     * POST请求
     * @param params  请求参数
     * @param api       请求接口
     * @param clazz     返回类型
     * @param presenter 解析
     * @param <M>       泛型
     */
    public <M extends RealApiResponse> void doPostRequestYNData(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api,
            final Class<M> clazz, final RealBasePresenter presenter) {
        // Sends the caller's params unchanged: no blob helpers, no common fields, no sign and no
        // encoding. Results go to a RealBasePresenter with the same success gate and -2/-1 failure
        // codes.
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            PostRequest request = OkGo.post(getHttpApiUrl(api))
                    .tag(this)
                    .params(params);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }

                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }


    public <M extends BaseApiResponse> void doGetForPay(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api, String action,
            final Class<M> clazz, final BasePresenter presenter) {
        // Only the three blob helpers run here, so no common fields or sign are added. The helpers
        // test getHttpApiUrl(api), while the request below goes to getHttpApiUrlForPay(api,
        // action).
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);
        // For the two order tags, a full GET URL is built and registered with OrderCheckUtil
        // before the network check. The check therefore starts even when the device is offline,
        // and the offline branch then calls remedyOrder.
        if (api == Htt_Tag_Check_Consume_Order ||
                api == Htt_Tag_Send_Order) {
            String url = getHttpApiUrlForPay(api, action);
            // Joins the query to the URL with "&" if it already has a "?", or with "?" if it does
            // not. Example: ".../pay" becomes ".../pay?k=v" and ".../pay?x=1" becomes
            // ".../pay?x=1&k=v".
            if (url.contains("?")) {
                url = url + "&" + HttpFormDataUtil.formDataConnect(params);
            } else {
                url = url + "?" + HttpFormDataUtil.formDataConnect(params);
            }

            // The check is keyed by the "order_id" value in params; for the two order tags the
            // caller is expected to supply it.
            OrderCheckUtil.startCheck(params.get("order_id"), url);
        }
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            GetRequest request = OkGo.get(getHttpApiUrlForPay(api, action))
                    .tag(this)
                    .params(params);

            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }
                    // endCheck runs whenever the success callback fires, even when
                    // isResponseSuccess rejected the body. Only the error path and the offline
                    // path reach remedyOrder.
                    if (api == Htt_Tag_Check_Consume_Order ||
                            api == Htt_Tag_Send_Order) {

                        OrderCheckUtil.endCheck(params.get("order_id"));
                    }
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }

                    // On error, the order tags trigger remedyOrder after the presenter has been
                    // told of the failure.
                    if (api == Htt_Tag_Check_Consume_Order ||
                            api == Htt_Tag_Send_Order) {
                        OrderCheckUtil.remedyOrder();
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
            // The offline branch mirrors the error path: the presenter gets -1, then remedyOrder
            // runs for the order tags.
            if (api == Htt_Tag_Check_Consume_Order ||
                    api == Htt_Tag_Send_Order) {
                OrderCheckUtil.remedyOrder();
            }

        }
    }


    public <M extends BaseApiResponse> void doPostForPay(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api, String action,
            final Class<M> clazz, final BasePresenter presenter) {
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);

        // For Http_Tag_Notify_Mycard, the check URL is the pay URL, then "#", then the raw "DATA"
        // value. A missing DATA entry is appended as the text null. Example: ".../notify" with
        // DATA "abc" becomes ".../notify#abc".
        if (api == Http_Tag_Notify_Mycard) {
            StringBuilder url = new StringBuilder(getHttpApiUrlForPay(api, action) + "#");

            url.append(params.get("DATA"));
            OrderCheckUtil.startCheck(params.get("order_id"), url.toString());
        }

        // This sign comes from MD5Utils.getPayMyCardSignInfo, not SignUtils. It is computed after
        // the blob entries have been added, and after the check URL was built, so that URL carries
        // no sign.
        params.put("sign", MD5Utils.getPayMyCardSignInfo(params));
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // Params are posted as plain form fields, with no xxtea encoding and no encrypt-type
            // header, unlike the encoded POST methods.
            PostRequest request = OkGo.post(getHttpApiUrlForPay(api, action))
                    .tag(this)
                    .params(params)
                    .headers("Accept", "application/json");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }
                    // As in doGetForPay, endCheck runs on any success callback for this tag,
                    // whether or not the presenter accepted the body.
                    if (api == Http_Tag_Notify_Mycard) {
                        OrderCheckUtil.endCheck(params.get("order_id"));
                    }
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }

                    if (api == Http_Tag_Notify_Mycard) {
                        OrderCheckUtil.remedyOrder();
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
            if (api == Http_Tag_Notify_Mycard) {
                OrderCheckUtil.remedyOrder();
            }
        }
    }


    public <M extends BaseApiResponse> void doPostForRazerPay(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api, String action,
            final Class<M> clazz, final BasePresenter presenter) {
        // The blob entries are keyed on getHttpApiUrl(api), but no common fields or sign are added
        // here.
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {

            // The action string itself is the target URL. The api tag is used only for the blob
            // helpers' host check and for the presenter callbacks.
            PostRequest request = OkGo.post(action)
                    .tag(this)
                    .params(params)
                    .headers("Accept", "application/json");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    if (null != presenter && presenter.isResponseSuccess(response.body(), api, params)) {
                        presenter.onLoadDataSuccess(api, response.body(), params);
                    }
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }

                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
        }
    }


    public <M extends BaseCodeApiResponse> void doPostPay(
            Map<String, String> params, HttpInterfaceConfig.HttpHelperTag api, String action,
            Class<M> clazz, final BasePresenter presenter) {
        hwParams(getHttpApiUrl(api), params);
        adjustParams(getHttpApiUrl(api), params);
        danaParams(getHttpApiUrl(api), params);

        // Copies every params entry, blob entries included, into a JSONObject so that the body can
        // be sent as JSON instead of a form.
        JSONObject json = new JSONObject();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A JSONException drops only that entry after printing the stack trace; the loop goes
            // on with the remaining entries.
            try {
                json.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (NetworkUtils.isAvailable(CommonPartyInit.mContext)) {
            // The JSON object is the whole body, with a JSON content-type header, and the URL
            // comes from getHttpApiUrlForPay(api, action). No sign is added.
            PostRequest request = OkGo.post(getHttpApiUrlForPay(api, action))
                    .tag(this)
                    .upJson(json)
                    .headers("content-type", "application/json");
            request.isMultipart(false);
            request.execute(new AppCompatCallback<M>(clazz) {
                @Override
                public void onSuccess(Response<M> response) {
                    // The reply type uses a code field, so it is copied into a new
                    // BaseApiResponse: msg to msg and code to ret. The presenter therefore
                    // receives the same response type as the other methods, not the parsed M.
                    BaseApiResponse baseApiResponse = new BaseApiResponse();
                    baseApiResponse.setMsg(response.body().getMsg());
                    baseApiResponse.setRet(response.body().getCode());
                    if (null != presenter && presenter.isResponseSuccess(baseApiResponse, api, params)) {
                        presenter.onLoadDataSuccess(api, baseApiResponse, params);
                    }
                    // For Http_Tag_Notify_Mycard, endCheck is called here, but this method never
                    // calls startCheck. Any check it ends must have been started elsewhere, for
                    // example by doPostForPay.
                    if (api == Http_Tag_Notify_Mycard) {
                        OrderCheckUtil.endCheck(params.get("order_id"));
                    }
                }

                @Override
                public void onError(Response<M> response) {
                    super.onError(response);
                    if (presenter != null) {
                        if (response.body() == null) {
                            presenter.loadDataFail(api, -2, params, "Server data exception");
                        } else {
                            presenter.loadDataFail(api, -1, params, "the internet connection failed");
                        }
                    }

                    if (api == Http_Tag_Notify_Mycard) {
                        OrderCheckUtil.remedyOrder();
                    }
                }
            });
        } else {
            if (presenter != null) {
                presenter.loadDataFail(api, -1, params, "the internet connection failed");
            }
            if (api == Http_Tag_Notify_Mycard) {
                OrderCheckUtil.remedyOrder();
            }
        }
    }

}
