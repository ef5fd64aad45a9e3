/*
 * Builds the one OkHttp client that OkGo uses and registers it with OkGo. init picks the log level
 * from a stored debug flag and sets 30-second timeouts. It installs SSLSocketFactoryCompat
 * together with the static trustManager, whose server check first tests the leaf certificate's
 * validity dates and then defers to the platform's default trust manager. Cache time, retry count
 * and cache mode come from RequestConfig, so init must run before any OkGo request.
 */
package com.app.commom_ky.http;

import android.app.Application;

import com.app.commom_ky.http.util.RequestConfig;
import com.app.commom_ky.http.util.SSLSocketFactoryCompat;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpInit {
    public static void init(Application application) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("==================");
            // The flag is read under ky_sdk_debug and defaults to false, so logging stays at NONE
            // unless it was stored as true; BODY logs full request and response bodies.
            boolean isDebug = AppSharedPreferences.getBoolean(application,"ky_sdk_debug",false);
            if (isDebug) {
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
            }
            loggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(loggingInterceptor);

            //超时时间设置
            builder.readTimeout(30000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
            builder.writeTimeout(30000, TimeUnit.MILLISECONDS);      //全局的写入超时时间
            builder.connectTimeout(30000, TimeUnit.MILLISECONDS);   //全局的连接超时时间
            // OkHttp also uses the second argument for its own certificate-chain handling, so it
            // is the same instance the socket factory was built with.
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
            builder.hostnameVerifier(new SystemHostnameVerifier());
            RequestConfig requestConfig = new RequestConfig();
            OkGo.getInstance().init(application)
                    .setOkHttpClient(builder.build())
                    .setCacheTime(requestConfig.getCacheTime())
                    .setRetryCount(requestConfig.getRetryCount())
                    .setCacheMode(requestConfig.getCacheMode());
        } catch (Exception e) {
            // Every exception is only printed and init returns normally, so a failure before the
            // OkGo call leaves OkGo without this client.
            e.printStackTrace();
        }
    }


    // 使用系统默认的主机名校验
    private static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    // 系统默认的证书校验
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore loads the platform's default CA certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned; if there is none, the
            // CertificateException below is thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system trust manager available.");
    }

    private static X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String auth) throws CertificateException {
            try {
                // chain[0] is the server's own certificate. An expired or not-yet-valid one lands
                // in the catch and is reported as a CertificateException, and so does a null or
                // empty chain.
                chain[0].checkValidity();
            } catch (Exception e) {
                throw new CertificateException("Certificate not valid or trusted.");
            }
            // The chain is checked against the system CAs only after the date check passes, with a
            // new system trust manager built on each call.
            systemTrustManager().checkServerTrusted(chain, auth);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

}
