/*
 * Keeps pending orders, each an order ID with a callback URL, as one JSON list in shared
 * preferences, and replays their callbacks until the server answers. startCheck adds an entry or
 * moves it to the end, and endCheck removes it. remedyOrder runs a one-minute timer whose
 * 30-second ticks read the list and send every stored callback. A successful response removes that
 * order, and a failed one leaves it for a later tick. The stored JSON and the single shared timer
 * are all the state there is.
 */
package com.app.commom_ky.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.pay.KyOrderCheckBean;
import com.app.commom_ky.http.callback.AppCompatCallback;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCheckUtil {
    /**
     * One timer is shared by every remedyOrder call.
     */
    private static CountDownTimer countDownTimer;

    public static void remedyOrder(){
        // A second call cancels the running timer and restarts it, so the one-minute window begins
        // again.
        if(countDownTimer == null){
            countDownTimer = new CountDownTimer(1000*60*1, 1000*30) {
                @Override
                public void onTick(long millisUntilFinished) {
                    findRemedyOrder();
                }
                @Override
                public void onFinish() {

                }
            };
        }else{
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    public static void startCheck(String orderId,String callback){
        KyOrderCheckBean checkBean = new KyOrderCheckBean();
        checkBean.setOrder_id(orderId);
        checkBean.setCallback_url(callback);
        String orderListStr = AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON","");
        if (TextUtils.isEmpty(orderListStr)) {
            List<KyOrderCheckBean> list = new ArrayList<>();
            list.add(checkBean);

            AppSharedPreferences.saveString("KY_ORDER_CALLBACK_JSON",new Gson().toJson(list));
        }else{
            try{
                List<KyOrderCheckBean> list = new Gson().fromJson(orderListStr, new TypeToken<List<KyOrderCheckBean>>() {}.getType());
                // contains and remove rely on KyOrderCheckBean's own equality. A matching entry is
                // moved to the end of the list.
                if(!list.contains(checkBean)){
                    list.add(checkBean);
                }else{
                    list.remove(checkBean);
                    list.add(checkBean);
                }
                AppSharedPreferences.saveString("KY_ORDER_CALLBACK_JSON",new Gson().toJson(list));
            }catch (Throwable e){
                Log.e("=====","进入补单列表数据解析失败");
            }
        }

    }


    public static void endCheck(String orderId){
        KyOrderCheckBean checkBean = new KyOrderCheckBean();
        checkBean.setOrder_id(orderId);
        String orderListStr = AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON","");
        if (!TextUtils.isEmpty(orderListStr)) {
            try{
                List<KyOrderCheckBean> list = new Gson().fromJson(orderListStr, new TypeToken<List<KyOrderCheckBean>>() {}.getType());
                // The JSON is written back only when a matching entry was found and removed.
                if(list != null && list.contains(checkBean)) {
                    list.remove(checkBean);
                    AppSharedPreferences.saveString("KY_ORDER_CALLBACK_JSON",new Gson().toJson(list));
                }
            }catch (Throwable e){
                Log.e("=====","退出补单列表数据解析失败");
            }
        }
    }

    private static void findRemedyOrder(){
        String orderListStr = AppSharedPreferences.getString("KY_ORDER_CALLBACK_JSON","");
        if (!TextUtils.isEmpty(orderListStr)) {
            try{
                List<KyOrderCheckBean> list = new Gson().fromJson(orderListStr, new TypeToken<List<KyOrderCheckBean>>() {}.getType());
                if(list != null && list.size() > 0) {
                    for (KyOrderCheckBean checkBean : list) {
                        startRemedyOrder(checkBean);
                    }
                }
            }catch (Throwable e){

            }
        }
    }

    private static void startRemedyOrder(final KyOrderCheckBean checkBean){
        // startCheck runs before each request. It re-saves the entry and moves it to the end of
        // the stored list.
        startCheck(checkBean.getOrder_id(),checkBean.getCallback_url());
        if(!TextUtils.isEmpty(checkBean.getCallback_url())){
            // A URL with "#" means a POST. For example, "cb_url#payload" posts "payload" as form
            // field DATA to "cb_url". Any split that does not give exactly two parts sends
            // nothing.
            if(checkBean.getCallback_url().contains("#")){
                //post请求
                String[] temp = checkBean.getCallback_url().split("#");
                if(temp.length == 2){
                    Map<String, String> createOrderParams = new HashMap<>();
                    createOrderParams.put("DATA",temp[1]);

                    PostRequest<AppCompatOperateBean> request = OkGo.<AppCompatOperateBean>post(temp[0]).tag("OrderCheckUtil");
                    request.params(createOrderParams);
                    request.headers("Accept","application/json");
                    request.isMultipart(false);
                    request.execute(new AppCompatCallback<AppCompatOperateBean>(AppCompatOperateBean.class) {
                        @Override
                        public void onSuccess(Response<AppCompatOperateBean> response) {
                            // Only success ends the check. Failures leave the order stored for the
                            // next tick or the next remedyOrder call.
                            endCheck(checkBean.getOrder_id());
                        }
                    });
                }
            }else{
                // Without "#", the whole callback URL is fetched with a GET.
                GetRequest<AppCompatOperateBean> request = OkGo.<AppCompatOperateBean>get(checkBean.getCallback_url()).tag("OrderCheckUtil");
                request.execute(new AppCompatCallback<AppCompatOperateBean>(AppCompatOperateBean.class) {
                    @Override
                    public void onSuccess(Response<AppCompatOperateBean> response) {
                        endCheck(checkBean.getOrder_id());
                    }
                });
            }
        }
    }

}
