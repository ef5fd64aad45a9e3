package com.app.commom_ky.http.callback;

import android.util.Log;

import com.app.commom_ky.http.convert.JsonConvert;
import com.app.commom_ky.utils.KyLog;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * 不带解压和解密
 */
public abstract class AppCompatCallback<M> extends AbsCallback<M> {

    private Class<M> clazz;

    /**
     * The class is needed at runtime because generic type M is erased, and JsonConvert needs it to
     * parse the body.
     */
    public AppCompatCallback(Class<M> clazz) {
        this.clazz = clazz;
    }

    @Override
    public M convertResponse(Response response) throws Throwable {
        try {
            // On success the response is closed here; a failure is rethrown, and OkGo closes the
            // response and calls onError.
            M converted = (new JsonConvert<M>(this.clazz)).convertResponse(response);
            response.close();
            return converted;
        } catch (Throwable e) {
            KyLog.e(e.toString());
            Log.e("==============", "ex:" + e.toString());
            throw e;
        }
    }
}
