/*
 * Builds one shared Retrofit service over an OkHttp client and hands it out. Callers go through
 * getInstance() and then getService(). All requests share the timeouts, the persistent cookie
 * store, the base URL and the Gson converter set up in the constructor.
 */
package com.valletro.dagan.common.http;

import com.valletro.dagan.GlobalApplication;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * http请求客户端
 */
public class HttpClient {

    private HttpService service;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpClient getInstance() {
        if (instance == null)
            instance = new HttpClient();
        return instance;
    }

    private static HttpClient instance = null;

    private HttpClient() {
        OkHttpClient client = new OkHttpClient();
        // Connect, write and read each get the same 120-second limit.
        client.setConnectTimeout(120, TimeUnit.SECONDS);
        client.setWriteTimeout(120, TimeUnit.SECONDS);
        client.setReadTimeout(120, TimeUnit.SECONDS);
        // Cookies go to a PersistentCookieStore built from GlobalApplication.getInstance(), so the
        // application must exist before the first getInstance() call. ACCEPT_ALL keeps cookies
        // from any host.
        CookieManager cookieManager = new CookieManager(new PersistentCookieStore(GlobalApplication.getInstance()), CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);

        // The RxJava adapter lets HttpService methods return rx.Observable, and the application's
        // Gson instance parses the replies.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConstants.BASEURL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//请求和回调线程
                .addConverterFactory(GsonConverterFactory.create(GlobalApplication.getInstance().gson))//GSON
                .client(client)
                .build();
        // Created once here, so every caller shares this one proxy.
        service = retrofit.create(HttpService.class);
    }

    /**
     * 获取api方法的服务类
     *
     * @return 服务类
     */
    public HttpService getService() {
        return service;
    }


}
